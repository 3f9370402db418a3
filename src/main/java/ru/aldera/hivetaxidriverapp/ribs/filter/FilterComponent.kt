/*
 * Dagger subcomponent for the filter screen. Its builder binds the OnFilterStateListener instance
 * that FilterInteractor receives. Through its extended interfaces, FilterRouter gets the editor
 * and default-dialog builders.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import dagger.BindsInstance
import dagger.Subcomponent
import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.FilterEditorBuilderProvider

@Subcomponent(modules = [FilterModule::class])
interface FilterComponent : RouterComponent<FilterInteractor>,
    FilterEditorBuilderProvider,
    DefaultDialogParentComponent {

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun setOnFilterStateListener(onFilterStateListener: FilterInteractor.OnFilterStateListener): Builder
        fun build(): FilterComponent
    }

}
