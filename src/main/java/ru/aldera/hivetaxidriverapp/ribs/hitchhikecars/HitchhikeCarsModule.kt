/*
 * Empty Dagger module named by the car subcomponent. It provides no bindings.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import dagger.Module

@Module
class HitchhikeCarsModule
