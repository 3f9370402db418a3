/*
 * Empty Dagger module for the TaximeterHive subcomponent; it declares no bindings.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import dagger.Module

@Module
class TaximeterHiveModule
