/*
 * A Dagger factory that builds a new QiwiBillPresenter on each get call.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class QiwiBillPresenterFactory(private val module: QiwiBillModule?, private val busProvider: Provider<HiveBus>) : Factory<QiwiBillPresenter> {

	private fun providePresenter(module: QiwiBillModule?, bus: HiveBus): QiwiBillPresenter {
		return QiwiBillPresenter(bus)
	}

	override fun get(): QiwiBillPresenter {
		// The bus provider is read on every get call, so each presenter gets whatever bus the
		// provider returns at that moment.
		return providePresenter(module, busProvider.get())
	}
}
