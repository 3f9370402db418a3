/*
 * Declares an empty module class that HomeInteractorFactory receives in its constructor.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

class HomeModule
