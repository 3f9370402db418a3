/*
 * A Dagger module for the subcomponent that adds no bindings of its own.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses

import dagger.Module

@Module
class HitchhikeAddressesModule {

}
