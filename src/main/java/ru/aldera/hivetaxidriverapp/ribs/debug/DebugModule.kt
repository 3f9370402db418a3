package ru.aldera.hivetaxidriverapp.ribs.debug

import dagger.Module

/**
 * The Debug subcomponent needs no extra bindings.
 */
@Module
class DebugModule
