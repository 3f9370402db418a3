/*
 * On creation, reads an HTML certificate template from assets, inserts the view model's driver
 * name and loads the page into the web view; an asset that cannot be opened leaves the page
 * unloaded.
 */
package ru.aldera.hivetaxidriverapp.ribs.certificate

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import java.io.IOException
import java.util.Scanner
import ru.aldera.hivetaxidriverapp.binding.CertificateBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class CertificateView(
    viewBinding: CertificateBinding,
    viewModel: CertificateViewModel,
    context: Context,
) : BaseFrameLayout<CertificateBinding, CertificateViewModel>(viewBinding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()
        val stream = try {
            resources.assets.open("covidcertificate.html")
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        // Puts the driver's name into the empty placeholder of the certificate template
        val html = buildString(1000) {
            // Lines are joined with one space after each, so lines a and b give "a b "; closing
            // the scanner through use also closes the asset stream.
            Scanner(stream).use { scanner ->
                while (scanner.hasNext()) {
                    append(scanner.nextLine())
                    append(" ")
                }
            }
        }.replace(
            "<b class=\"drivername\"></b>",
            String.format("<b class=\"drivername\">%s</b>", TextUtils.htmlEncode(viewModel.driverInfo)),
            false
        )
        // The name is HTML-escaped before insertion, so characters such as < and & show as text;
        // the match is exact and case-sensitive, so a template without the empty placeholder is
        // shown without a name.
        viewBinding.wvFragmentCovid.run {
            settings.defaultTextEncodingName = "utf-8"
            loadDataWithBaseURL("", html, "text/html; charset=utf-8", "utf-8", "")
        }
    }
}
