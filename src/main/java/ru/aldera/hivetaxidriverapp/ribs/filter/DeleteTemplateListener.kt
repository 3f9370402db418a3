/*
 * Dialog positive-button callback that asks the filter router's controller to delete the template
 * with the stored id.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter

class DeleteTemplateListener constructor(
    val router: FilterRouter,
    val templateId: Long,
) : DefaultDialogPresenter.PositiveCallback {

    override fun onClick() {
        router.controller.deleteTemplate(templateId)
    }

}
