/*
 * Component contract for the money screen that combines the router component for MoneyInteractor
 * with the payments-builder and transfer-money contracts; its nested Builder produces it.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.payments.PaymentsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyComponent

interface MoneyComponent: RouterComponent<MoneyInteractor>,
    PaymentsBuilderProvider,
    TransferMoneyComponent {

    interface Builder {
        fun build(): MoneyComponent
    }
}
