/*
 * Holds one hitchhike ticket form: origin and destination ids and labels, date, time, car, cost,
 * comment and driver cost. Every one of these may be null, and each defaults to null.
 * isTicketCreating defaults to false.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.model

data class TicketFormData(
    val originId: Long? = null,
    val origin: String? = null,
    val destinationId: Long? = null,
    val destination: String? = null,
    val date: String? = null,
    val time: String? = null,
    val car: String? = null,
    val cost: String? = null,
    val comment: String? = null,
    val driverCost: String? = null,
    val isTicketCreating: Boolean = false
) {
    /**
     * Lists the fields in declaration order under the label TicketModel, not the class name. Any
     * null field shows as the text null.
     */
    override fun toString(): String = StringBuilder()
        .append("TicketModel(")
        .append("originId=").append(originId)
        .append(", origin=").append(origin)
        .append(", destinationId=").append(destinationId)
        .append(", destination=").append(destination)
        .append(", date=").append(date)
        .append(", time=").append(time)
        .append(", car=").append(car)
        .append(", cost=").append(cost)
        .append(", comment=").append(comment)
        .append(", driverCost=").append(driverCost)
        .append(", isTicketCreating=").append(isTicketCreating)
        .append(')')
        .toString()
}
