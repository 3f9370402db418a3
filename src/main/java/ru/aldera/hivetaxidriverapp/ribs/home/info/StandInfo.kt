package ru.aldera.hivetaxidriverapp.ribs.home.info

/**
 * The stand card: a null name means not in a stand, an empty one a stand without a name.
 */
data class StandInfo(
    val standName: String? = null,
    val queueCurrent: String? = null,
    val queueTotal: String? = null
)
