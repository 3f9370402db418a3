/*
 * Backs the filter template editor by holding the edited FilterTemplate in templateState and
 * mirroring every change into filterState as a display Template with formatted text. The view
 * calls the toggles and opens dialogs through FilterEditorRouter, and the dialog results come back
 * through the set methods. Those methods validate the input, show a toast and return false on
 * rejection. onEnter must run first: it subscribes to the event bus, which cancelScope undoes, and
 * starts the collector that keeps filterState in step. saveTemplate hands the template to
 * EditorCallback and leaves only when at least one filter is enabled.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import android.widget.Toast

import com.hivetaxi.driver.severskcomfort.R

import com.squareup.otto.Subscribe

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.RemoteConfig
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig
import ru.aldera.hivetaxidriverapp.geo.OrderFilter.FilterTemplate
import ru.aldera.hivetaxidriverapp.ribs.filtereditor.template.Template

class FilterEditorInteractor(
    private val radarEnabled: Boolean,
    template: FilterTemplate,
    private val onRadarEditorCallback: EditorCallback,
    private val config: RemoteConfig,
) : BaseController(), FilterEditorPresenter {

    /**
     * Declared before filterState because its initializer reads templateState.value; swapping the
     * two would read this property before it is set.
     */
    private val templateState = MutableStateFlow(template)
    /**
     * Until onEnter starts the collector, this keeps the value built at construction and does not
     * follow later edits.
     */
    val filterState = MutableStateFlow(
        templateState.value.toFilterModel()
    )

    /**
     * Fetched from getRouter on each access, not cached.
     */
    private val editorRouter: FilterEditorRouter
        get() = getRouter()


    override fun isRadarEnabled() = radarEnabled

    override fun observeFilterState(): StateFlow<Template> = filterState

    /**
     * Each toggle flips one enabled flag; the new template reaches filterState only through the
     * collector started in onEnter.
     */
    override fun togglePaymentEnabled() {
        templateState.value = templateState.value.let {
            it.copy(paymentTypeEnabled = !it.paymentTypeEnabled)
        }
    }

    override fun toggleCostEnabled() {
        templateState.value = templateState.value.let {
            it.copy(minCostEnabled = !it.minCostEnabled)
        }
    }

    override fun toggleDistanceEnabled() {
        templateState.value = templateState.value.let {
            it.copy(maxDistanceEnabled = !it.maxDistanceEnabled)
        }
    }

    override fun openNameEditor() {
        editorRouter.showNameDialog(templateState.value.name)
    }

    override fun openMinCostEditor() {
        editorRouter.showMinCostDialog(templateState.value.minCost.toString())
    }

    override fun openMaxDistanceEditor() {
        editorRouter.showRadiusDialog(templateState.value.maxDistance.toString())
    }

    override fun openPaymentTypeEditor() {
        // Index 0 means "cash" and any other value maps to 1, the same mapping that setPaymentType
        // reverses.
        editorRouter.showPaymentTypeDialog(if (templateState.value.paymentType != "cash") 1 else 0)
    }

    fun setTemplateName(name: String): Boolean {
        // Blank covers "" and whitespace-only names such as "  "; the template keeps its old name.
        if (name.isBlank()) {
            Toast.makeText(
                Navigation.getContext(),
                R.string.view_filters_edit_template_error_name,
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        templateState.value = templateState.value.copy(name = name)
        return true
    }

    /**
     * Input that is no number, such as "" (or a fraction such as "12.5" for the cost, which
     * takes whole roubles), is rejected and the template stays unchanged.
     */
    fun setMaxDistance(rawValue: String): Boolean {
        return try {
            templateState.value = templateState.value.copy(
                maxDistance = rawValue.toDouble()
            )
            true
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            Toast.makeText(
                Navigation.getContext(),
                R.string.view_filters_edit_template_wrong_number,
                Toast.LENGTH_SHORT
            ).show()
            false
        }
    }

    fun setMinCost(rawValue: String): Boolean {
        return try {
            // Values beyond Int range, such as "3000000000", also fail toInt and are rejected.
            templateState.value = templateState.value.copy(
                minCost = rawValue.toInt()
            )
            true
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            Toast.makeText(
                Navigation.getContext(),
                R.string.view_filters_edit_template_wrong_number,
                Toast.LENGTH_SHORT
            ).show()
            false
        }
    }

    fun setPaymentType(position: Int): Boolean {
        templateState.value = templateState.value.copy(
            paymentType = if (position == 0) "cash" else "cashless"
        )
        return true
    }

    override fun refreshFilters() {
        // Leaves without calling the callback, so edits are not saved.
        editorRouter.goBack()
    }

    override fun saveTemplate() {
        val template = templateState.value
        // Checks the raw enabled flags, not the config-gated ones, so an enabled filter that the
        // remote config disallows still counts.
        if (template.hasAnyFilter) {
            onRadarEditorCallback.onTemplateSaved(template)
            // The callback runs before the editor closes.
            editorRouter.onBackPressed()
        } else {
            Toast.makeText(
                Navigation.getContext(),
                R.string.alert_error_cost_and_km,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onEnter() {
        App.appComponent.bus.register(this)
        // StateFlow emits its current value first, so the display model is rebuilt at once and
        // again on every edit; the job lives in getScope().
        templateState.onEach {
            filterState.value = it.toFilterModel()
        }.launchIn(getScope())
    }

    override fun cancelScope() {
        super.cancelScope()
        // Undoes the bus registration made in onEnter, after the base cancelScope has run.
        App.appComponent.bus.unregister(this)
    }

    @Subscribe
    fun onBusUpdateSessionConfig(event: BusUpdateSessionConfig) {
            // Any session config update closes the editor and discards unsaved edits.
            editorRouter.goBack()
    }

    private fun FilterTemplate.toFilterModel(): Template {
        // Min cost is shown as money: two fraction digits and the rouble sign
        val stringBuilder = StringBuilder()
        // For an Int minCost the scale-2 value has only zero fraction digits, which the default
        // format drops: 500 becomes "500" and then "500 ₽".
        val formattedString = NumberFormat.getInstance(Locale.getDefault())
            .format(BigDecimal(minCost.toString()).setScale(2, RoundingMode.HALF_UP))
        stringBuilder.append(formattedString)
        // Guards the index below, since a one-character result such as "0" has no second-to-last
        // character.
        if (formattedString.length > 1) {
            val chars = formattedString.toCharArray()
            // A single fraction digit is padded to two
            if (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.') {
                stringBuilder.append("0")
            }
        }
        stringBuilder.append(" ").append("\u20bd")
        return Template(
            name = name,
            maxDistanceEnabled = distanceFilterEnabled,
            maxDistance = maxDistance.toString(),
            minCostEnabled = costFilterEnabled,
            minCost = stringBuilder.toString(),
            paymentTypeEnabled = paymentFilterEnabled,
            paymentType = (if (paymentType != "cash") 1 else 0).toByte()
        )
    }

    private val FilterTemplate.hasAnyFilter: Boolean
        get() = minCostEnabled || maxDistanceEnabled || paymentTypeEnabled

    /**
     * Null rather than false when the remote config disallows the filter; the two properties below
     * follow the same rule.
     */
    private val FilterTemplate.costFilterEnabled: Boolean?
        get() = if (config.isFilterByCostAllowed) minCostEnabled else null

    private val FilterTemplate.distanceFilterEnabled: Boolean?
        get() = if (config.isFilterByDistanceAllowed) maxDistanceEnabled else null

    private val FilterTemplate.paymentFilterEnabled: Boolean?
        get() = if (config.isFilterByPaymentTypeAllowed) paymentTypeEnabled else null

    /**
     * Receives the template only from saveTemplate, and only when at least one filter is enabled.
     */
    interface EditorCallback {
        fun onTemplateSaved(template: FilterTemplate)
    }
}
