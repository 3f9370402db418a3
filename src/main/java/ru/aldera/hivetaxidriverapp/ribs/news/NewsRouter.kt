/*
 * Router for the news screen. It inflates the news binding into a NewsView tied to the presenter,
 * and on back it leaves the screen by detaching itself.
 */
package ru.aldera.hivetaxidriverapp.ribs.news

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.aldera.hivetaxidriverapp.binding.NewNewsFragmentBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class NewsRouter(component: NewsComponent) :
        BaseViewRouter<NewsPresenter, NewsComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> {
        // Passing false leaves attaching the view to the parent to the caller.
        val binding = NewNewsFragmentBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return NewsView(binding, viewModel, parentViewGroup.context)
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as handled once the router is detached.
        Navigation.detach(this)
        return true
    }
}
