/*
 * Empty class with no members, so it holds no state.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

internal class QiwiSuccessModule
