/*
 * Actions the phone-picking view sends to QiwiPhoneInteractor: submit the chosen number, open a
 * tutorial, or go back.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface QiwiPhoneListener : BaseViewModel {
    fun submitPhone(selectedPhone: String, amount: Long, phoneNumbers: List<String>)
    fun openYoutube(uriPart: String)
    fun onBack()
}
