/*
 * The constructor binds a QiwiPhoneView to its layout. The toolbar and the phone spinner are
 * stored in the target's fields, and two views get debounced click listeners: one selects the
 * phone, one shows the tutorial. Both clickable views are kept so unbind() can remove their
 * listeners after clearing the fields. unbind() may be called only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwiphone;

import android.view.View;
import android.widget.Spinner;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * ButterKnife's binding of QiwiPhoneView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class QiwiPhoneView_ViewBinding implements Unbinder {
    private QiwiPhoneView target;
    private View view_select_phone_button;
    private View view_tutorial_button;

    @UiThread
    public QiwiPhoneView_ViewBinding(final QiwiPhoneView target, View source) {
        this.target = target;
        View view;
        // Each lookup throws if its id is missing or the view has a different type. Fields set
        // before a failing lookup stay assigned, and no binding is returned to clear them.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.qiwi_toolbar, "field 'toolbar'", Toolbar.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.select_phone_spinner, "field 'spinner'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.select_phone_button, "method 'onClickButtonSelectPhone'");
        view_select_phone_button = view;
        // The debouncing is shared with every other ButterKnife debounced listener. A tap here
        // just after a tap on the tutorial button is dropped until the posted reset runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonSelectPhone();
            }
        });
        // The local variable view is reused, so view_tutorial_button is what keeps this second
        // view reachable for unbind().
        view = Utils.findRequiredView(source, R.id.tutorial_button, "method 'onShowTutorial'");
        view_tutorial_button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowTutorial();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QiwiPhoneView target = this.target;
        // target is read into a local and nulled before anything else, so a repeated call stops at
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.spinner = null;
        // Both listeners capture target and are removed, so neither button keeps the QiwiPhoneView
        // alive after unbinding.
        view_select_phone_button.setOnClickListener(null);
        view_select_phone_button = null;
        view_tutorial_button.setOnClickListener(null);
        view_tutorial_button = null;
    }
}
