/*
 * Declares the filter editor's component. It also extends the edit-dialog and single-choice dialog
 * provider interfaces, and FilterEditorRouter casts it to these to get dialog builders. Its
 * builder takes create mode, a template and an editor callback before build().
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.geo.OrderFilter.FilterTemplate
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialog

interface FilterEditorComponent : RouterComponent<FilterEditorInteractor>, EditDialogBuilderProvider, SingleChoiceDialog {
	interface FilterEditorComponentBuilder {
		fun setCreateMode(createMode: Boolean): FilterEditorComponentBuilder
		fun setTemplate(template: FilterTemplate): FilterEditorComponentBuilder
		fun setCallback(callback: FilterEditorInteractor.EditorCallback): FilterEditorComponentBuilder
		fun build(): FilterEditorComponent
	}
}
