package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

/**
 * Implemented by a parent that can build this screen's component.
 */
internal interface QiwiSuccessParentComponent {
    val builder: QiwiSuccessComponent.QiwiSuccessComponentBuilder
}
