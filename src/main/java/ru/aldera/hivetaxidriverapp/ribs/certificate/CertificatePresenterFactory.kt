/*
 * Creates a new CertificateViewModelImpl on each get call, reading the current DriverState from
 * its provider every time.
 */
package ru.aldera.hivetaxidriverapp.ribs.certificate

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.DriverState

class CertificatePresenterFactory(private val module: CertificateModule, private val driverData: Provider<DriverState>) : Factory<CertificateViewModelImpl> {

    override fun get() = CertificateViewModelImpl(driverData.get())
}
