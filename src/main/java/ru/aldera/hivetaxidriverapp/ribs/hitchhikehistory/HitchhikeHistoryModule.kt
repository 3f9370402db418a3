/*
 * Dagger module for the history screen; it declares no bindings.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikehistory

import dagger.Module

@Module
class HitchhikeHistoryModule
