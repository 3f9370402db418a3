package ru.aldera.hivetaxidriverapp.ribs.news

import dagger.Module

/**
 * Declares no bindings; the screen's factory builds its controller.
 */
@Module
class NewsModule
