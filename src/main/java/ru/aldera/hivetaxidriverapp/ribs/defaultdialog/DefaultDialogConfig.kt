package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel

/**
 * The dialog builder of a parent component. An extension, so that components with builder()
 * methods of their own keep them.
 */
fun DefaultDialogParentComponent.builder(): DefaultDialogComponent.Builder = defaultDialogBuilder()

fun <T : DefaultDialogParentComponent> buildDefaultDialogConfig(
    builder: T,
    defaultDialogModel: DefaultDialogModel
): DefaultDialogComponent = builder.defaultDialogBuilder().setModel(defaultDialogModel).build()

fun createDefaultDialogRouter(
    parent: DefaultDialogParentComponent,
    model: DefaultDialogModel,
    tag: String
): DefaultDialogRouter = parent.buildDefaultDialogRouter(model, tag)

fun createDefaultDialogRouter(component: DefaultDialogComponent, tag: String): DefaultDialogRouter =
    DefaultDialogRouter(component, tag)
