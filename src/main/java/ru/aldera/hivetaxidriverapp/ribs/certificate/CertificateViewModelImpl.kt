/*
 * Builds the driver's display name once, in the constructor, as last, first and optional middle
 * name.
 */
package ru.aldera.hivetaxidriverapp.ribs.certificate

import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.data.DriverState

class CertificateViewModelImpl(private val driverData: DriverState) : BaseController(), CertificateViewModel {

    override val driverInfo: String

    init {
        driverInfo = buildString {
            append(driverData.lastName)
            append(" ")
            append(driverData.firstName)
            // The middle name is added only when non-null: last A, first B and no middle name give
            // "A B".
            driverData.middleName?.let {
                append(" ")
                append(it)
            }
        }
    }
}
