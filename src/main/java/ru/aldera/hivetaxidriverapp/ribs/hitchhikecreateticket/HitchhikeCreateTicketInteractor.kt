/*
 * Drives the form for creating a hitchhike ticket. On entry it fetches the car list and the driver
 * cost concurrently, builds the first form state from the optional prefill params, and publishes
 * it through a state flow that the presenter observes. The picker and dialog callbacks keep two
 * copies of each choice in step: raw values in private fields and display strings in the state.
 * Every value callback is ignored until that first state exists. Submitting combines the raw
 * fields with the state strings, posts a new ticket, then notifies the listener and closes, or
 * restores the form and shows an error.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.model.TicketFormData
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitor
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.HitchhikeApi
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.CarInfo
import ru.aldera.hivetaxidriverapp.data.network.rest.hitchhike.models.NewTicket
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.HitchhikeAddressesInteractor
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.HitchhikeCarsInteractor
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerInteractor

class HitchhikeCreateTicketInteractor(
    private val params: TicketParams?,
    private val listener: TicketCreatedListener?,
    private val hitchhikeApi: HitchhikeApi,
    private val config: RemoteConfig,
    private val locationMonitor: LocationMonitor
) : BaseController(),
    HitchhikeCreateTicketPresenter,
    HitchhikeAddressesInteractor.AddressCallback,
    DatePickerInteractor.OnDateSelectedListener,
    TimePickerInteractor.TimePickerCallback,
    HitchhikeCarsInteractor.Callback {

    /**
     * Holds only display strings and the creating flag, and stays null until the fetch in onEnter
     * succeeds. The typed values that submit sends live in the fields below.
     */
    private val state = MutableStateFlow<TicketFormData?>(null)
    private var submitJob: Job? = null

    /**
     * Raw values for the request, seeded from params. Each callback that changes one of them also
     * rewrites the matching display string in state.
     */
    private var pickupId: Long? = params?.pickupId
    private var dropoffId: Long? = params?.dropoffId
    private var date: LocalDate? = params?.date
    private var time: LocalTime? = params?.time
    private var cost: BigDecimal? = params?.cost

    /**
     * When the fetch returns exactly one car, that car is preselected and carsList stays null, so
     * selectField(4) then does nothing.
     */
    private var carsList: List<CarInfo>? = null
    private var selectedCar: CarInfo? = null

    fun stateFlow() = state

    override fun observeState(): Flow<TicketFormData?> = state

    override fun onEnter() {
        getScope().launch(Dispatchers.IO) {
            try {
                // Both requests run concurrently. If either fails, the error snackbar is shown and
                // state stays null, so every selection callback below returns early.
                val (cars, estimatedCost) = coroutineScope {
                    val carsDeferred = async { hitchhikeApi.getCarsList() }
                    val costDeferred = async { hitchhikeApi.getTicketCost() }
                    carsDeferred.await() to costDeferred.await()
                }

                withContext(Dispatchers.Default) {
                    // A null car list also falls into the else branch, leaving carsList null and
                    // no car selected.
                    if (cars != null && cars.size == 1) {
                        selectedCar = cars.single()
                    } else {
                        carsList = cars
                    }

                    // The prefill text comes straight from params, while driverCost always comes
                    // from the fetched estimate. Both cost values go through formatFee.
                    val requestBody = TicketFormData(
                        originId = params?.pickupId,
                        origin = params?.pickupAddress,
                        destinationId = params?.dropoffId,
                        destination = params?.dropoffAddress,
                        date = params?.date?.toString("dd MMMM"),
                        time = params?.time?.toString("HH:mm"),
                        cost = params?.cost?.formatFee(),
                        car = selectedCar?.let { "${it.brandName} ${it.modelName}" },
                        comment = params?.comment,
                        driverCost = estimatedCost.cost.formatFee(),
                        isTicketCreating = false
                    )

                    state.value = requestBody
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { ticketRouter.showSaveErrorSnackbar() }
            }
        }
    }

    /**
     * Codes 0 and 1 open address search for pickup and dropoff and need a current location point;
     * without one, an error snackbar shows instead. The other codes open pickers or dialogs seeded
     * with the current raw values.
     */
    override fun selectField(fieldType: Byte) {
        when (fieldType) {
            0.toByte() -> {
                val point = locationMonitor.getCurrentPoint()
                if (point != null) {
                    ticketRouter.showAddresses(addressType = 0.toByte(), locationPoint = point)
                } else {
                    ticketRouter.showLocationErrorSnackbar()
                }
            }
            1.toByte() -> {
                val point = locationMonitor.getCurrentPoint()
                if (point != null) {
                    ticketRouter.showAddresses(addressType = 1.toByte(), locationPoint = point)
                } else {
                    ticketRouter.showLocationErrorSnackbar()
                }
            }
            2.toByte() -> ticketRouter.showDatePicker(date)
            3.toByte() -> ticketRouter.showTimePicker(time)
            4.toByte() -> carsList?.let { ticketRouter.showHitchhikeCars(it) }
            5.toByte() -> ticketRouter.showCostDialog(cost?.toString())
            6.toByte() -> ticketRouter.showCommentDialog(state.value?.comment)
        }
    }

    override fun onClose() {
        Navigation.closeRouter(ticketRouter)
    }

    override fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        val currentState = state.value ?: return
        // The month argument is shifted up by one, so a picker month of 0 becomes LocalDate month
        // 1.
        val selectedDate = LocalDate(year, month + 1, dayOfMonth)
        date = selectedDate
        state.value = currentState.copy(date = selectedDate.toString("dd MMMM"))
    }

    override fun onTimeSelected(hours: Int, minutes: Int) {
        val currentState = state.value ?: return
        val selectedTime = LocalTime(hours, minutes)
        time = selectedTime
        state.value = currentState.copy(time = selectedTime.toString("HH:mm"))
    }

    override fun onAddressSelected(id: Long, addressName: String, type: Byte) {
        val currentState = state.value ?: return

        // Any type other than 0 is treated as the dropoff address.
        when (type) {
            0.toByte() -> {
                pickupId = id
                state.value = currentState.copy(origin = addressName)
            }
            else -> {
                dropoffId = id
                state.value = currentState.copy(destination = addressName)
            }
        }
    }

    override fun onCarSelected(carInfo: CarInfo) {
        val currentState = state.value ?: return
        selectedCar = carInfo
        state.value = currentState.copy(car = "${carInfo.brandName} ${carInfo.modelName}")
    }

    /**
     * Text that is not a valid number clears both the raw cost and its display string. A later
     * submit then fails on the cost check and shows the error snackbar.
     */
    fun setCostValue(costValue: String) {
        val currentState = state.value ?: return
        val calculatedCost = try {
            BigDecimal(costValue)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            null
        }
        cost = calculatedCost
        state.value = currentState.copy(cost = calculatedCost?.formatFee())
    }

    fun setComment(comment: String) {
        val currentState = state.value ?: return
        // An empty comment is stored as null, so the request sends no comment rather than an empty
        // one.
        state.value = currentState.copy(comment = comment.ifEmpty { null })
    }

    override fun onSubmit() {
        // Ignores taps while a submit is still running, so only one create request is in flight at
        // a time.
        if (submitJob?.isActive == true) return
        submitJob = getScope().launch(Dispatchers.IO) {
            // currentState is a snapshot taken before the request. Both the request and the error
            // path read it, not the live state.
            val currentState = state.value ?: return@launch

            // The flag lets the view show progress while the request runs.
            state.value = currentState.copy(isTicketCreating = true)
            try {
                try {
                    // A missing id, address, cost or car throws on the !! checks inside the try.
                    // That is handled like a failed request: the flag is reset and the error
                    // snackbar shows.
                    val ticket = hitchhikeApi.createTicket(
                        NewTicket(
                            originId = pickupId!!,
                            origin = currentState.origin!!,
                            destinationId = dropoffId!!,
                            destination = currentState.destination!!,
                            desiredDateTime = getDateTimeString(),
                            cost = cost!!,
                            comment = currentState.comment,
                            car = selectedCar!!
                        )
                    )

                    withContext(Dispatchers.Main) {
                        listener?.onTicketCreated(ticket.id)
                        ticketRouter.onBackPressed()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Resets the flag by writing back the pre-submit snapshot, so edits made to
                    // state while the request ran are replaced.
                    state.value = currentState.copy(isTicketCreating = false)

                    ticketRouter.showSaveErrorSnackbar()
                }
            } finally {
                // Clearing the job in finally lets the next tap start a new submit after either
                // success or failure.
                submitJob = null
            }
        }
    }

    /**
     * Fills gaps with defaults. With only a time of 14:30 set, it uses today at 14:30. With only a
     * date set, it uses midnight of that date. With neither, it uses the current moment. The
     * result is LocalDateTime's default string form.
     */
    private fun getDateTimeString(): String = if (date == null) {
        if (time == null) {
            LocalDateTime.now().toString()
        } else {
            LocalDate.now().toLocalDateTime(time).toString()
        }
    } else {
        date!!.toLocalDateTime(time ?: LocalTime.MIDNIGHT).toString()
    }

    /**
     * Rounds to two decimals HALF_UP, formats with the default locale's grouping, then appends a
     * space and the currency sign. For 1.5, the scaled 1.50 is formatted as "1.5" because trailing
     * zeros are dropped. The check below adds "0", giving "1.50" plus the sign. For 2, the result
     * is "2" with no padding.
     */
    private fun BigDecimal.formatFee(): String {
        val stringBuilder = StringBuilder()
        val formattedString = NumberFormat.getInstance(Locale.getDefault())
            .format(setScale(2, RoundingMode.HALF_UP))
        stringBuilder.append(formattedString)
        // Pad a single fractional digit to two, e.g. "1,5" -> "1,50"
        if (formattedString.length > 1) {
            val chars = formattedString.toCharArray()
            if (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.') {
                stringBuilder.append("0")
            }
        }
        stringBuilder.append(" ")
        stringBuilder.append("\u20bd")
        return stringBuilder.toString()
    }

    /**
     * Receives the new ticket's id on the main dispatcher, just before the router goes back.
     */
    interface TicketCreatedListener {
        fun onTicketCreated(ticketId: Long)
    }

    /**
     * Optional prefill values. Any field left null shows as empty in the form and must be chosen
     * before submit succeeds.
     */
    class TicketParams(
        val pickupId: Long? = null,
        val pickupAddress: String? = null,
        val dropoffId: Long? = null,
        val dropoffAddress: String? = null,
        val date: LocalDate? = null,
        val time: LocalTime? = null,
        val cost: BigDecimal? = null,
        val comment: String? = null
    )

    /**
     * Casts the base router on each access, so the attached router must be a
     * HitchhikeCreateTicketRouter.
     */
    private val ticketRouter: HitchhikeCreateTicketRouter
        get() = router as HitchhikeCreateTicketRouter
}
