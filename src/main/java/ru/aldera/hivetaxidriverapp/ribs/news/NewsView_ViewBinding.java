/*
 * Binds five text fields of the news view and three click handlers: close calls onClose, list
 * calls onShowListNews and update calls onUpdate. The one-argument constructor uses the view as
 * both target and source, so lookups search within the view itself. unbind() clears the target,
 * then the texts, then each button's listener and reference.
 */
package ru.aldera.hivetaxidriverapp.ribs.news;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Binds NewsView's texts for ButterKnife.bind(this) and wires its close, list and update buttons;
 * unbind() undoes every step.
 */
public final class NewsView_ViewBinding implements Unbinder {
    private NewsView target;
    /**
     * The three clicked views are kept so unbind() can remove their listeners; the binding assigns
     * none of them to the target.
     */
    private View closeView;
    private View listView;
    private View updateView;

    @UiThread
    public NewsView_ViewBinding(NewsView target) {
        // Lookups start at the view itself, so its layout must already be inflated into it before
        // this runs.
        this(target, target);
    }

    @UiThread
    public NewsView_ViewBinding(final NewsView target, View source) {
        this.target = target;

        // Every lookup throws IllegalStateException naming the field when its id is missing or the
        // view is of another type, so all five texts are set before any listener is attached.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.new_news_title, "field 'titleTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.new_news_time, "field 'timeTextView'", TextView.class);
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.new_news_message, "field 'messageTextView'", TextView.class);
        target.newNewsCount = Utils.findRequiredViewAsType(source, R.id.new_news_count, "field 'newNewsCount'", TextView.class);
        target.newsnext = Utils.findRequiredViewAsType(source, R.id.new_news_next, "field 'newsnext'", TextView.class);

        closeView = Utils.findRequiredView(source, R.id.new_news_close, "method 'onClose'");
        // Debounced, so a rapid second tap on close does not call onClose again.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        listView = Utils.findRequiredView(source, R.id.new_news_list, "method 'onShowListNews'");
        listView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowListNews();
            }
        });
        updateView = Utils.findRequiredView(source, R.id.new_news_update, "method 'onUpdate'");
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdate();
            }
        });
    }

    @Override
    public void unbind() {
        NewsView target = this.target;
        // A second unbind() fails here instead of calling setOnClickListener on a nulled view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.timeTextView = null;
        target.messageTextView = null;
        target.newNewsCount = null;
        target.newsnext = null;

        closeView.setOnClickListener(null);
        closeView = null;
        listView.setOnClickListener(null);
        listView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
