package ru.aldera.hivetaxidriverapp.ribs.certificate

import ru.aldera.hivetaxidriverapp.data.DriverState

/**
 * Each get() reads the current DriverState and creates a new view model.
 */
class CertificatePresenterFactory(private val module: CertificateModule, private val driverData: g.a.a<DriverState>) : f.a.b<CertificateViewModelImpl> {

    override fun get() = CertificateViewModelImpl(driverData.get())
}
