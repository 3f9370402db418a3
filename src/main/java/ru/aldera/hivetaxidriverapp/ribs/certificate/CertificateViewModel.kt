/*
 * Read-only contract giving the certificate view the driver's display name.
 */
package ru.aldera.hivetaxidriverapp.ribs.certificate

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewModel

interface CertificateViewModel : BaseViewModel {
    val driverInfo: String
}
