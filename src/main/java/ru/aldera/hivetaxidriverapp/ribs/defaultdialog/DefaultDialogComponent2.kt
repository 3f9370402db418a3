package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

/**
 * The dialog module under the name some graph code and StringUtils give it.
 */
class DefaultDialogComponent2 : DefaultDialogModule()
