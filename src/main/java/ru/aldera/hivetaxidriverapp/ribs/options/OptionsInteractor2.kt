/*
 * Declares what an options screen's view model offers: a fixed option list, a stream of the
 * checked option id, toggling by id, back handling and a stream of events.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel
import ru.aldera.hivetaxidriverapp.ribs.options.model.Option

interface OptionsInteractor2 : BaseViewModel {

    val options: List<Option>

    fun observeChecked(): Flow<Long?>

    fun onBackPressed()

    fun toggleOption(optionId: Long)

    fun observeEvents(): Flow<Any>

}
