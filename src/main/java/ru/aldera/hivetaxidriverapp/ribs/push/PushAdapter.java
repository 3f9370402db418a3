/*
 * RecyclerView adapter that shows a list of PushItem objects by inflating push_item rows and
 * handing each row's content to PushViewHolder. The list passed in is stored as is, not copied.
 * Each holder receives the adapter so it can call notifyDataSetChanged after marking an item read.
 */
package ru.aldera.hivetaxidriverapp.ribs.push;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hivetaxi.driver.severskcomfort.R;

import java.util.ArrayList;

public final class PushAdapter extends RecyclerView.Adapter {

    private final ArrayList<PushItem> items;

    PushAdapter(ArrayList<PushItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PushViewHolder instances.
        final PushViewHolder viewHolder = (PushViewHolder) holder;
        viewHolder.bind(items, position, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.push_item, parent, false);
        return new PushViewHolder(view);
    }

}
