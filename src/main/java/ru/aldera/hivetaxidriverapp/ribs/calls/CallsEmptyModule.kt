/*
 * Dagger module listed by CallsComponent that declares no bindings.
 */
package ru.aldera.hivetaxidriverapp.ribs.calls

import dagger.Module

@Module
class CallsEmptyModule
