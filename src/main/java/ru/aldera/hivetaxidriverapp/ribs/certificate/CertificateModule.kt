/*
 * Holds no members, so an instance carries no configuration.
 */
package ru.aldera.hivetaxidriverapp.ribs.certificate

class CertificateModule
