/*
 * Click handler for a support row. It takes a context from the row's holder at click time and
 * starts a view intent for the stored link, showing a toast when no installed app can handle it.
 */
package ru.aldera.hivetaxidriverapp.ribs.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.hivetaxi.driver.severskcomfort.R;

/**
 * Opens the support row's link (phone, messenger or store page) in the app that handles it.
 */
final class LinkClickListener implements View.OnClickListener {
	private final String link;
	private final SupportAdapter.ViewHolder viewHolder;

	LinkClickListener(String link, SupportAdapter.ViewHolder viewHolder) {
		this.link = link;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onClick(View v) {
		Context context = viewHolder.itemView.getContext();
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch (ActivityNotFoundException e) {
			// Without this catch, a link that no app handles would crash the click.
			Toast.makeText(context, R.string.error_load_market, Toast.LENGTH_LONG).show();
		}
	}
}
