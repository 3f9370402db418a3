package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import dagger.Module

/**
 * Declares no bindings; the interactor factory only receives it.
 */
@Module
class FontDialogModule
