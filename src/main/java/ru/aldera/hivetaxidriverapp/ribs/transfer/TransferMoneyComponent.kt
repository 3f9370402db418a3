/*
 * Exposes one entry point that hands out the transfer router's builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

interface TransferMoneyComponent {

    fun builder(): TransferMoneyRouter2.Builder
}
