/*
 * A parent component exposes this to hand out a Builder for MoneyComponent.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

interface MoneyParentComponent {
    fun moneyComponentBuilder(): MoneyComponent.Builder
}
