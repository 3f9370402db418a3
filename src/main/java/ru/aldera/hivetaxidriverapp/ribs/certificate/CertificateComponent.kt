/*
 * Component for the certificate screen's router, plus a builder whose build takes no inputs.
 */
package ru.aldera.hivetaxidriverapp.ribs.certificate

import ru.aldera.hivetaxidriverapp.common.baserib.RouterComponent

interface CertificateComponent : RouterComponent<CertificateViewModelImpl> {

    interface CertificateComponentBuilder {
        fun build(): CertificateComponent
    }
}
