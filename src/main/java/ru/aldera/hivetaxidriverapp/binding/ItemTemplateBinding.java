/*
 * Binds an existing list-item view with a ConstraintLayout root to its radio button, name and
 * description texts and three click-area views. It also checks two icons and an inner
 * LinearLayoutCompat. The fields hold only the radio button, the texts and the click areas, while
 * the icons and inner layout are confirmed present but not kept. Lookups stop at the first absent
 * id and throw with its resource name.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton rbItemTemplate;

  @NonNull
  public final AppCompatTextView tvItemTemplateDescription;

  @NonNull
  public final AppCompatTextView tvItemTemplateName;

  /**
   * The click-area fields are typed as plain View, so any widget class with these ids satisfies
   * the binding.
   */
  @NonNull
  public final View vItemDeleteClickArea;

  @NonNull
  public final View vItemEditClickArea;

  @NonNull
  public final View vItemTemplateClickArea;

  private ItemTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivItemTemplateDelete,
      @NonNull AppCompatImageView ivItemTemplateEdit,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull ConstraintLayout llButtons,
      @NonNull AppCompatRadioButton rbItemTemplate,
      @NonNull AppCompatTextView tvItemTemplateDescription,
      @NonNull AppCompatTextView tvItemTemplateName, @NonNull View vItemDeleteClickArea,
      @NonNull View vItemEditClickArea, @NonNull View vItemTemplateClickArea) {
    this.rootView = rootView;
    this.rbItemTemplate = rbItemTemplate;
    this.tvItemTemplateDescription = tvItemTemplateDescription;
    this.tvItemTemplateName = tvItemTemplateName;
    this.vItemDeleteClickArea = vItemDeleteClickArea;
    this.vItemEditClickArea = vItemEditClickArea;
    this.vItemTemplateClickArea = vItemTemplateClickArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_template_delete;
      AppCompatImageView ivItemTemplateDelete = (AppCompatImageView) rootView.findViewById(id);
      if (ivItemTemplateDelete == null) {
        break missingId;
      }

      id = R.id.iv_item_template_edit;
      AppCompatImageView ivItemTemplateEdit = (AppCompatImageView) rootView.findViewById(id);
      if (ivItemTemplateEdit == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under rootView, so these ids may sit at any depth,
      // not only directly under the root.
      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) rootView.findViewById(id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      // The root is cast between lookups and later serves as both the binding root and the
      // llButtons argument. A root of another type therefore fails here with ClassCastException
      // after the first three lookups pass.
      ConstraintLayout llButtons = (ConstraintLayout) rootView;

      id = R.id.rb_item_template;
      AppCompatRadioButton rbItemTemplate = (AppCompatRadioButton) rootView.findViewById(id);
      if (rbItemTemplate == null) {
        break missingId;
      }

      id = R.id.tv_item_template_description;
      AppCompatTextView tvItemTemplateDescription = (AppCompatTextView) rootView.findViewById(id);
      if (tvItemTemplateDescription == null) {
        break missingId;
      }

      id = R.id.tv_item_template_name;
      AppCompatTextView tvItemTemplateName = (AppCompatTextView) rootView.findViewById(id);
      if (tvItemTemplateName == null) {
        break missingId;
      }

      id = R.id.v_item_delete_click_area;
      // The click-area results are kept as View with no cast, so only their presence is tested;
      // the order is delete area, edit area, then template area.
      View vItemDeleteClickArea = rootView.findViewById(id);
      if (vItemDeleteClickArea == null) {
        break missingId;
      }

      id = R.id.v_item_edit_click_area;
      View vItemEditClickArea = rootView.findViewById(id);
      if (vItemEditClickArea == null) {
        break missingId;
      }

      // If only this view is absent, eight lookups succeed before the break and the message
      // reports v_item_template_click_area.
      id = R.id.v_item_template_click_area;
      View vItemTemplateClickArea = rootView.findViewById(id);
      if (vItemTemplateClickArea == null) {
        break missingId;
      }

      return new ItemTemplateBinding(llButtons, ivItemTemplateDelete,
          ivItemTemplateEdit, linearLayoutCompat, llButtons, rbItemTemplate, tvItemTemplateDescription,
          tvItemTemplateName, vItemDeleteClickArea, vItemEditClickArea, vItemTemplateClickArea);
    }
    // The message is "Missing required view with ID: " followed by the full resource name of the
    // failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
