/*
 * Describes the create-ticket dependency graph, which exposes its interactor through
 * RouterComponent and also acts as the builder provider for the components, date picker, time
 * picker and edit dialog, and as parent of the cars component.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.ComponentBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsParentComponent
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerBuilderProvider

interface HitchhikeCreateTicketComponent: RouterComponent<HitchhikeCreateTicketInteractor>,
    ComponentBuilderProvider, DatePickerBuilderProvider, TimePickerBuilderProvider, EditDialogBuilderProvider,
    HitchhikeCarsParentComponent {

    interface Builder {
        /**
         * Both ticket params and the created listener may be passed as null; build() is called
         * after them to get the component.
         */
        fun setParams(params: HitchhikeCreateTicketInteractor.TicketParams?): Builder
        fun setListener(listener: HitchhikeCreateTicketInteractor.TicketCreatedListener?): Builder
        fun build(): HitchhikeCreateTicketComponent
    }
}
