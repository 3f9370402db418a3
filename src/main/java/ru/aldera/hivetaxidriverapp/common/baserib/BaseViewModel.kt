/*
 * Marker type with no members, used to bound the view model in BaseViewGroup.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

interface BaseViewModel
