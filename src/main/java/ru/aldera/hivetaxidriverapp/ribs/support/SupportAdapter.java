/*
 * Shows a list of support entries, each row a name, an icon and a click link taken from three
 * lists read in parallel by position. The item count comes from the names list alone. Each of the
 * three bindings is guarded on its own, so a shorter or null list leaves only that part of the row
 * unset.
 */
package ru.aldera.hivetaxidriverapp.ribs.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.text.StringUtils;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.hivetaxi.driver.severskcomfort.R;

import java.util.List;


public final class SupportAdapter extends RecyclerView.Adapter {
	private final List<String> items;
	private final List<String> links;
	private final List<Integer> icons;

	public SupportAdapter(List<String> items, List<String> links, List<Integer> icons) {
		this.items = items;
		this.links = links;
		this.icons = icons;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
		ViewHolder viewHolder = (ViewHolder) holder;
		try {
			String name = this.items.get(index);
			viewHolder.tvName.setText(name);
		} catch (NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		try {
			String link = this.links.get(index);
			if (link.equals("market://details?id=")) {
				String packageName = viewHolder.itemView.getContext().getPackageName();
				link += packageName;
			}
			viewHolder.itemView.setOnClickListener(new LinkClickListener(link, viewHolder));
		} catch (NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		try {
			// Unboxing a null entry throws NullPointerException, which is caught the same way as a
			// missing index.
			int icon = this.icons.get(index);
			viewHolder.ivIcon.setImageResource(icon);
		} catch (NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(StringUtils.inflateView(parent, R.layout.item_support, parent, false));
	}


	static final class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_support_name)
		TextView tvName;
		@BindView(R.id.item_support_icon)
		ImageView ivIcon;

		ViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}
	}
}
