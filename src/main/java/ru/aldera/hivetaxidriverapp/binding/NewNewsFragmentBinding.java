/*
 * Inflates the new_news_fragment layout, checks that its seven children (six text views and one
 * image) are present, and returns a binding that keeps only the LinearLayout root. getRoot is the
 * only access the binding offers.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class NewNewsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NewNewsFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView newNewsClose,
      @NonNull TextView newNewsCount, @NonNull TextView newNewsMessage,
      @NonNull TextView newNewsNext, @NonNull TextView newNewsTime, @NonNull TextView newNewsTitle,
      @NonNull ImageView showListNews) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation. The root is added to it afterwards only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.new_news_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Lookups follow the order close, count, message, next, time, title, list icon. For example,
    // if new_news_time is missing, four lookups pass and the fifth breaks with id set to
    // R.id.new_news_time.
    missingId: {
      id = R.id.new_news_close;
      TextView newNewsClose = (TextView) root.findViewById(id);
      if (newNewsClose == null) {
        break missingId;
      }

      id = R.id.new_news_count;
      TextView newNewsCount = (TextView) root.findViewById(id);
      if (newNewsCount == null) {
        break missingId;
      }

      id = R.id.new_news_message;
      TextView newNewsMessage = (TextView) root.findViewById(id);
      if (newNewsMessage == null) {
        break missingId;
      }

      id = R.id.new_news_next;
      TextView newNewsNext = (TextView) root.findViewById(id);
      if (newNewsNext == null) {
        break missingId;
      }

      id = R.id.new_news_time;
      TextView newNewsTime = (TextView) root.findViewById(id);
      if (newNewsTime == null) {
        break missingId;
      }

      id = R.id.new_news_title;
      TextView newNewsTitle = (TextView) root.findViewById(id);
      if (newNewsTitle == null) {
        break missingId;
      }

      id = R.id.show_list_news;
      // show_list_news is the only ImageView here, so a TextView under that id would fail the cast
      // instead of reporting a missing view.
      ImageView showListNews = (ImageView) root.findViewById(id);
      if (showListNews == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven children were found.
      return new NewNewsFragmentBinding((LinearLayout) root, newNewsClose, newNewsCount,
          newNewsMessage, newNewsNext, newNewsTime, newNewsTitle, showListNews);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
