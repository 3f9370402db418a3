/*
 * Row view for the swipeable push list; it extends the library's swipeable holder with a sliding
 * container and a layer of views behind it. bind fills the time, optional title and message, and
 * it picks the background and ok-button visibility from the unread flag. Tapping the content of an
 * unread item marks it read in the database and in memory, switches the background at once and
 * asks the adapter to redraw.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;

public final class SwipeViewHolder extends AbstractSwipeableItemViewHolder {
    /**
     * Repository from the application component; here it is used to mark pushes read.
     */
    private final DatabaseHelper repository = ((AppComponent) App.component.get()).getRepository();
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.behind_views)
    RelativeLayout mBehindViews;
    @BindView(R.id.cont_view)
    LinearLayout contView;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.ok_button)
    TextView okButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;
    /**
     * Remove button; SwipeAdapter sets its click handler on every bind.
     */
    @BindView(R.id.button1)
    TextView buttonRemove;

    private PushItem item;
    private SwipeAdapter adapter;

    SwipeViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields, so it must run before bind.
        ButterKnife.bind(this, itemView);
    }

    public void bind(PushItem item, SwipeAdapter adapter) {
        this.item = item;
        this.adapter = adapter;

        // Example: an unread item gets bg_item_push_now and a visible ok button; a read item gets
        // bg_push_normal and no button.
        contView.setBackgroundResource(item.unread ? R.drawable.bg_item_push_now : R.drawable.bg_push_normal);
        okButton.setVisibility(item.unread ? View.VISIBLE : View.GONE);

        time.setText(item.getTimeText());

        // A null title hides the view, so a recycled holder cannot keep showing a title from an
        // earlier bind.
        if (item.title != null) {
            title.setVisibility(View.VISIBLE);
            title.setText(item.title);
        } else {
            title.setVisibility(View.GONE);
        }

        message.setText(item.message);
    }

    @Override
    public View getSwipeableContainerView() {
        // Tells the swipe library which view to slide; SwipeAdapter's hit test measures this same
        // view.
        return mContainer;
    }

    @OnClick(R.id.cont_view)
    void onContView() {
        // Taps on items that are already read are ignored.
        if (!item.unread)
            return;

        repository.markPushRead(item.id);
        item.unread = false;
        // The background changes at once, before the full redraw below rebinds the row.
        contView.setBackgroundResource(R.drawable.bg_push_normal);
        adapter.notifyDataSetChanged();

    }

}
