/*
 * Click listener that holds a SwipeAdapter; onClick only checks that the adapter reference is
 * non-null and throws NullPointerException when it is null.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.view.View;

import java.util.Objects;

public final class RetryClickListener implements View.OnClickListener {

    public final SwipeAdapter adapter;

    public RetryClickListener(SwipeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
    }

}
