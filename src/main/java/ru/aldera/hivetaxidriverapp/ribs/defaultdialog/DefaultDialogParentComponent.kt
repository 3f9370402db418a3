/*
 * Lets the routers of a parent component get a default dialog router from a model and a tag.
 */
package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel

/**
 * A component whose routers open default dialogs.
 */
interface DefaultDialogParentComponent {
    fun defaultDialogBuilder(): DefaultDialogComponent.Builder

    /**
     * Returns the same builder as defaultDialogBuilder, under another name.
     */
    fun defaultDialog(): DefaultDialogComponent.Builder = defaultDialogBuilder()

    /**
     * The tag here is non-null, so the router always takes it instead of its class name.
     */
    fun buildDefaultDialogRouter(model: DefaultDialogModel, tag: String): DefaultDialogRouter =
        DefaultDialogRouter(defaultDialogBuilder().setModel(model).build(), tag)
}
