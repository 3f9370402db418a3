/*
 * Dependency graph for the edit dialog, built after its args are supplied through setArgs.
 */
package ru.aldera.hivetaxidriverapp.ribs.editdialog

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface EditDialogComponent : RouterComponent<EditDialogInteractor> {

	interface Builder {
		fun setArgs(args: EditDialogArgs): Builder
		fun build(): EditDialogComponent
	}
}
