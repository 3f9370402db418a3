/*
 * Connects ActivityStart's progressBar field to its view in the layout and clears it on unbind;
 * the activity reference is nulled on the first unbind, so a second call throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.start;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.severskcomfort.R;

public final class ActivityStart_ViewBinding implements Unbinder {
	private ActivityStart activity;

	@UiThread
	public ActivityStart_ViewBinding(ActivityStart activity, View source) {
		this.activity = activity;

		// Throws when the layout lacks this id or the view is not a ProgressBar.
		activity.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_start_activity, "field 'progressBar'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		ActivityStart activity = this.activity;
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.progressBar = null;
	}
}
