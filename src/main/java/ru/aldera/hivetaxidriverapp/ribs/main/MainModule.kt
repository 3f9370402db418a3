/*
 * Empty module class that holds no state or members.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

class MainModule {
}
