package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.model.TicketFormData

interface HitchhikeCreateTicketPresenter: BaseViewModel {
    /**
     * Null emissions are ignored by the view.
     */
    fun observeState(): Flow<TicketFormData?>

    /** Selects the form field to edit by its index. */
    fun selectField(field: Byte)
    fun onClose()
    fun onSubmit()
}
