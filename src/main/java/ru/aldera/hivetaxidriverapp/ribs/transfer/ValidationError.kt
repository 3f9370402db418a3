/*
 * Validation failures that onNextClick emits when the driver or amount is rejected.
 */
package ru.aldera.hivetaxidriverapp.ribs.transfer

enum class ValidationError {
    EMPTY_DRIVER, EMPTY_AMOUNT, INVALID_AMOUNT
}
