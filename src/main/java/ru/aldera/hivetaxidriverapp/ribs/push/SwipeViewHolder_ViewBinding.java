/*
 * Binds SwipeViewHolder's views and its click handler, following the ButterKnife Unbinder pattern.
 * The constructor first binds the sliding container and the behind layer. It then looks up the
 * content view once, stores it as contView and attaches a debounced listener that calls
 * onContView, and finally binds the text views and the remove button. unbind clears all eight
 * fields and the listener; it may run once, and a second call throws IllegalStateException.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.severskcomfort.R;

public final class SwipeViewHolder_ViewBinding implements Unbinder {
    private SwipeViewHolder target;
    private View contViewListener;

    @UiThread
    public SwipeViewHolder_ViewBinding(final SwipeViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, so a
        // layout mismatch fails when the holder is created.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
        target.mBehindViews = Utils.findRequiredViewAsType(source, R.id.behind_views, "field 'mBehindViews'", RelativeLayout.class);

        View view = Utils.findRequiredView(source, R.id.cont_view, "field 'contView' and method 'onContView'");
        // One lookup serves both the field and the listener; castView throws unless the view is a
        // LinearLayout.
        target.contView = Utils.castView(view, R.id.cont_view, "field 'contView'", LinearLayout.class);
        contViewListener = view;
        // The debouncing listener drops rapid repeated taps, so a quick double tap calls
        // onContView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContView();
            }
        });

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.okButton = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'okButton'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        target.buttonRemove = Utils.findRequiredViewAsType(source, R.id.button1, "field 'buttonRemove'", TextView.class);
    }

    @Override
    public void unbind() {
        SwipeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling first makes any later unbind fail the check above.
        this.target = null;

        target.mContainer = null;
        target.mBehindViews = null;
        target.contView = null;
        target.time = null;
        target.okButton = null;
        target.title = null;
        target.message = null;
        target.buttonRemove = null;

        // Removing the listener drops the view's reference to the anonymous class that captures
        // target.
        contViewListener.setOnClickListener(null);
        contViewListener = null;
    }
}
