/*
 * Bottom sheet that lists filter templates with an on/off switch and forwards user actions to
 * FilterPresenter. Edit, delete, select and create go through the adapter callbacks. The switch
 * calls toggleFilter, and collapsing the sheet calls goBack.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.intuit.sdp.R
import kotlin.math.roundToInt
import ru.aldera.hivetaxidriverapp.binding.FiltersBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.ribs.filter.j.FilterAdapter

@SuppressLint("ViewConstructor")
class FilterView constructor(
    viewBinding: FiltersBinding,
    viewModel: FilterPresenter,
    context: Context
) : BaseBottomSheet<FiltersBinding, FilterPresenter>(viewBinding, viewModel, context) {
    override fun getTopMargin(): Int =
        context.resources.getDimension(R.dimen._40sdp).roundToInt()

    override val isFadeEnabled: Boolean = false

    private val adapter: FilterAdapter = FilterAdapter(
        onEditFilter = viewModel::editTemplate,
        onDeleteFilter = viewModel::confirmDelete,
        onSelectFilter = viewModel::selectTemplate,
        onCreateFilter = viewModel::addTemplate,
    )

    private val onSwitchClick: View.OnClickListener = View.OnClickListener {
        viewModel.toggleFilter()
    }

    override fun onCollapsed() {
        viewModel.goBack()
    }

    override fun onCreate() {
        super.onCreate()

        viewBinding.rvViewRadarList.run {
            // Item animations are off, so a replaced list is swapped in without animating.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = this@FilterView.adapter
        }

        viewBinding.sbViewFilter.run {
            // The starting state is set without an event, before the click listener is attached.
            setCheckedImmediatelyNoEvent(viewModel.isFilterEnabled)
            setOnClickListener(onSwitchClick)
        }

        viewModel.observeItems()
            .observe {
                // After each new list the sheet is asked to lay out again, since its content
                // height may change.
                adapter.submitList(it)
                requestSheetLayout()
            }
    }

}
