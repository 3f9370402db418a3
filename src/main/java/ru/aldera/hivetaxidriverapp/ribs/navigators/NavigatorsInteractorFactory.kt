package ru.aldera.hivetaxidriverapp.ribs.navigators

import f.a.b
import g.a.a
import ru.aldera.hivetaxidriverapp.data.SettingsDriver

class NavigatorsInteractorFactory(
    private val module: NavigatorsModule,
    private val settingsProvider: a<SettingsDriver>,
    private val callbackProvider: a<NavigatorsInteractor.NavigatorsCallback>
) : b {

    override fun get(): NavigatorsInteractor {
        // Each get builds a new interactor from the providers' current values.
        return NavigatorsInteractor(settingsProvider.get(), callbackProvider.get())
    }
}
