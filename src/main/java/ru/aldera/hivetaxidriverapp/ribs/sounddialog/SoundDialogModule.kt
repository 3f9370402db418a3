package ru.aldera.hivetaxidriverapp.ribs.sounddialog

/**
 * Empty class; SoundDialogModuleFactory only uses it as the receiver of run.
 */
internal class SoundDialogModule
