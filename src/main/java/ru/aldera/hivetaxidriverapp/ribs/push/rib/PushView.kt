/*
 * Hosts the push news list as a fragment inside the container view while this view is attached to
 * a window. On attach it adds a FragmentPushNews, tagged with its class simple name, and passes it
 * the list layout and the view model's mode as int arguments. On detach it looks the fragment up
 * by that same tag and removes it, so the tag used by the two callbacks must stay the same.
 */
package ru.aldera.hivetaxidriverapp.ribs.push.rib

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.transition.Transition
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.ui.list.BaseFragment
import ru.aldera.hivetaxidriverapp.binding.ViewPushContainerBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.push.FragmentPushNews

@SuppressLint("ViewConstructor")
class PushView internal constructor(viewBinding: ViewPushContainerBinding, viewModel: PushViewModel, context: Context)
	: BaseFrameLayout<ViewPushContainerBinding, PushViewModel>(viewBinding, viewModel, context) {

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// If there is no current activity, the transaction is null and no fragment is added.
		val transaction: FragmentTransaction? = Navigation.currentActivity()?.supportFragmentManager?.beginTransaction()
		if (transaction != null) {
			val mode = viewModel.mode
			val fragment: BaseFragment = FragmentPushNews()
			fragment.withIntArgument("viewId", R.layout.fragment_push_news_list)
			fragment.withIntArgument("mode", mode)
			// commitAllowingStateLoss lets the commit go through even after the activity has saved
			// its state, where a plain commit would throw.
			transaction.add(R.id.view_push_container, fragment, FragmentPushNews::class.simpleName)?.commitAllowingStateLoss()
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		val fragmentManager: FragmentManager? = Navigation.currentActivity()?.supportFragmentManager
		if (fragmentManager != null) {
			val fragment = fragmentManager.findFragmentByTag(FragmentPushNews::class.simpleName)
			if (fragment != null) {
				fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
			}
		}
	}

	/**
	 * Returning null gives this view no enter transition.
	 */
	override fun getEnterTransition(): Transition? {
		return null
	}
}
