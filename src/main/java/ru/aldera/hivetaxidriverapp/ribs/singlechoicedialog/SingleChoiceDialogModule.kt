package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

import dagger.Module

/**
 * Declares no bindings; the screen's factory builds its controller.
 */
@Module
class SingleChoiceDialogModule
