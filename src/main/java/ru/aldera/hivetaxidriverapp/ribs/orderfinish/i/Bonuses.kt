/*
 * Holds a bonus amount as text, which may be null, and a flag saying whether bonuses may be
 * edited.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish.i

class Bonuses(val value: String?, val isEditBonusesEnabled: Boolean) {

    override fun hashCode(): Int = super.hashCode()

    override fun equals(other: Any?): Boolean = false

    override fun toString(): String = "Bonuses(value=$value, isEditBonusesEnabled=$isEditBonusesEnabled)"
}
