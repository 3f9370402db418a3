/*
 * Implemented by a parent that can supply the success screen's component builder.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

interface QiwiSuccessParentComponent {
    val builder: QiwiSuccessComponent.QiwiSuccessComponentBuilder
}
