/*
 * Default input check that accepts every string, including empty input.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

val AlwaysValidCondition = { _: String -> true }
