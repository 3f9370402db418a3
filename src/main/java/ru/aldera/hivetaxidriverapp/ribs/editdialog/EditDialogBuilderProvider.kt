/*
 * Exposes the component builder used to assemble an edit dialog.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

interface EditDialogBuilderProvider {
	val builder: EditDialogComponent.Builder
}
