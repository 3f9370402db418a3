/*
 * An empty module type that is passed to the presenter factory.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill

class QiwiBillModule
