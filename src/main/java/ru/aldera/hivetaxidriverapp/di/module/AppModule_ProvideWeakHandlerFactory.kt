/*
 * Dagger Factory that returns a fresh WeakHandler from AppModule on each get() call.
 */
package ru.aldera.hivetaxidriverapp.di.module

import com.badoo.mobile.util.WeakHandler
import dagger.internal.Factory

class AppModule_ProvideWeakHandlerFactory(
    private val module: AppModule
) : Factory<WeakHandler> {

    override fun get(): WeakHandler = module.provideWeakHandler()
}
