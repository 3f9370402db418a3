/*
 * Contract the view relies on: order id, edit flag, component and back navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface ValidateAddressContract :
    BaseViewModel
{
        fun goBack()
        fun isEditMode(): Boolean
    val orderId: Long
    val component: ValidateAddressComponent
}
