/*
 * Shows the About screen: a toolbar title and back action, a logo image, the app version, and
 * tappable support and policy items. Taps open external pages through an app chooser, and a toast
 * appears if starting it throws. Back from the toolbar goes through the presenter.
 */
package ru.aldera.hivetaxidriverapp.ribs.about

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.AppConstants
import ru.aldera.hivetaxidriverapp.binding.AboutBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class AboutView(viewBinding: AboutBinding, viewModel: AboutPresenter, context: Context)
    : BaseFrameLayout<AboutBinding, AboutPresenter>(viewBinding, viewModel, context), View.OnClickListener {

    override fun onCreate() {
        super.onCreate()

        viewBinding.tbViewAbout.title = resources.getString(R.string.on_the_program)
        // Toolbar back is passed to the presenter, which pops this screen's router.
        viewBinding.tbViewAbout.setOnBackClickListener { viewModel.navigateBack() }

        // The vector drawable is created with the context theme, so theme attributes inside it
        // resolve.
        val drawable = VectorDrawableCompat.create(resources, R.drawable.ic_poweredby, context.theme)
        viewBinding.supportForum.setImageDrawable(drawable)

        // Joins the label and the version name with one space, for example label L and name N give
        // "L N".
        val version = String.format(
            "%s %s",
            resources.getString(R.string.fragment_home_drawer_version),
            App.versionName()
        )
        viewBinding.appVersion.text = version

        viewBinding.supportForum.setVisibility(View.VISIBLE)
        // One listener serves all four items, and onClick tells them apart by view id.
        listOf(viewBinding.supportForum, viewBinding.ownerPrivacyPolicy, viewBinding.ownerUrl, viewBinding.ownerUserAgreement).forEach { it.setOnClickListener(this) }
        AppConstants.OWNER_LINKS
        viewBinding.ownerUrl.setVisibility(View.GONE)
    }

    /**
     * Any exception while starting the activity, such as a malformed URL or no handling app,
     * becomes a toast instead of a crash.
     */
    private fun openUrl(url: String) {
        try {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(Intent.createChooser(i, resources.getString(R.string.make_choice)))
        } catch (e: Exception) {
            Toast.makeText(context, R.string.error_load_market, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A null view or an unlisted id matches no branch, so the click does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_support_forum -> openUrl("http://help.vendor.example")
            R.id.tv_owner_privacy_policy -> openUrl("http://operator.example/confidential")
            R.id.tv_owner_url -> AppConstants.OWNER_LINKS
            R.id.tv_owner_user_agreement -> AppConstants.OWNER_LINKS
        }
    }
}
