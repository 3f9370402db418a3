/*
 * Adapter for the swipeable push list; it reads items from a PushItemSource and works with the
 * advrecyclerview swipe manager that wraps it. Each row can slide left by a fixed 100 dp to reveal
 * the views behind it. The swiped state lives on the item: onSwipeItem returns actions that set or
 * clear that flag and notify the adapter, and onBindViewHolder restores the slide from it.
 * Pressing a row's remove button deletes the push from the database and from the source, then
 * refreshes the list. Stable ids come from the items.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.hivetaxi.driver.severskcomfort.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.context.AppComponent;
import ru.aldera.hivetaxidriverapp.data.db.DatabaseHelper;

final class SwipeAdapter extends RecyclerView.Adapter
    implements SwipeableItemAdapter {

    /**
     * Repository from the application component; here it is used only to delete pushes.
     */
    private final DatabaseHelper repository = ((AppComponent) App.component.get()).getRepository();
    private PushItemSource source;
    private View.OnClickListener removeClickListener;
    private View.OnClickListener itemClickListener;

    SwipeAdapter(PushItemSource source) {
        this.source = source;
        // One listener of each kind is created here and shared by every row, instead of a new one
        // on each bind.
        this.removeClickListener = new DismissClickListener(this);
        this.itemClickListener = new RetryClickListener(this);

        // Stable ids let RecyclerView and the swipe library track a row across data changes, so
        // getItemId must return a distinct id for each item.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return source.getCount();
    }

    @Override
    public long getItemId(int position) {
        return source.getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return source.getItem(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SwipeViewHolder swipeHolder = (SwipeViewHolder) holder;
        final PushItemSource.Item item = source.getItem(position);

        // The whole row gets the dismiss listener and the sliding container gets the retry
        // listener; each one only checks its adapter reference.
        swipeHolder.itemView.setOnClickListener(removeClickListener);
        swipeHolder.mContainer.setOnClickListener(itemClickListener);

        // Converts 100 dp to pixels: with density 2.0, swipeAmount is 200 px.
        final float density = swipeHolder.itemView.getResources().getDisplayMetrics().density;

        final float swipeAmount = 100f * density;

        // Swipe amounts below are therefore in pixels, not fractions of the row width.
        swipeHolder.setProportionalSwipeAmountModeEnabled(false);
        // A left swipe is capped at swipeAmount and a right swipe is disabled.
        swipeHolder.setMaxLeftSwipeAmount(-swipeAmount);
        swipeHolder.setMaxRightSwipeAmount(0);
        // Restores a row that was left open: an item marked swiped is drawn already slid left by
        // swipeAmount, and any other item is drawn at rest.
        swipeHolder.setSwipeItemHorizontalSlideAmount(
            item.isSwiped() ? -swipeAmount : 0);

        swipeHolder.bind((PushItem) item, this);
        // The position captured here is the one from this bind; the notifyDataSetChanged below
        // rebinds every row, so each button gets its new position after a removal.
        swipeHolder.buttonRemove.setOnClickListener(v -> {
            final PushItem pushItem = (PushItem) source.getItem(position);
            // The database row is deleted first, using the id of the item at this position, and
            // the in-memory entry is removed after it.
            repository.removePush(pushItem.id);
            source.removeItem(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.push_list_item, parent, false);
        return new SwipeViewHolder(view);
    }

    @Override
    public int onGetSwipeReactionType(RecyclerView.ViewHolder holder, int position, int x, int y) {
        // Hit test: the touch point counts as inside when it lies within the container's bounds
        // shifted by the container's current translation.
        final SwipeViewHolder view = (SwipeViewHolder) holder;
        final View containerView = view.mContainer;
        // Adding 0.5 and truncating rounds a positive translation to the nearest pixel, so 12.6
        // becomes 13; truncation goes toward zero, so -199.7 becomes -199.
        final int translatedX = (int) (containerView.getTranslationX() + 0.5f);
        final int translatedY = (int) (containerView.getTranslationY() + 0.5f);
        final int containerViewLeft = containerView.getLeft() + translatedX;
        final int containerViewRight = containerView.getRight() + translatedX;
        final int containerViewTop = containerView.getTop() + translatedY;
        final int containerViewBottom = containerView.getBottom() + translatedY;
        // All four edges are inclusive.
        final boolean result = x >= containerViewLeft && x <= containerViewRight
            && y >= containerViewTop && y <= containerViewBottom;
        // swipe reaction flags: swipeable only when touched inside the container
        return result ? 8194 : 0;
    }

    @Override
    public void onSetSwipeBackground(RecyclerView.ViewHolder holder, int position, int type) {
        final SwipeViewHolder view = (SwipeViewHolder) holder;
        // 0 is the neutral (not swiped) background
        if (type == 0) {
            // Behind views are hidden for type 0 and shown for any other type.
            view.mBehindViews.setVisibility(View.GONE);
        } else {
            view.mBehindViews.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SwipeResultAction onSwipeItem(RecyclerView.ViewHolder holder, int position, int result) {
        final SwipeViewHolder view = (SwipeViewHolder) holder;
        switch (result) {
            // swiped to the left: keep the item open
            case 2:
                return new MoveToSwipedAction(this, position);

            default:
                // Any other result resets the row, except when the holder has no adapter position;
                // in that case no action is returned.
                if (position != RecyclerView.NO_POSITION) {
                    return new ResetSwipeAction(this, position);
                } else {
                    return null;
                }
        }
    }

    @Override
    public void onSwipeItemStarted(RecyclerView.ViewHolder holder, int position) {
        final SwipeViewHolder view = (SwipeViewHolder) holder;
        // Rebinds every row when a swipe begins, so each row's slide offset is applied again from
        // its item's swiped flag.
        notifyDataSetChanged();
    }

    /**
     * Result action for a swipe that ends in a reset: after the library's default handling, it
     * clears the item's swiped flag and refreshes only that row, but only if the flag was set.
     */
    private static final class ResetSwipeAction extends SwipeResultActionDefault {

        private SwipeAdapter adapter;
        private final int position;

        ResetSwipeAction(SwipeAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();
            final PushItemSource.Item item = adapter.source.getItem(position);
            // The check skips a needless notify when the item is already closed.
            if (item.isSwiped()) {
                item.setSwiped(false);
                adapter.notifyItemChanged(position);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the references
            adapter = null;
        }
    }

    /**
     * Result action for a left swipe: the row stays slid open and the item's swiped flag is set,
     * so later binds keep the row open.
     */
    private static final class MoveToSwipedAction extends SwipeResultActionMoveToSwipedDirection {

        private SwipeAdapter adapter;
        private final int position;

        MoveToSwipedAction(SwipeAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();
            final PushItemSource.Item item = adapter.source.getItem(position);
            // Notifies only when the flag actually changes.
            if (!item.isSwiped()) {
                item.setSwiped(true);
                adapter.notifyItemChanged(position);
            }
        }

    }

}
