/*
 * Wraps the home drawer layout so callers reach its icons, labels and separators through typed
 * fields instead of repeated lookups. The static bind method walks a fixed list of resource IDs
 * under a given root view. It stops at the first ID it cannot find and throws a
 * NullPointerException naming it. Only after every lookup succeeds does it cast the root to
 * NestedScrollView and pass all found views to the private constructor, which copies a subset into
 * public final fields. Nothing changes after construction, so one binding stays tied to the view
 * tree it was built from.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Привязка представлений бокового меню главного экрана.
 */
public final class HomeDrawerBinding implements ViewBinding {
    /**
     * The same object bind received, cast to NestedScrollView; getRoot hands it back so the owner
     * can attach or inspect the whole drawer.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Public fields are set once in the constructor and are non-null whenever bind returns,
     * because each value came from a lookup that was checked before construction.
     */
    @NonNull
    public final ImageView callsignIcon;

    @NonNull
    public final ImageView carModelIcon;

    @NonNull
    public final ImageView certificateIcon;

    @NonNull
    public final ImageView hitchhikeIcon;

    @NonNull
    public final TextView aboutText;

    @NonNull
    public final TextView callsignText;

    @NonNull
    public final TextView carModelText;

    @NonNull
    public final TextView certificateText;

    @NonNull
    public final TextView debugText;

    @NonNull
    public final TextView hitchhikeText;

    @NonNull
    public final TextView notificationsText;

    @NonNull
    public final TextView regnumText;

    @NonNull
    public final TextView settingsText;

    @NonNull
    public final TextView supportText;

    @NonNull
    public final TextView versionText;

    /**
     * Typed as a plain View, so bind accepts any view class under this ID; only its presence
     * matters.
     */
    @NonNull
    public final View certificateSeparator;

    /**
     * The constructor takes every view that bind found but keeps only the fields declared in this
     * class. The other icons and separators are still required by bind, so removing them from the
     * layout makes binding fail even though nothing here exposes them.
     */
    private HomeDrawerBinding(@NonNull NestedScrollView rootView,
                              @NonNull ImageView aboutIcon,
                              @NonNull ImageView callsignIcon,
                              @NonNull ImageView carModelIcon,
                              @NonNull ImageView certificateIcon,
                              @NonNull ImageView debugIcon,
                              @NonNull ImageView hitchhikeIcon,
                              @NonNull ImageView notificationsIcon,
                              @NonNull ImageView settingsIcon,
                              @NonNull ImageView supportIcon,
                              @NonNull TextView aboutText,
                              @NonNull TextView callsignText,
                              @NonNull TextView carModelText,
                              @NonNull TextView certificateText,
                              @NonNull TextView debugText,
                              @NonNull TextView hitchhikeText,
                              @NonNull TextView notificationsText,
                              @NonNull TextView notificationsCountText,
                              @NonNull TextView regnumText,
                              @NonNull TextView settingsText,
                              @NonNull TextView supportText,
                              @NonNull TextView versionText,
                              @NonNull View certificateSeparator,
                              @NonNull View footerSeparator,
                              @NonNull View headerSeparator,
                              @NonNull NestedScrollView rootScrollView) {
        // Assignment order has no effect here, but each final field must be assigned exactly once
        // in this constructor or the class does not compile.
        this.rootView = rootView;
        this.callsignIcon = callsignIcon;
        this.carModelIcon = carModelIcon;
        this.certificateIcon = certificateIcon;
        this.hitchhikeIcon = hitchhikeIcon;
        this.aboutText = aboutText;
        this.callsignText = callsignText;
        this.carModelText = carModelText;
        this.certificateText = certificateText;
        this.debugText = debugText;
        this.hitchhikeText = hitchhikeText;
        this.notificationsText = notificationsText;
        this.regnumText = regnumText;
        this.settingsText = settingsText;
        this.supportText = supportText;
        this.versionText = versionText;
        this.certificateSeparator = certificateSeparator;
        // aboutIcon and notificationsCountText are declared at the bottom of the class, yet Java
        // lets the constructor assign final fields wherever they are declared.
        this.aboutIcon = aboutIcon;
        this.notificationsCountText = notificationsCountText;
    }

    /**
     * Required by ViewBinding; returns the stored root without any further lookup.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Takes a view that is already inflated, so inflation and attachment stay with the caller.
     * Each lookup uses findViewById on rootView, which searches rootView itself and its
     * descendants.
     */
    @NonNull
    public static HomeDrawerBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // The labelled block lets any failed lookup jump straight to the error code after it;
        // reaching the return inside means every check passed.
        rr_binding:
        {
            // id is overwritten before each lookup, so after a break it still holds the ID that
            // failed. For example, if the about icon exists but the callsign icon does not, id
            // equals R.id.iv_home_drawer_callsign when control leaves the block.
            id = R.id.iv_home_drawer_about;
            // findViewById is generic and takes its type from this variable, so an element with
            // this ID that is not an ImageView throws ClassCastException here instead of reaching
            // the missing-view error.
            ImageView aboutIcon = rootView.findViewById(id);
            if (aboutIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_home_drawer_callsign;
            ImageView callsignIcon = rootView.findViewById(id);
            if (callsignIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_home_drawer_car_model;
            ImageView carModelIcon = rootView.findViewById(id);
            if (carModelIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_home_drawer_certificate;
            ImageView certificateIcon = rootView.findViewById(id);
            if (certificateIcon == null) {
                break rr_binding;
            }

            // The debug icon and text are required like every other child, so a layout without
            // them cannot be bound.
            id = R.id.iv_home_drawer_debug;
            ImageView debugIcon = rootView.findViewById(id);
            if (debugIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_home_drawer_hitchhike;
            ImageView hitchhikeIcon = rootView.findViewById(id);
            if (hitchhikeIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_home_drawer_notifications;
            ImageView notificationsIcon = rootView.findViewById(id);
            if (notificationsIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_home_drawer_settings;
            ImageView settingsIcon = rootView.findViewById(id);
            if (settingsIcon == null) {
                break rr_binding;
            }

            id = R.id.iv_home_drawer_support;
            ImageView supportIcon = rootView.findViewById(id);
            if (supportIcon == null) {
                break rr_binding;
            }

            id = R.id.tv_home_drawer_about;
            TextView aboutText = rootView.findViewById(id);
            if (aboutText == null) {
                break rr_binding;
            }

            id = R.id.tv_home_drawer_callsign;
            TextView callsignText = rootView.findViewById(id);
            if (callsignText == null) {
                break rr_binding;
            }

            id = R.id.tv_home_drawer_car_model;
            TextView carModelText = rootView.findViewById(id);
            if (carModelText == null) {
                break rr_binding;
            }

            id = R.id.tv_home_drawer_certificate;
            TextView certificateText = rootView.findViewById(id);
            if (certificateText == null) {
                break rr_binding;
            }

            id = R.id.tv_home_drawer_debug;
            TextView debugText = rootView.findViewById(id);
            if (debugText == null) {
                break rr_binding;
            }

            id = R.id.tv_home_drawer_hitchhike;
            TextView hitchhikeText = rootView.findViewById(id);
            if (hitchhikeText == null) {
                break rr_binding;
            }

            id = R.id.tv_home_drawer_notifications;
            TextView notificationsText = rootView.findViewById(id);
            if (notificationsText == null) {
                break rr_binding;
            }

            // The notification count label is required even though it gets no icon of its own.
            id = R.id.tv_home_drawer_notifications_count;
            TextView notificationsCountText = rootView.findViewById(id);
            if (notificationsCountText == null) {
                break rr_binding;
            }

            id = R.id.tv_home_drawer_regnum;
            TextView regnumText = rootView.findViewById(id);
            if (regnumText == null) {
                break rr_binding;
            }

            id = R.id.tv_home_drawer_settings;
            TextView settingsText = rootView.findViewById(id);
            if (settingsText == null) {
                break rr_binding;
            }

            id = R.id.tv_home_drawer_support;
            TextView supportText = rootView.findViewById(id);
            if (supportText == null) {
                break rr_binding;
            }

            id = R.id.tv_home_drawer_version;
            TextView versionText = rootView.findViewById(id);
            if (versionText == null) {
                break rr_binding;
            }

            id = R.id.v_home_drawer_certificate_separator;
            View certificateSeparator = rootView.findViewById(id);
            if (certificateSeparator == null) {
                break rr_binding;
            }

            id = R.id.v_home_drawer_footer_separator;
            View footerSeparator = rootView.findViewById(id);
            if (footerSeparator == null) {
                break rr_binding;
            }

            id = R.id.v_home_drawer_header_separator;
            View headerSeparator = rootView.findViewById(id);
            if (headerSeparator == null) {
                break rr_binding;
            }

            // This cast runs only after all lookups succeed, so a root of the wrong type passes
            // every missing-view check and then fails here with ClassCastException.
            NestedScrollView rootScrollView = (NestedScrollView) rootView;

            // rootView is cast again for the first argument, so the root field and the final
            // constructor argument refer to the same object.
            return new HomeDrawerBinding((NestedScrollView) rootView, aboutIcon, callsignIcon,
                    carModelIcon, certificateIcon, debugIcon, hitchhikeIcon, notificationsIcon,
                    settingsIcon, supportIcon, aboutText, callsignText, carModelText,
                    certificateText, debugText, hitchhikeText, notificationsText,
                    notificationsCountText, regnumText, settingsText, supportText, versionText,
                    certificateSeparator, footerSeparator, headerSeparator,
                    rootScrollView);
        }
        // Reached only through a break. getResourceName returns the full package:type/entry form,
        // so the message identifies the exact layout element that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound drawer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Declared after bind but assigned in the constructor like the other final fields; it is
     * non-null after a successful bind.
     */
    @NonNull
    public final ImageView aboutIcon;

    @NonNull
    public final TextView notificationsCountText;
}
