/*
 * Builds the settings view and opens the settings screen's child screens and dialogs. Each show
 * method casts the settings component to the child's parent-component interface, builds the child
 * component, wraps it in a router, gives that router to the child's controller and hands it to
 * Navigation, either as a dialog through showDialog or as a screen through navigateTo. Choice and
 * confirm results come back through small listener objects that cast this router's controller to
 * SettingsPresenter, while the font and navigators screens take the controller itself as their
 * listener. SettingsRib and the controller must implement every interface cast here, or the
 * matching call throws ClassCastException.
 */
package ru.aldera.hivetaxidriverapp.ribs.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hivetaxi.driver.severskcomfort.R
import ru.aldera.hivetaxidriverapp.binding.SettingsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.createDefaultDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.defaultdialog.model.DefaultDialogModel
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogPresenter
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsBuilderProvider
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsInteractor
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsRouter
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogParentComponent
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.model.SingleChoiceDialogArgs
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsParentComponent
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsRouter

class SettingsRouter(
    component: SettingsRib
) : BaseViewRouter<SettingsPresenter, SettingsRib>(component) {

    /**
     * The binding is inflated with attachToRoot false, so parentViewGroup only supplies layout
     * params and the view is not added to it here. viewModel must be a SettingsView2 or the
     * cast throws.
     */
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup<*, *> =
        SettingsView(
            SettingsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel as SettingsView2,
            parentViewGroup.context
        )

    /**
     * Every call calls Navigation.showView(this) before returning true, so it is never free of
     * side effects.
     */
    override fun onBackPressed(): Boolean {
        Navigation.showView(this)
        return true
    }

    /**
     * dataArr and index come from the caller; index is the preselected row in dataArr. The
     * confirmed position reaches SettingsPresenter.onLocaleSelected through
     * LanguageChoiceListener.
     */
    fun showLanguageDialog(dataArr: Array<String>, index: Int) {
        val title = Navigation.appContext.getString(R.string.view_settings_language_dialog_title)
        // The listener keeps this router and reads router.controller only when the user confirms,
        // so its SettingsPresenter cast happens at confirm time, not here.
        val callback = LanguageChoiceListener(this)
        val args = SingleChoiceDialogArgs(
            title = title,
            items = dataArr,
            selectedIndex = index,
            confirmAction = callback
        )
        // Throws ClassCastException if SettingsRib does not implement
        // SingleChoiceDialogParentComponent; the same cast is repeated in each single-choice
        // dialog method.
        val builder = component as SingleChoiceDialogParentComponent
        // The args are set on the builder before build, so the dialog component carries this
        // title, item list, preselected index and callback.
        val r = SingleChoiceDialogRouter(builder.gimmeSingleChoice().setArgs(args).build())
            .apply { tag = "LanguageDialog" }
        // The dialog controller receives its router and is entered before the dialog is shown; the
        // theme, map and geolocation dialogs follow the same sequence.
        val dialogController = r.controller
        dialogController.withRouter(r)
        dialogController.onEnter()
        Navigation.showDialog(r, true)
    }

    fun showThemeDialog(index: Int) {
        val title = Navigation.appContext.getString(R.string.view_settings_choose_theme)
        // Unlike the other pickers, the items come from the arrTheme resource, so index must be a
        // position in that array; for example, 0 preselects its first entry.
        val data = Navigation.appContext.resources.getStringArray(R.array.arrTheme)
        // The confirmed position reaches SettingsPresenter.onThemeChanged through this listener.
        val callback = ThemeChoiceListener(this)
        val args = SingleChoiceDialogArgs(
            title = title,
            items = data,
            selectedIndex = index,
            confirmAction = callback
        )
        val builder = component as SingleChoiceDialogParentComponent
        val r = SingleChoiceDialogRouter(builder.gimmeSingleChoice().setArgs(args).build())
            .apply { tag = "ThemeDialog" }
        val dialogController = r.controller
        dialogController.withRouter(r)
        dialogController.onEnter()
        Navigation.showDialog(r, true)
    }

    /**
     * Opens sound settings as a full screen with navigateTo rather than as a dialog; its
     * controller is still given its router and entered before navigation.
     */
    fun showSoundSettings() {
        val componentBuilder = component as SoundSettingsParentComponent
        val r = SoundSettingsRouter(componentBuilder.soundSettingsBuilder.build())
        val soundController = r.controller
        soundController.withRouter(r)
        soundController.onEnter()
        Navigation.navigateTo(r)
    }

    /**
     * values and index come from the caller; the confirmed position reaches
     * SettingsPresenter.onMapChanged through MapChoiceListener.
     */
    fun showMapDialog(values: Array<String>, index: Int) {
        val title = Navigation.appContext.getString(R.string.view_settings_choose_map)
        val callback = MapChoiceListener(this)
        val args = SingleChoiceDialogArgs(
            title = title,
            items = values,
            selectedIndex = index,
            confirmAction = callback
        )
        val builder = component as SingleChoiceDialogParentComponent
        val r = SingleChoiceDialogRouter(builder.gimmeSingleChoice().setArgs(args).build())
            .apply { tag = "MapDialog" }
        val dialogController = r.controller
        dialogController.withRouter(r)
        dialogController.onEnter()
        Navigation.showDialog(r, true)
    }

    /**
     * values and index come from the caller; the confirmed position reaches
     * SettingsPresenter.onGeolocationChanged through GeolocationChoiceListener.
     */
    fun showGeolocationDialog(values: Array<String>, index: Int) {
        val title = Navigation.appContext.getString(R.string.view_settings_choose_geolocation)
        val callback = GeolocationChoiceListener(this)
        val args = SingleChoiceDialogArgs(
            title = title,
            items = values,
            selectedIndex = index,
            confirmAction = callback
        )
        val builder = component as SingleChoiceDialogParentComponent
        val r = SingleChoiceDialogRouter(builder.gimmeSingleChoice().setArgs(args).build())
            .apply { tag = "GeolocationDialog" }
        val dialogController = r.controller
        dialogController.withRouter(r)
        dialogController.onEnter()
        Navigation.showDialog(r, true)
    }

    /**
     * The OK button runs ChangeServerListener, which calls SettingsPresenter.logout().
     */
    fun showChangeServerDialog() {
        val model = DefaultDialogModel(
            Navigation.appContext.getString(R.string.warning),
            Navigation.appContext.getString(R.string.change_server_message),
            Navigation.appContext.getString(R.string.ok_text),
            Navigation.appContext.getString(R.string.f_transfer_cancel),
            ChangeServerListener(this)
        )
        // createDefaultDialogRouter builds the dialog from the parent component, the model and a
        // tag; the cast throws if SettingsRib lacks DefaultDialogParentComponent.
        val r = createDefaultDialogRouter(
            component as DefaultDialogParentComponent,
            model,
            "DialogChangeServer"
        )
        (r.controller as DefaultDialogPresenter).withRouter(r)
        Navigation.showDialog(r, true)
    }

    /**
     * The OK button runs DeleteProfileListener, which calls SettingsPresenter.clearAccountData().
     */
    fun showDeleteProfileDialog() {
        val model = DefaultDialogModel(
            Navigation.appContext.getString(R.string.warning),
            Navigation.appContext.getString(R.string.delete_profile_message),
            Navigation.appContext.getString(R.string.ok_text),
            Navigation.appContext.getString(R.string.f_transfer_cancel),
            DeleteProfileListener(this)
        )
        // Built the same way as the change-server dialog, differing only in the message text, the
        // callback and the tag.
        val r = createDefaultDialogRouter(
            component as DefaultDialogParentComponent,
            model,
            "DialogDeleteProfile"
        )
        (r.controller as DefaultDialogPresenter).withRouter(r)
        Navigation.showDialog(r, true)
    }

    fun showFontDialog() {
        val builder = component as FontDialogParentComponent
        // The settings controller itself receives the font dialog's callbacks, so it must
        // implement FontDialogPresenter.Listener or this cast throws.
        val callback = controller as FontDialogPresenter.Listener
        val r = FontDialogRouter(
            builder.createFontDialogComponentBuilder()
                .setListener(callback)
                .build()
        ).apply { tag = "FontDialog" }
        // Only withRouter is called before navigateTo, so the font screen is pushed as a screen
        // rather than shown as a dialog.
        r.controller.withRouter(r)
        Navigation.navigateTo(r)
    }

    fun showNavigatorsScreen() {
        val componentBuilder = component as NavigatorsBuilderProvider
        // The settings controller itself receives the navigators screen's callbacks, so it must
        // implement NavigatorsInteractor.NavigatorsCallback.
        val callback = controller as NavigatorsInteractor.NavigatorsCallback
        val r = NavigatorsRouter(
            componentBuilder
                .builder()
                .setCallback(callback)
                .build()
        )
        // As with the font screen, the controller gets its router and the screen is pushed with
        // navigateTo.
        r.controller.withRouter(r)
        Navigation.navigateTo(r)
    }
}
