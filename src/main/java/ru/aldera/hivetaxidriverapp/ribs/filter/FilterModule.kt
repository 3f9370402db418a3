/*
 * Dagger module for the filter subcomponent; it declares no bindings.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import dagger.Module

@Module
class FilterModule
