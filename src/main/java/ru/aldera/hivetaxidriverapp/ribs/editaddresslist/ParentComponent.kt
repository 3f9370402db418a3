/*
 * Lets a parent component hand out the builder that creates the edit-address-list component.
 */
package ru.aldera.hivetaxidriverapp.ribs.editaddresslist

interface ParentComponent {
    fun editAddressListBuilder(): EditAddressListComponent.Builder
}
