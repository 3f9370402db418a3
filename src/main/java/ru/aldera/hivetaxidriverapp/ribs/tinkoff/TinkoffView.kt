/*
 * Renders the bank-card payment screen. It lists the driver's saved cards, lets one be selected or
 * removed, and collects an amount before handing payment to the screen model. Cards are fetched
 * from the acquiring SDK on a background dispatcher and drawn on the main thread. cardViews
 * mirrors the inflated rows, so the selected card is found by its visible mark. Tapping add, or
 * pressing continue with no selected card, first looks the customer up on the backend. The view
 * then either attaches a card or registers the customer first. onCreate must run before any
 * loading, because it binds the views and creates the SDK.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.hivetaxi.driver.severskcomfort.R
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.experimental.and
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.AppConstants
import ru.aldera.hivetaxidriverapp.binding.PayCardBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.context.AppComponent
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.ResponseAddCustomer
import ru.aldera.hivetaxidriverapp.utils.TimeUtils
import ru.aldera.hivetaxidriverapp.utils.UiUtils
import ru.tinkoff.acquiring.sdk.AcquiringSdk
import ru.tinkoff.acquiring.sdk.AcquiringSdkException
import ru.tinkoff.acquiring.sdk.Card
import ru.tinkoff.acquiring.sdk.CardStatus

@SuppressLint("ViewConstructor")
class TinkoffView(
    viewBinding: PayCardBinding,
    viewModel: TinkoffScreen,
    context: Context
) : BaseFrameLayout<PayCardBinding, TinkoffScreen>(viewBinding, viewModel, context) {
    /**
     * Stays null until onCreate creates it, and reloadCards dereferences it with !!, so card
     * loading must not start earlier.
     */
    private var acquiringSdk: AcquiringSdk? = null
    /**
     * The driver profile supplies driverId for the worker id and the phone used in the payment
     * request key.
     */
    private val profile = (App.lazyComponent.get() as AppComponent).driverState
    private val tinkoffApi = (App.lazyComponent.get() as AppComponent).getNetworkComponent().tinkoffApi

    @BindView(R.id.pc_cardlist)
    lateinit var vCardList: LinearLayout

    @BindView(R.id.pc_continue)
    lateinit var vContinue: View

    @BindView(R.id.oferta_link)
    lateinit var ofertaLink: View

    @BindView(R.id.pc_comission_value)
    lateinit var comissionValue: TextView

    @BindView(R.id.pc_toolbar)
    lateinit var vToolbar: Toolbar

    @BindView(R.id.pc_money_placement)
    lateinit var vMoneyPlacement: LinearLayout

    @BindView(R.id.pc_money_summ)
    lateinit var vMoneySum: EditText

    /**
     * Holds one entry per card row, in the same order as vCardList, so index 0 is the first
     * non-deleted card. A card counts as selected when its mark is VISIBLE.
     */
    private val cardViews = ArrayList<CardView>()

    /**
     * Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits. Adding 0x100 forces
     * three digits, and substring(1) drops the leading 1. For example, byte 0x0a gives 266, then
     * "10a", then "0a"; byte -1 masks to 255, giving 511, "1ff", "ff". The 32-byte digest
     * therefore becomes 64 characters.
     */
    private fun sha256Hex(s: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.reset()
        val bytes = digest.digest(s.toByteArray(charset("UTF-8")))
        val stringBuilder = StringBuilder()
        for (element in bytes) {
            stringBuilder.append(Integer.toString((element.toInt() and 0xff) + 0x100, 16).substring(1))
        }
        return stringBuilder.toString()
    }

    /**
     * Builds the customer key from the driver id, so driverId 42 gives worker_42. The same key is
     * used for the customer lookup, registration, card list and payment.
     */
    @SuppressLint("DefaultLocale")
    private fun getWorkerId(): String {
        return String.format(
            "worker_%d",
            profile.driverId
        )
    }

    /**
     * Internal accessors expose the SDK instance and the worker id to other code in the module.
     */
    internal fun getAcquiringSdk() = acquiringSdk
    internal fun getWorkerIdOf() = getWorkerId()

    /*
     * UI event listeners
     */

    @OnClick(R.id.pc_add)

    fun onAddCardClicked() {
        // Starts the add-card flow with a customer lookup. The token is the SHA-256 hex of the
        // worker id, branch id and password, concatenated in that order. If hashing throws, only
        // the stack trace is printed.
        val workerId = getWorkerId()
        var token: String? = null
        try {
            token = sha256Hex(workerId + AppConstants.TINKOFF_BRANCH_ID + AppConstants.TINKOFF_PASSWORD)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        tinkoffApi.getCustomer(AppConstants.TINKOFF_BRANCH_ID, workerId, token).enqueue(getCustomerCallback())
    }

    /**
     * The callback has three outcomes. A missing body shows the HTTP message, Success goes
     * straight to card attachment, and any other reply registers the customer through
     * requestAddCustomer.
     */
    private fun getCustomerCallback(): Callback<ResponseAddCustomer> {
        return object : Callback<ResponseAddCustomer> {
            override fun onFailure(call: Call<ResponseAddCustomer>, t: Throwable) {
                t.printStackTrace()
                Toast.makeText(context, t.localizedMessage, Toast.LENGTH_LONG).show()
            }

            override fun onResponse(call: Call<ResponseAddCustomer>, response: Response<ResponseAddCustomer>) {
                val out = response.body()
                if (out == null) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show()
                    return
                }
                if (out.Success) {
                    onCustomerAdded()
                } else {
                    requestAddCustomer()
                }
            }
        }
    }

    /**
     * Builds the same token as onAddCardClicked and passes the reply to an AddCustomerCallback
     * that holds this view.
     */
    private fun requestAddCustomer() {
        val workerId = getWorkerId()
        var token: String? = null
        try {
            token = sha256Hex(workerId + AppConstants.TINKOFF_BRANCH_ID + AppConstants.TINKOFF_PASSWORD)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        tinkoffApi.initAddCustomer(AppConstants.TINKOFF_BRANCH_ID, workerId, token).enqueue(AddCustomerCallback(this))
    }

    /**
     * Passes the credentials and worker id through showErrorDialog, which the interactor turns
     * into a router attachCard call.
     */
    internal fun onCustomerAdded() {
        val workerId = getWorkerId()
        viewModel.showErrorDialog(AppConstants.TINKOFF_BRANCH_ID, AppConstants.TINKOFF_PASSWORD, AppConstants.TINKOFF_PUBLIC_KEY, workerId)
    }

    @OnClick(R.id.oferta_link)
    fun onOfertaLink() {
        viewModel.hideProgress()
    }

    @OnClick(R.id.pc_continue)
    fun onContinueClicked() {
        if (cardViews.size == 0) {
            return
        }

        // Takes the first card whose selection mark is visible, and onCardSelected keeps at most
        // one mark visible.
        var card: Card? = null
        for (c in cardViews) {
            if (c.selectedView.visibility == View.VISIBLE) {
                card = c.card
                break
            }
        }

        if (card == null) {
            onAddCardClicked()
            return
        }

        // check summ
        if (vMoneyPlacement.visibility == VISIBLE) {
            // Empty or unparsable input becomes 0.0 and is rejected: "" becomes "0" and then 0.0,
            // and "abc" gives 0.0, while "150.5" passes as 150.5.
            var strSumm = vMoneySum.text.toString()
            if (strSumm.length == 0) strSumm = "0"
            val summ = strSumm.toDoubleOrNull() ?: 0.0
            if (summ <= 0.0) {
                Toast.makeText(context, R.string.text_set_summ, Toast.LENGTH_LONG).show()
                return
            }

            comissionValue.visibility = View.GONE
            val title = context.getString(R.string.fc_pay_title)
            // The request key is the timestamp, a colon, then the phone with plus signs removed.
            // The card's cardId goes as the rebill id, and the description is empty.
            val phone = profile.phone.replace("+", "")
            val requestKey = "${TimeUtils.getTimestamp()}:$phone"
            val rebillId = card.cardId
            val workerId = getWorkerId()
            viewModel.showTransferDetails(AppConstants.TINKOFF_BRANCH_ID, AppConstants.TINKOFF_PASSWORD, AppConstants.TINKOFF_PUBLIC_KEY, requestKey, summ, title, "", rebillId, workerId)
        } else {
            vMoneyPlacement.visibility = View.VISIBLE
        }
    }

    /**
     * The paid flag picks the done or the refused message.
     */
    internal fun showPaymentResult(paid: Boolean) {
        Toast.makeText(context, if (paid) R.string.pay_card_done else R.string.pay_card_refused, Toast.LENGTH_LONG).show()
    }

    /**
     * Back first closes the amount field. Only when the field is already hidden does showProgress
     * make the interactor navigate back.
     */
    fun onBackClicked() {
        if (vMoneyPlacement.visibility == VISIBLE) {
            vMoneyPlacement.visibility = GONE
        } else {
            viewModel.showProgress()
        }
    }

    /*
     * Internal methods
     */

    private fun onRemoveCardClicked(view: View, custView: CardView, card: Card, v: View) {
        // The row and its entry disappear at once, before the SDK removal finishes on the Default
        // dispatcher. If the removed card was the selected one, no card stays selected, so
        // continue then starts the add-card flow.
        vCardList.removeView(view)
        cardViews.remove(custView)
        scope.launch(Dispatchers.Default) {
            removeCardCoroutine(this@TinkoffView, card)
        }

    }

    private fun onCardSelected(selected: View, v: View) {
        // Clearing every mark before showing the chosen one keeps at most one card selected.
        for (cv in cardViews) {
            cv.selectedView.visibility = View.INVISIBLE
        }

        selected.visibility = View.VISIBLE
    }

    internal fun reloadCards() {
        // getCardList runs off the main thread, and the switch to Main is needed because showCards
        // changes views. SDK and state errors are only printed, which leaves the shown list
        // unchanged.
        scope.launch(Dispatchers.Default) {
            try {
                val list = acquiringSdk!!.getCardList(getWorkerId())
                withContext(Dispatchers.Main){
                    showCards(list)
                }
            } catch (e: AcquiringSdkException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

    }

    private fun showCards(arr: Array<Card?>?) {
        // Rebuilds the list from scratch, so repeated loads never duplicate rows. A null or empty
        // array hides both continue and the offer link.
        vCardList.removeAllViews()
        cardViews.clear()
        if (arr == null || arr.size == 0) {
            vContinue.visibility = View.GONE
            ofertaLink.visibility = View.GONE
            return
        }

        val inflater = LayoutInflater.from(vCardList.context)
        var cardAdded = false
        for (card in arr) {
            // Deleted cards get no row, and a null element fails at !!.
            if (card!!.status == CardStatus.DELETED) continue
            val v = inflater.inflate(R.layout.i_pay_card, vCardList, false)
            (v.findViewById<View>(R.id.ipc_name) as TextView).text = card.pan
            val garbageView = v.findViewById<View>(R.id.ipc_garbage)
            (garbageView as ImageView).setImageResource(if (UiUtils.isLightTheme(context)) R.drawable.garbage else R.drawable.garbage_n)
            vCardList.addView(v)

            val selected = v.findViewById<View>(R.id.ipc_selected)!!
            val custView = CardView(card, selected)
            cardViews.add(custView)

            // Each row's listeners capture that row's own view, entry and card, so removal and
            // selection act on that row only.
            garbageView.setOnClickListener(View.OnClickListener { v1 -> onRemoveCardClicked(v, custView, card, v1) })
            v.setOnClickListener{ v -> onCardSelected(selected, v) }
            cardAdded = true
        }
        // When at least one row exists, the first is preselected and continue is shown. The offer
        // link stays hidden in every branch.
        if (!cardAdded) {
            vContinue.visibility = View.GONE
            ofertaLink.visibility = View.GONE
        } else {
            cardViews[0].selectedView.visibility = View.VISIBLE
            vContinue.visibility = View.VISIBLE
            ofertaLink.visibility = View.GONE
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Binding must come before any access to the @BindView fields below.
        ButterKnife.bind(this)

        AcquiringSdk.setDebug(false)
        // The amount hint shows zero followed by the ruble sign.
        vMoneySum.hint = String.format("0%s", "\u20BD")

        // Created before reloadCards, which requires a non-null instance.
        acquiringSdk = AcquiringSdk(AppConstants.TINKOFF_BRANCH_ID, AppConstants.TINKOFF_PASSWORD, AppConstants.TINKOFF_PUBLIC_KEY)

        vToolbar.title = context.getString(R.string.bank_card)
        vToolbar.setOnBackClickListener{ onBackClicked() }

        // Load list of bank cards
        reloadCards()

        comissionValue.visibility = View.GONE
    }
}

/**
 * A shown card row: the card and its selection mark.
 */
private class CardView(val card: Card, val selectedView: View)
