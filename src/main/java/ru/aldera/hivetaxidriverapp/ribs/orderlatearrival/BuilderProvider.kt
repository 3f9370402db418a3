/*
 * Single-method interface, so a lambda can supply the late-arrival component builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

fun interface BuilderProvider {
    fun getBuilder(): OrderLateArrivalComponent.Builder
}
