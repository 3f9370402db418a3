/*
 * Passes the minimum-cost dialog's raw text to the router's interactor and returns the
 * interactor's Boolean result unchanged.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogArgs

class MinCostCallback(private val router: FilterEditorRouter) : EditDialogArgs.OkAction {
	override fun onOk(rawValue: String): Boolean = (router.controller as FilterEditorInteractor).setMinCost(rawValue)
}
