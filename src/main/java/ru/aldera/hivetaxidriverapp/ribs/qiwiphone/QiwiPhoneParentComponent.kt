/*
 * Implemented by a parent that can supply the phone screen's component builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

interface QiwiPhoneParentComponent {
    val qiwiPhoneBuilder: QiwiPhoneComponent.QiwiPhoneComponentBuilder
}
