/*
 * Lets FontDialog also be used under the parent-component name.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

typealias FontDialogParentComponent = FontDialog
