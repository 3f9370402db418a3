/*
 * Passes the name dialog's raw text to the interactor's setTemplateName and returns its Boolean
 * result unchanged.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs

class TemplateNameCallback(private val router: FilterEditorRouter) : EditDialogArgs.OkAction {
	override fun onOk(rawValue: String): Boolean = (router.controller as FilterEditorInteractor).setTemplateName(rawValue)
}
