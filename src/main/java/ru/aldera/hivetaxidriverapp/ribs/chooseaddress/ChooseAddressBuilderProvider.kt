/*
 * Declares one method that hands callers a ChooseAddressComponent.Builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.chooseaddress

interface ChooseAddressBuilderProvider {
    fun builder(): ChooseAddressComponent.Builder
}
