/*
 * Dagger module for the filter editor, which declares no bindings.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import dagger.Module

@Module
class FilterEditorModule
