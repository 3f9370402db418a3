/*
 * Binds FontDialogView's two labels and seek bar, and wires three click targets (cancel, OK and
 * the background) to the view's handler methods. unbind() nulls the fields and removes the click
 * listeners, so after it the binding and its views no longer point at each other. The binding must
 * be built before the view uses these fields, and unbind() may run only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hivetaxi.driver.severskcomfort.R;

/**
 * ButterKnife's binding of FontDialogView: looks up its @BindView fields and wires its @OnClick
 * methods; unbind() clears them.
 */
public final class FontDialogView_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), so a second call fails at the guard.
     */
    private FontDialogView target;
    /**
     * The clicked views are kept so unbind() can remove their listeners.
     */
    private View view_iv_view_font_dialog_cancel;
    private View view_flt_view_font_dialog_ok;
    private View view_flt_view_font_view_background;

    @UiThread
    public FontDialogView_ViewBinding(final FontDialogView target, View source) {
        this.target = target;
        // Reused for each clickable view in turn.
        View view;
        // Throws if the layout lacks this id or the view is not an AppCompatTextView.
        target.label = Utils.findRequiredViewAsType(source, R.id.tv_view_font_label, "field 'label'", AppCompatTextView.class);
        target.valueLabel = Utils.findRequiredViewAsType(source, R.id.tv_view_font_dialog_size_value, "field 'valueLabel'", AppCompatTextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_view_font_dialog, "field 'seekBar'", AppCompatSeekBar.class);
        // findRequiredView throws if the layout has no cancel view. The quoted method name goes
        // into that error.
        view = Utils.findRequiredView(source, R.id.iv_view_font_dialog_cancel, "method 'onCancelClicked'");
        view_iv_view_font_dialog_cancel = view;
        // ButterKnife's debouncing listener ignores a click that arrives before it re-enables
        // itself on the main thread, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
        // The OK button, wired the same way to onOkClicked.
        view = Utils.findRequiredView(source, R.id.flt_view_font_dialog_ok, "method 'onOkClicked'");
        view_flt_view_font_dialog_ok = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClicked();
            }
        });
        // A tap on the background behind the dialog goes to onBackgroundClicked.
        view = Utils.findRequiredView(source, R.id.flt_view_font_view_background, "method 'onBackgroundClicked'");
        view_flt_view_font_view_background = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackgroundClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FontDialogView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.label = null;
        target.valueLabel = null;
        target.seekBar = null;
        // Listeners are removed before the references are dropped, so later clicks no longer reach
        // the cleared view.
        view_iv_view_font_dialog_cancel.setOnClickListener(null);
        view_iv_view_font_dialog_cancel = null;
        view_flt_view_font_dialog_ok.setOnClickListener(null);
        view_flt_view_font_dialog_ok = null;
        view_flt_view_font_view_background.setOnClickListener(null);
        view_flt_view_font_view_background = null;
    }
}
