/*
 * An empty module class that OrderWorkPresenterFactory receives and keeps.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

class OrderWorkModule
