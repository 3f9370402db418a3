/*
 * Shows the driver's balance and a paged, filterable transaction list, and redraws from values
 * observed on the MoneyInteraction view model. onCreate binds the views with ButterKnife, sets up
 * the recycler, styles the filter row for ALL, and subscribes to five observables. Each
 * subscription ignores null values. A filter tap restyles the row locally before passing the
 * filter to the view model, and scrolling near the end of the list asks for the next report. The
 * scroll listener sets the loadingMore flag and showTransactions clears it.
 */
package ru.aldera.hivetaxidriverapp.ribs.money

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.snackbar.Snackbar
import com.hivetaxi.driver.severskcomfort.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import ru.aldera.hivetaxidriverapp.binding.FragmentMoneyBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.ribs.money.model.TransactionFilter
import ru.aldera.hivetaxidriverapp.utils.UiUtils
import ru.aldera.hivetaxidriverapp.ribs.money.model.TransactionModel

/**
 * The constructor lacks the (Context, AttributeSet) form used for XML inflation, so this view can
 * only be created in code; the annotation silences that lint warning.
 */
@SuppressLint("ViewConstructor")
class MoneyView(
    viewBinding: FragmentMoneyBinding,
    viewModel: MoneyInteraction,
    context: Context
): BaseFrameLayout<FragmentMoneyBinding, MoneyInteraction>(
    viewBinding,
    viewModel,
    context
) {
    @BindView(R.id.toolbar_fragment_money)
    lateinit var toolbar: Toolbar

    @BindView(R.id.tv_fragment_money_balance)
    lateinit var driverBalanceTextView: TextView

    @BindView(R.id.iv_fragment_money_filter_all)
    lateinit var filterAllImageView: ImageView

    @BindView(R.id.iv_fragment_money_filter_replenishments)
    lateinit var filterReplenishmentsImageView: ImageView

    @BindView(R.id.iv_fragment_money_filter_withdrawal)
    lateinit var filterWithdrawalImageView: ImageView

    /**
     * These labels are nullable, so a layout without them still binds; updateFilters keeps only
     * the selected filter's label visible.
     */
    @JvmField
    @BindView(R.id.tv_fragment_money_filter_all)
    var filterAllTextView: TextView? = null

    @JvmField
    @BindView(R.id.tv_fragment_money_filter_replenishments)
    var filterReplenishmentsTextView: TextView? = null

    @JvmField
    @BindView(R.id.tv_fragment_money_filter_withdrawal)
    var filterWithdrawalTextView: TextView? = null

    /**
     * The icon and this view both call openPayments on click, and the hasCredentials observer
     * shows or hides them together.
     */
    @BindView(R.id.iv_fragment_money_add_balance)
    lateinit var ivAddBalance: ImageView

    @BindView(R.id.v_fragment_money_add_balance)
    lateinit var vAddBalance: View

    @BindView(R.id.rv_fragment_money_list_transactions)
    lateinit var transactionRecycler: RecyclerView

    /**
     * Created in onCreate; the !! in showTransactions and in the selectedIndex observer assume
     * onCreate has already run.
     */
    private var adapter: TransactionsAdapter? = null
    /**
     * Set when a page is requested and cleared when any list arrives, so at most one request is
     * outstanding from scrolling.
     */
    private var loadingMore = false
    private var layoutManager: LinearLayoutManager? = null

    @OnClick(R.id.iv_fragment_money_add_balance, R.id.v_fragment_money_add_balance)
    fun onAddBalanceClicked() {
        viewModel.openPayments()
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before the toolbar and the other bound views are touched below.
        ButterKnife.bind(this)

        toolbar.navigationIcon = R.drawable.ic_arrow_back
        toolbar.setNavigationClickListener { navigateBack() }

        //region adapter for recycler
        adapter = TransactionsAdapter().apply {
            // A tapped row's position, a Long, goes to requestPaymentDetails through
            // selectTransaction.
            setListener(object : TransactionsAdapter.OnPaymentClickListener {
                override fun onPaymentClick(position: Long) {
                    selectTransaction(position)
                }
            })
        }

        layoutManager = LinearLayoutManager(context)
        transactionRecycler.layoutManager = layoutManager
        transactionRecycler.adapter = adapter
        transactionRecycler.setHasFixedSize(true)

        val divider = DividerItemDecoration(transactionRecycler.context, DividerItemDecoration.VERTICAL)
        // The divider takes its colour from the theme's color_separator attribute, not from a
        // fixed colour.
        divider.setDrawable(ColorDrawable(UiUtils.resolveThemeColor(transactionRecycler.context, R.attr.color_separator)))
        transactionRecycler.addItemDecoration(divider)

        // Adds the listener that calls requestReport near the end of the list.
        transactionRecycler.addOnScrollListener(PaginationScrollListener())
        //endregion

        updateFilters(TransactionFilter.ALL)

        observe(viewModel.hasCredentials) { hasCard ->
            hasCard ?: return@observe
            // Only a non-null true shows the add-balance controls; false hides both.
            ivAddBalance.isVisible = hasCard
            vAddBalance.isVisible = hasCard
        }
        observe(viewModel.balance) { balance ->
            balance ?: return@observe
            // A negative balance uses color_error, and zero or more uses color_success; for
            // example, -0.01 is red-themed and 0 is green-themed.
            driverBalanceTextView.setTextColor(
                UiUtils.resolveThemeColor(
                    context,
                    if (balance < BigDecimal.valueOf(0L))
                        R.attr.color_error
                    else
                        R.attr.color_success
                )
            )
            // Rounds to two places HALF_UP (12.345 becomes 12.35), formats for the device locale,
            // strips a trailing zero fraction such as ",00" or ".00", and appends " ₽", so a
            // formatted "150.00" shows as "150 ₽".
            val balanceText = NumberFormat.getInstance(Locale.getDefault())
                .format(
                    balance.setScale(2, RoundingMode.HALF_UP)
                )
                .removeSuffix(",00")
                .removeSuffix(".00")
                .removeSuffix(".0")
                .removeSuffix(".") + " ₽"
            driverBalanceTextView.text = balanceText
        }
        observe(viewModel.transactions) { data ->
            data ?: return@observe
            showTransactions(data)
        }
        observe(viewModel.selectedIndex) { index ->
            index ?: return@observe
            // Redraws just the row at that index so it can show its new selection state.
            adapter!!.notifyItemChanged(index)
        }
        observe(viewModel.detailsState) { detailsState ->
            detailsState ?: return@observe
            // Any non-null details state, whatever its value, shows this load-error snackbar.
            val snack = Snackbar.make(this, R.string.load_data_error, Snackbar.LENGTH_LONG)
            // The !! throws if the snackbar layout has no snackbar_text view.
            snack.view.findViewById<TextView>(R.id.snackbar_text)!!
                .setTextColor(ContextCompat.getColor(context, R.color.color_text_primary_dark_theme))
            snack.show()
        }
    }

    @OnClick(R.id.tv_fragment_money_filter_all)
    fun onFilterAllClicked() {
        val filter = TransactionFilter.ALL
        // Restyles the row first, then asks the view model to filter; the other two filter
        // handlers follow the same order.
        updateFilters(filter)
        viewModel.setFilter(filter)
    }

    @OnClick(R.id.tv_fragment_money_filter_replenishments)
    fun onFilterReplenishmentsClicked() {
        val filter = TransactionFilter.REPLENISHMENTS
        updateFilters(filter)
        viewModel.setFilter(filter)
    }

    @OnClick(R.id.tv_fragment_money_filter_withdrawal)
    fun onFilterWithdrawalClicked() {
        val filter = TransactionFilter.WITHDRAWALS
        updateFilters(filter)
        viewModel.setFilter(filter)
    }

    @OnClick(R.id.btn_fragment_money_take_off)
    fun onTransferBalanceClicked() {
        // Forwards to closeMoney on the view model.
        viewModel.closeMoney()
    }

    /**
     * Exactly one of the three flags is true for a given filter. Its icon is tinted
     * color_text_primary and the other two color_text_disabled.
     */
    private fun updateFilters(filter: TransactionFilter) {
        val selectedColor = UiUtils.resolveThemeColor(context, R.attr.color_text_primary)
        val deselectedColor = UiUtils.resolveThemeColor(context, R.attr.color_text_disabled)
        val isAllFilterSelected = filter === TransactionFilter.ALL
        val isReplenishmentsSelected = filter === TransactionFilter.REPLENISHMENTS
        val isWithdrawalsSelected = filter === TransactionFilter.WITHDRAWALS
        val allColor = ColorStateList.valueOf(if (isAllFilterSelected) selectedColor else deselectedColor)
        val replenishmentsColor = ColorStateList.valueOf(if (isReplenishmentsSelected) selectedColor else deselectedColor)
        val withdrawalsColor = ColorStateList.valueOf(if (isWithdrawalsSelected) selectedColor else deselectedColor)

        ImageViewCompat.setImageTintList(filterAllImageView, allColor)
        ImageViewCompat.setImageTintList(filterReplenishmentsImageView, replenishmentsColor)
        ImageViewCompat.setImageTintList(filterWithdrawalImageView, withdrawalsColor)

        filterAllTextView?.isVisible = isAllFilterSelected
        filterReplenishmentsTextView?.isVisible = isReplenishmentsSelected
        filterWithdrawalTextView?.isVisible = isWithdrawalsSelected
    }

    private inner class PaginationScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // An empty list returns here, so paging is never requested before the first items
            // arrive.
            val itemsCount = layoutManager!!.itemCount
            if (itemsCount == 0) return
            val firstVisibleItemPosition = layoutManager!!.findLastVisibleItemPosition()
            // Request the next page when scrolling down reaches the second-to-last item
            if (dy > 0) {
                // Fires only on a downward scroll, when the last visible position reaches
                // itemsCount - 2. For example, with 20 items that is position 18 or later, so a
                // fast fling past that position still fires. The flag then blocks repeat
                // requests until showTransactions runs.
                if (itemsCount - 2 <= firstVisibleItemPosition && !isLoadingMore()) {
                    setLoadingMore(true)
                    viewModel.requestReport()
                }
            }
        }
    }

    private fun showTransactions(transactions: List<TransactionModel>) {
        // Clears the flag whenever a list arrives, even an empty or unchanged one, which lets the
        // next scroll near the end request again.
        loadingMore = false
        adapter!!.setItems(transactions)
    }

    private fun isLoadingMore(): Boolean {
        return loadingMore
    }

    private fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
    }

    private fun navigateBack() {
        viewModel.goBack()
    }

    private fun selectTransaction(position: Long) {
        viewModel.requestPaymentDetails(position)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
