/*
 * Dagger module for the options screen; it declares no bindings.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import dagger.Module

@Module
class OptionsModule
