package ru.aldera.hivetaxidriverapp.ribs.push.rib

import dagger.Module

/**
 * Declares no bindings; the screen's factory builds its controller.
 */
@Module
class PushModule
