/*
 * Holds one address row: its id, name and parent name.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.h

class AddressItem(val id: Long, val name: String, val parentName: String)
