/*
 * Binds PushViewHolder's row views and its click handler, following the ButterKnife Unbinder
 * pattern. The constructor looks up the container once and uses it both as the contView field and
 * as the target of a debounced click listener that calls onContView. It then binds the four text
 * views. unbind clears every bound field and the listener, and a second call throws
 * IllegalStateException.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.severskcomfort.R;

public final class PushViewHolder_ViewBinding implements Unbinder {
    private PushViewHolder target;
    private View contViewListener;

    @UiThread
    public PushViewHolder_ViewBinding(final PushViewHolder target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.cont_view, "field 'contView' and method 'onContView'");
        // castView throws unless the found view is a LinearLayout, so one lookup serves both the
        // field and the listener.
        target.contView = Utils.castView(view, R.id.cont_view, "field 'contView'", LinearLayout.class);
        contViewListener = view;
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
    }

    @Override
    public void unbind() {
        PushViewHolder target = this.target;
        // Stops a second unbind from running on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contView = null;
        target.time = null;
        target.okButton = null;
        target.title = null;
        target.message = null;

        // Detaching the listener removes the view's reference to the anonymous class that captures
        // the holder.
        contViewListener.setOnClickListener(null);
        contViewListener = null;
    }
}
