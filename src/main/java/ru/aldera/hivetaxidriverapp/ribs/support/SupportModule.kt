/*
 * Declares the support module as a class with no members.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

class SupportModule
