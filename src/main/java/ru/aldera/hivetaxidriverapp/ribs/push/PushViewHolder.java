/*
 * Row view for a push notification in PushAdapter's list. bind copies the item's time, optional
 * title and message into the bound views, and it picks the background and ok-button visibility
 * from the unread flag. Tapping the row container of an unread item records it as read in the
 * database, clears the flag in memory and asks the adapter to redraw.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hivetaxi.driver.severskcomfort.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;

public final class PushViewHolder extends RecyclerView.ViewHolder {
    /**
     * Repository fetched from the application component each time a holder is created; here it is
     * used only to mark pushes read.
     */
    private final DatabaseHelper repository = ((AppComponent) App.component.get()).getRepository();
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

    private PushItem item;
    private PushAdapter adapter;

    PushViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields, which stay null until this call.
        ButterKnife.bind(this, itemView);
    }

    public void bind(ArrayList<PushItem> items, int position, PushAdapter adapter) {
        this.item = items.get(position);
        this.adapter = adapter;

        // Example: an unread item gets the checked background and a visible ok button; a read item
        // gets the plain background and the button is removed from the layout.
        contView.setBackgroundResource(item.unread ? R.drawable.bg_item_crash_shecked : R.drawable.bg_item_crash);
        okButton.setVisibility(item.unread ? View.VISIBLE : View.GONE);

        time.setText(item.getTimeText());

        if (item.title != null) {
            // A titled item always gets the checked background, which overrides the unread-based
            // choice above, so the order of these two steps matters.
            contView.setBackgroundResource(R.drawable.bg_item_crash_shecked);
            title.setVisibility(View.VISIBLE);
            title.setText(item.title);
        } else {
            title.setVisibility(View.GONE);
        }

        message.setText(item.message);
    }

    @OnClick(R.id.cont_view)
    void onContView() {
        // Taps on items that are already read are ignored, so a repeated tap writes nothing to the
        // database.
        if (!item.unread)
            return;

        repository.markPushRead(item.id);
        item.unread = false;
        // Redraws every row so this one is rebound with the read styling.
        adapter.notifyDataSetChanged();

    }

}
