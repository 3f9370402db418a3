package ru.aldera.hivetaxidriverapp.ribs.sounddialog

/**
 * Gives callers a way to get a builder for the sound dialog component.
 */
interface SoundDialogBuilderProvider {
    fun getBuilder(): SoundDialogComponent.Builder
}
