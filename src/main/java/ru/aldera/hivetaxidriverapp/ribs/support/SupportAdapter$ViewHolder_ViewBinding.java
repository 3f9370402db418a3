/*
 * Assigns a support row's name text and icon views from its layout into the holder's fields, and
 * nulls them on unbind. The holder reference is cleared on the first unbind, so calling unbind
 * twice throws IllegalStateException.
 */
package ru.aldera.hivetaxidriverapp.ribs.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.severskcomfort.R;

public final class SupportAdapter$ViewHolder_ViewBinding implements Unbinder {
	private SupportAdapter.ViewHolder viewHolder;

	@UiThread
	public SupportAdapter$ViewHolder_ViewBinding(SupportAdapter.ViewHolder holder, View source) {
		this.viewHolder = holder;

		// findRequiredViewAsType throws when the id is missing or the view has another type.
		holder.tvName = Utils.findRequiredViewAsType(source, R.id.item_support_name, "field 'tvName'", TextView.class);
		holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.item_support_icon, "field 'ivIcon'", ImageView.class);
	}

	@Override
	public void unbind() {
		SupportAdapter.ViewHolder holder = this.viewHolder;
		if (holder == null) throw new IllegalStateException("Bindings already cleared.");
		this.viewHolder = null;

		holder.tvName = null;
		holder.ivIcon = null;
	}
}
