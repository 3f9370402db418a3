/*
 * Exposes the builder that creates certificate components to whoever holds it.
 */
package ru.aldera.hivetaxidriverapp.ribs.certificate

interface CertificateBuilderProvider {
    val certificateBuilder: CertificateComponent.CertificateComponentBuilder
}
