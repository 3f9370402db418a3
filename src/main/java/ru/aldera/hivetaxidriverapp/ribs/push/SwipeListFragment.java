/*
 * Fragment that hosts the swipeable push list. onViewCreated builds its parts in a fixed order:
 * layout manager, touch guard, swipe manager, a SwipeAdapter over an item source owned by a data
 * fragment under the parent, the swipe-wrapped adapter and a dismiss animator. It then attaches
 * the guard and the swipe manager to the RecyclerView. onDestroyView releases the managers,
 * detaches the animator and adapter, releases the wrapped adapter and nulls every field, so the
 * fragment keeps no view objects after its view is destroyed.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.hivetaxi.driver.severskcomfort.R;

public final class SwipeListFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewSwipeManager swipeManager;
    private RecyclerViewTouchActionGuardManager touchGuardManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This method only inflates the layout; all setup happens in onViewCreated once the view
        // exists.
        return inflater.inflate(R.layout.fragment_recycler_list_view, container, false);
    }

    @Override
    public void onDestroyView() {
        // Each teardown step is null-checked, so teardown still works if onViewCreated did not run
        // or did not finish.
        if (swipeManager != null) {
            swipeManager.release();
            swipeManager = null;
        }
        if (touchGuardManager != null) {
            touchGuardManager.release();
            touchGuardManager = null;
        }
        if (recyclerView != null) {
            // Clearing the animator and the adapter drops the RecyclerView's references to them
            // before the field is nulled.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (wrappedAdapter != null) {
            // releaseAll releases the swipe wrapper together with the adapters it wraps.
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        layoutManager = null;
        // super is called last, after this fragment has dropped its own references.
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        touchGuardManager = new RecyclerViewTouchActionGuardManager();
        // Vertical scrolling is intercepted while a swipe animation runs.
        touchGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        touchGuardManager.setEnabled(true);
        swipeManager = new RecyclerViewSwipeManager();

        // The parent must be a FragmentPageSwipe, otherwise this cast throws ClassCastException.
        final Fragment parent = (FragmentPageSwipe) getParentFragment();
        // The item source comes from the parent's child fragment tagged "data provider", which
        // must already be added; without a parent fragment the adapter gets null.
        final PushItemSource itemSource = parent != null ? ((PushDataFragment) parent.getChildFragmentManager().findFragmentByTag("data provider")).getItemSource() : null;
        SwipeAdapter swipeAdapter = new SwipeAdapter(itemSource);
        // The RecyclerView gets the swipe manager's wrapper, not swipeAdapter itself, and
        // onDestroyView later releases that wrapper.
        wrappedAdapter = swipeManager.createWrappedAdapter(swipeAdapter);
        SimpleItemAnimator animator = new SwipeDismissItemAnimator();
        // With change animations off, notifyItemChanged after a swipe redraws the row in place
        // without a cross-fade.
        animator.setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(animator);
        // Both managers are attached after the adapter and animator are set, the touch guard first
        // and then the swipe manager.
        touchGuardManager.attachRecyclerView(recyclerView);
        swipeManager.attachRecyclerView(recyclerView);
    }
}
