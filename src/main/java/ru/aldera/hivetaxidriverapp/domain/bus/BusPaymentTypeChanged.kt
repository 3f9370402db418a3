package ru.aldera.hivetaxidriverapp.domain.bus

/**
 * Bus message telling that the payment type of an order changed.
 */
class BusPaymentTypeChanged
