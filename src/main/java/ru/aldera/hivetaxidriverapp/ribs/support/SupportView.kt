/*
 * Shows the support screen. On creation it sets the toolbar title, wires the toolbar's navigation
 * button to the presenter's goBack, and fills a vertical RecyclerView. The list's data is two
 * string arrays from resources and the icon collection in AppConstants.
 */
package ru.aldera.hivetaxidriverapp.ribs.support

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.aldera.hivetaxidriverapp.binding.SupportFragmentBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.AppConstants

/**
 * The lint check for standard View constructors is silenced because this constructor takes a
 * binding, a presenter and a context instead.
 */
@SuppressLint("ViewConstructor")
class SupportView(
    viewBinding: SupportFragmentBinding, viewModel: SupportPresenter, context: Context
) : BaseFrameLayout<SupportFragmentBinding, SupportPresenter>(viewBinding, viewModel, context) {

    private fun onNavigationClick() = viewModel.goBack()

    override fun onCreate() {
        super.onCreate()

        viewBinding.fragmentSupportToolbar.run {
            setTitle(context.getString(R.string.fragment_home_drawer_item__support))
            // The click reaches SupportInteractor.goBack, which passes its router to
            // Navigation.showRouter, the same call SupportRouter.onBackPressed makes.
            setNavigationClickListener(::onNavigationClick)
        }

        val namesList = resources.getStringArray(R.array.support_items_names).toList()
        val urlsList = resources.getStringArray(R.array.support_items_urls).toList()

        viewBinding.fSupportRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The adapter receives the lists in the order names, URLs, icons, and each array is
            // copied into a list by toList.
            adapter = SupportAdapter(namesList, urlsList, AppConstants.supportItemsIcons.toList())
            // Tells RecyclerView that changes to the adapter's contents do not change the list's
            // own size.
            setHasFixedSize(true)
        }
    }
}
