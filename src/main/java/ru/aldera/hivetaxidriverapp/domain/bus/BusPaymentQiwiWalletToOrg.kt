package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that a QIWI wallet payment succeeded.
 */
class BusPaymentQiwiWalletToOrg
