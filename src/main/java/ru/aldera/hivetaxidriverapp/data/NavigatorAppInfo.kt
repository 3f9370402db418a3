package ru.aldera.hivetaxidriverapp.data

/**
 * A navigator app the driver can choose: its position in the list, shown name, package and
 * whether it is installed on the device.
 */
data class NavigatorAppInfo(
    val position: Int,
    val name: String,
    val packageName: String,
    val installed: Boolean
)
