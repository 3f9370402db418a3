/*
 * Inflates the view_about layout and gathers its eight required child views into one holder whose
 * root is a LinearLayout. The static inflate is the only way to build it: it looks up each child
 * by id in a fixed order and throws as soon as one is absent, so a returned binding has every
 * public field set. All fields are final and assigned once in the private constructor.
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

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class AboutBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; inflate casts it to LinearLayout, so a
   * layout with another root class fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final LinearLayout ownerContainer;

  @NonNull
  public final TextView ownerName;

  @NonNull
  public final TextView ownerPrivacyPolicy;

  @NonNull
  public final TextView ownerUrl;

  @NonNull
  public final TextView ownerUserAgreement;

  @NonNull
  public final Toolbar tbViewAbout;

  @NonNull
  public final ImageView supportForum;

  private AboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView supportForum,
      @NonNull LinearLayout ownerContainer, @NonNull Toolbar tbViewAbout,
      @NonNull TextView appVersion, @NonNull TextView ownerName,
      @NonNull TextView ownerPrivacyPolicy, @NonNull TextView ownerUrl,
      @NonNull TextView ownerUserAgreement) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.ownerContainer = ownerContainer;
    this.ownerName = ownerName;
    this.ownerPrivacyPolicy = ownerPrivacyPolicy;
    this.ownerUrl = ownerUrl;
    this.ownerUserAgreement = ownerUserAgreement;
    this.tbViewAbout = tbViewAbout;
    this.supportForum = supportForum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; attaching is done by hand just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.iv_support_forum;
      ImageView supportForum = root.findViewById(id);
      if (supportForum == null) {
        break missingId;
      }

      id = R.id.ll_owner_container;
      LinearLayout ownerContainer = root.findViewById(id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.tb_view_about;
      Toolbar tbViewAbout = root.findViewById(id);
      if (tbViewAbout == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView appVersion = root.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.tv_owner_name;
      TextView ownerName = root.findViewById(id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.tv_owner_privacy_policy;
      TextView ownerPrivacyPolicy = root.findViewById(id);
      if (ownerPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_owner_url;
      TextView ownerUrl = root.findViewById(id);
      if (ownerUrl == null) {
        break missingId;
      }

      id = R.id.tv_owner_user_agreement;
      TextView ownerUserAgreement = root.findViewById(id);
      if (ownerUserAgreement == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the argument order follows the constructor
      // signature, which differs from the field order, so a new view must be placed by position.
      return new AboutBinding((LinearLayout) root, supportForum, ownerContainer, tbViewAbout,
          appVersion, ownerName, ownerPrivacyPolicy, ownerUrl, ownerUserAgreement);
    }
    // Example: if tv_owner_name is absent, every earlier view was found, id still holds
    // R.id.tv_owner_name, and getResourceName yields its full package:type/entry name for the
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
