/*
 * Click listener that holds a SwipeAdapter; onClick only checks that the adapter reference is
 * non-null and throws NullPointerException when it is null.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.view.View;

import java.util.Objects;

public final class DismissClickListener implements View.OnClickListener {

    public final SwipeAdapter adapter;

    public DismissClickListener(SwipeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
    }

}
