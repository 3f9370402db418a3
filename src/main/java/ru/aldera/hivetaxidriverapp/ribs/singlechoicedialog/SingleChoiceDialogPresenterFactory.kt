/*
 * Dagger-style factory that creates a new presenter on each get(), reading the dialog arguments
 * from the provider at that moment.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs

class SingleChoiceDialogPresenterFactory(
    private val component: SingleChoiceDialogComponent2,
    private val argsProvider: Provider<SingleChoiceDialogArgs>
) : Factory<SingleChoiceDialogPresenter> {

    override fun get(): SingleChoiceDialogPresenter =
        SingleChoiceDialogPresenter(argsProvider.get())
}
