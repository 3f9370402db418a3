package ru.aldera.hivetaxidriverapp.ribs.news

/**
 * Has no members or bindings of its own.
 */
class NewsModule
