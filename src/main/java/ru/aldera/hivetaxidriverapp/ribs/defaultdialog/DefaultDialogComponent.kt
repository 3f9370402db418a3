package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel

interface DefaultDialogComponent : RouterComponent<DefaultDialogPresenter> {

    /**
     * setModel must be called before build, because the presenter is created from the model. The
     * other setters are the names callers use for it.
     */
    interface Builder {
        fun setModel(model: DefaultDialogModel): Builder
        fun build(): DefaultDialogComponent

        fun defaultDialogModel(model: DefaultDialogModel): Builder = setModel(model)
        fun setDefaultDialogModel(model: DefaultDialogModel): Builder = setModel(model)
        fun model(model: DefaultDialogModel): Builder = setModel(model)
        fun withAlertParams(model: DefaultDialogModel): Builder = setModel(model)
    }
}
