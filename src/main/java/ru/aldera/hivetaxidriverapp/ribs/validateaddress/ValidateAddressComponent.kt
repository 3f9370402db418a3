/*
 * Component contract for the address-validation screen. Its builder collects the order id, the
 * edit flag and the success listener, then build() yields the component.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent
import ru.aldera.hivetaxidriverapp.ribs.editaddresslist.ParentComponent

interface ValidateAddressComponent : RouterComponent<ValidateAddressPresenter>, ParentComponent {
    interface Builder {
        fun setOrderId(orderId: Long): Builder
        fun setEditMode(edit: Boolean): Builder
        fun setValidateListener(onAddressValidateSuccessListener: ValidateAddressPresenter.OnAddressValidateSuccessListener) : Builder
        fun build(): ValidateAddressComponent
    }
}
