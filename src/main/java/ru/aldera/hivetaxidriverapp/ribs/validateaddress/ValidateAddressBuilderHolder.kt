/*
 * Declares the one method that returns a fresh builder for the screen's component.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

/**
 * generate builder
 */
interface ValidateAddressBuilderHolder
{
    fun newBuilder(): ValidateAddressComponent.Builder
}
