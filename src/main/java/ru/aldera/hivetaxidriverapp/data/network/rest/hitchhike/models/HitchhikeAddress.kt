package ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models

/**
 * A place hitchhike tickets go from or to.
 */
class HitchhikeAddress(val id: Long, val name: String, val parentName: String)
