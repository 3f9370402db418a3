package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message asking to refresh the news.
 */
class BusUpdateNews
