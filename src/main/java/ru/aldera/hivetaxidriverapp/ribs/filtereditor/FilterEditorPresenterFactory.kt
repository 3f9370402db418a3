/*
 * Builds a FilterEditorInteractor from four providers: a Boolean flag, the filter template, the
 * editor callback and the remote config. The module is stored alongside them, and create() is the
 * static entry point that wires the providers into a new factory.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.geo.OrderFilter.FilterTemplate

class FilterEditorPresenterFactory(
	private val module: FilterEditorModule,
	private val flagProvider: Provider<Boolean>,
	private val templateProvider: Provider<FilterTemplate>,
	private val callbackProvider: Provider<FilterEditorInteractor.EditorCallback>,
	private val configProvider: Provider<RemoteConfig>
) : Factory<FilterEditorInteractor> {
	/**
	 * Every provider is read on each call, so each get() builds a new interactor. The arguments go
	 * in constructor order: flag, template, callback, config.
	 */
	override fun get(): FilterEditorInteractor {
		return FilterEditorInteractor(
			flagProvider.get(),
			templateProvider.get(),
			callbackProvider.get(),
			configProvider.get()
		)
	}

	companion object {
		@JvmStatic
		fun create(
			module: FilterEditorModule,
			flagProvider: Provider<Boolean>,
			templateProvider: Provider<FilterTemplate>,
			callbackProvider: Provider<FilterEditorInteractor.EditorCallback>,
			configProvider: Provider<RemoteConfig>
		): FilterEditorPresenterFactory {
			return FilterEditorPresenterFactory(
				module,
				flagProvider,
				templateProvider,
				callbackProvider,
				configProvider
			)
		}
	}

}
