/*
 * Empty class with no members, so it holds no state.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

internal class QiwiPhoneModule
