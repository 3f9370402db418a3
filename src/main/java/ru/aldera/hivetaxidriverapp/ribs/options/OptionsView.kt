/*
 * Shows the car options in a list and forwards row taps to the interactor. A tap calls
 * toggleOption and shows a progress overlay. observeEvents redraws the whole list. observeChecked
 * toggles the changed row by its stable id. It then hides the overlay after 300 ms, including when
 * a null id reports failure.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.hivetaxi.driver.severskcomfort.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.binding.OptionsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.ribs.options.adapter.OptionsAdapter
import ru.aldera.hivetaxidriverapp.utils.resolveThemeColor as resolveColorAttr

@SuppressLint("ViewConstructor")
class OptionsView(viewBinding: OptionsBinding, viewModel: OptionsInteractor2, context: Context) :
        BaseFrameLayout<OptionsBinding, OptionsInteractor2>(viewBinding, viewModel, context) {

    /**
     * The adapter gets the interactor's own list, so options added there appear after
     * notifyDataSetChanged. Stable ids let refreshOptionById locate a row by option id.
     */
    private val optionsAdapter =
            OptionsAdapter(viewModel.options) { optionId: Long ->
                viewModel.toggleOption(optionId)
                // The overlay stays visible until the next observeChecked emission hides it.
                viewBinding.flOptionsProgress.visibility = View.VISIBLE
            }.apply { setHasStableIds(true) }

    override fun onCreate() {
        super.onCreate()
        viewBinding.toolbarOptions.apply {
            title = resources.getString(R.string.menu_options)
            setOnBackClickListener { viewModel.onBackPressed() }
        }
        viewBinding.rvOptions.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = optionsAdapter
            itemAnimator = null
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ColorDrawable(context.resolveColorAttr(R.attr.color_separator)))
            })
        }

        viewModel.observeEvents().observe {
            optionsAdapter.notifyDataSetChanged()
        }

        viewModel.observeChecked().observe {
            // The row's view is toggled in place; a null id skips this step.
            it?.let { refreshOptionById(it) }
            // Hide the progress overlay shortly after the toggle result arrives
            scope.launch {
                delay(300)
                this@OptionsView.viewBinding.flOptionsProgress.visibility = View.GONE
            }
        }
    }

    private fun refreshOptionById(optionId: Long) {
        // Returns null when the row is not currently laid out, and then nothing is toggled.
        val holder = viewBinding.rvOptions.findViewHolderForItemId(optionId) as? OptionsAdapter.OptionViewHolder
        holder?.toggle()
    }

}
