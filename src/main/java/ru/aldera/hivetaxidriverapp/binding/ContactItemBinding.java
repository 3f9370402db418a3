/*
 * Inflates the contact item layout and holds typed references to its image view and two text
 * views, found once so callers skip repeated lookups. The static inflate method is the only way to
 * build an instance. It inflates the layout, attaches it to the parent only if asked, then checks
 * each required child in a fixed order. It either passes all of them to the private constructor or
 * throws an exception naming the first ID that is absent.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: inflate casts the inflated root once and passes that result for both
   * parameters.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivItemContact;

  @NonNull
  public final TextView tvItemContactText;

  @NonNull
  public final TextView tvItemContactTitle;

  private ContactItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView ivItemContact, @NonNull TextView tvItemContactText,
      @NonNull TextView tvItemContactTitle) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivItemContact = ivItemContact;
    this.tvItemContactText = tvItemContactText;
    this.tvItemContactTitle = tvItemContactTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout parameters without
    // adding the view; adding happens just below, so a true flag with a null parent fails at
    // addView.
    View rootView = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id holding the
    // first missing view's ID for the message below.
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.iv_item_contact;
      ImageView ivItemContact = rootView.findViewById(id);
      if (ivItemContact == null) {
        break missingId;
      }

      id = R.id.tv_item_contact_text;
      TextView tvItemContactText = rootView.findViewById(id);
      if (tvItemContactText == null) {
        break missingId;
      }

      id = R.id.tv_item_contact_title;
      TextView tvItemContactTitle = rootView.findViewById(id);
      if (tvItemContactTitle == null) {
        break missingId;
      }

      return new ContactItemBinding((FrameLayout) rootView, frameLayout, ivItemContact,
          tvItemContactText, tvItemContactTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
