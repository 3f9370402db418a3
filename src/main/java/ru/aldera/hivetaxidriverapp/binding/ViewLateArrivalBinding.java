/*
 * Inflates the late-arrival picker layout and checks that its six choice containers and its title
 * are present before returning a binding. The static inflate method creates the view tree and may
 * attach it to a parent. It then checks each required ID in turn and throws a NullPointerException
 * naming the first missing one. The binding keeps only the root ConstraintLayout, so callers reach
 * the children through the root.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Привязка представлений разметки выбора времени опоздания.
 */
public final class ViewLateArrivalBinding implements ViewBinding {
    /**
     * The only state kept; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Takes all seven child views but stores only the root, so the children are reachable later
     * only through the root's own lookups.
     */
    private ViewLateArrivalBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull LinearLayoutCompat late10Container,
                                   @NonNull LinearLayoutCompat late15Container,
                                   @NonNull LinearLayoutCompat late20Container,
                                   @NonNull LinearLayoutCompat late25Container,
                                   @NonNull LinearLayoutCompat late3Container,
                                   @NonNull LinearLayoutCompat late5Container,
                                   @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates view_late_arrival, adds it to {@code parent} when
     * {@code attachToParent} is set, and checks that all child views exist.
     */
    @NonNull
    public static ViewLateArrivalBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent to build layout params, but it
        // returns the inflated root rather than parent, and the later cast to ConstraintLayout
        // depends on that.
        View rootView = inflater.inflate(R.layout.view_late_arrival, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise addView throws.
            // Because the view is attached before the checks, a failed check throws after the view
            // is already inside parent.
            parent.addView(rootView);
        }
        int id;
        rr_binding:
        {
            // id tracks the current lookup; if the 10 and 15 containers exist but the 20 one does
            // not, the message names R.id.fl_view_late_20.
            id = R.id.fl_view_late_10;
            LinearLayoutCompat late10Container = rootView.findViewById(id);
            if (late10Container == null) {
                break rr_binding;
            }

            id = R.id.fl_view_late_15;
            LinearLayoutCompat late15Container = rootView.findViewById(id);
            if (late15Container == null) {
                break rr_binding;
            }

            id = R.id.fl_view_late_20;
            LinearLayoutCompat late20Container = rootView.findViewById(id);
            if (late20Container == null) {
                break rr_binding;
            }

            id = R.id.fl_view_late_25;
            LinearLayoutCompat late25Container = rootView.findViewById(id);
            if (late25Container == null) {
                break rr_binding;
            }

            id = R.id.fl_view_late_3;
            LinearLayoutCompat late3Container = rootView.findViewById(id);
            if (late3Container == null) {
                break rr_binding;
            }

            id = R.id.fl_view_late_5;
            LinearLayoutCompat late5Container = rootView.findViewById(id);
            if (late5Container == null) {
                break rr_binding;
            }

            id = R.id.tv_view_late_title;
            AppCompatTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break rr_binding;
            }

            // Fails with ClassCastException if the layout root is not a ConstraintLayout, even
            // when every child was found.
            return new ViewLateArrivalBinding((ConstraintLayout) rootView, late10Container,
                    late15Container, late20Container, late25Container, late3Container,
                    late5Container, titleText);
        }
        // Reached only through a break; the resource name comes from the ID of the first missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
