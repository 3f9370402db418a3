/*
 * Empty Dagger module for the About subcomponent; it provides no bindings.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

import dagger.Module

@Module
class AboutModule
