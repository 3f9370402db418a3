package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that a money transfer was confirmed.
 */
class BusPaymentTransferConfirmCome
