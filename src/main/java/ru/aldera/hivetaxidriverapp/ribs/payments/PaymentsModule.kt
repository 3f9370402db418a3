/*
 * Declares an empty class with no members.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

class PaymentsModule
