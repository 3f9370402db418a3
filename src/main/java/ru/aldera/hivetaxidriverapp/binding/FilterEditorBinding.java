/*
 * Inflates the filter editor layout, whose root is a scroll container, and exposes its save
 * button, edit icons, switches and text views as final fields. inflate inflates without attaching
 * and adds the view to the parent only on request. It then looks up each required child in a fixed
 * order inside a labeled block. The first lookup that returns null breaks out, and the method
 * throws with that view's resource name. Only when every lookup succeeds does it cast the root and
 * call the private constructor, so an instance never holds a null field.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class FilterEditorBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout; typed as NestedScrollView because inflate casts the
   * root to that class just before construction.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Public view fields are final and set once in the constructor, so each stays tied to the same
   * view object for the life of the binding.
   */
  @NonNull
  public final Button btnFilterEditorSave;

  /**
   * The edit icons, switches and text views are grouped by their ID names into name, cost, max
   * distance and payment type rows; inflate searches each group in a fixed order.
   */
  @NonNull
  public final AppCompatImageView ivFilterEditorTemplateMaxDistanceEdit;

  @NonNull
  public final AppCompatImageView ivFilterEditorTemplateMinCostEdit;

  @NonNull
  public final AppCompatImageView ivFilterEditorTemplateNameEdit;

  @NonNull
  public final AppCompatImageView ivFilterEditorTemplatePaymentTypeEdit;

  /**
   * The three switches are looked up in this same order in inflate: max distance, then min cost,
   * then payment type.
   */
  @NonNull
  public final SwitchButton sbFilterEditorTemplateMaxDistance;

  @NonNull
  public final SwitchButton sbFilterEditorTemplateMinCost;

  @NonNull
  public final SwitchButton sbFilterEditorTemplatePaymentType;

  @NonNull
  public final AppCompatTextView tvFilterEditorTemplateCost;

  @NonNull
  public final AppCompatTextView tvFilterEditorTemplateCostTitle;

  @NonNull
  public final AppCompatTextView tvFilterEditorTemplateMaxDistance;

  @NonNull
  public final AppCompatTextView tvFilterEditorTemplateMaxDistanceTitle;

  @NonNull
  public final AppCompatTextView tvFilterEditorTemplateName;

  @NonNull
  public final AppCompatTextView tvFilterEditorTemplatePaymentType;

  @NonNull
  public final AppCompatTextView tvFilterEditorTemplatePaymentTypeTitle;

  @NonNull
  public final AppCompatTextView tvFilterEditorTitle;

  /**
   * Private, so instances come only from inflate, which has already confirmed that every argument
   * was found; the constructor itself checks nothing.
   */
  private FilterEditorBinding(@NonNull NestedScrollView rootView, @NonNull Button btnFilterEditorSave,
      @NonNull AppCompatImageView ivFilterEditorTemplateMaxDistanceEdit,
      @NonNull AppCompatImageView ivFilterEditorTemplateMinCostEdit,
      @NonNull AppCompatImageView ivFilterEditorTemplateNameEdit,
      @NonNull AppCompatImageView ivFilterEditorTemplatePaymentTypeEdit,
      @NonNull SwitchButton sbFilterEditorTemplateMaxDistance,
      @NonNull SwitchButton sbFilterEditorTemplateMinCost,
      @NonNull SwitchButton sbFilterEditorTemplatePaymentType,
      @NonNull AppCompatTextView tvFilterEditorTemplateCost,
      @NonNull AppCompatTextView tvFilterEditorTemplateCostTitle,
      @NonNull AppCompatTextView tvFilterEditorTemplateMaxDistance,
      @NonNull AppCompatTextView tvFilterEditorTemplateMaxDistanceTitle,
      @NonNull AppCompatTextView tvFilterEditorTemplateName,
      @NonNull AppCompatTextView tvFilterEditorTemplateNameTitle,
      @NonNull AppCompatTextView tvFilterEditorTemplatePaymentType,
      @NonNull AppCompatTextView tvFilterEditorTemplatePaymentTypeTitle,
      @NonNull AppCompatTextView tvFilterEditorTitle, @NonNull View vFilterEditorDivider) {
    this.rootView = rootView;
    this.btnFilterEditorSave = btnFilterEditorSave;
    this.ivFilterEditorTemplateMaxDistanceEdit = ivFilterEditorTemplateMaxDistanceEdit;
    this.ivFilterEditorTemplateMinCostEdit = ivFilterEditorTemplateMinCostEdit;
    this.ivFilterEditorTemplateNameEdit = ivFilterEditorTemplateNameEdit;
    this.ivFilterEditorTemplatePaymentTypeEdit = ivFilterEditorTemplatePaymentTypeEdit;
    this.sbFilterEditorTemplateMaxDistance = sbFilterEditorTemplateMaxDistance;
    this.sbFilterEditorTemplateMinCost = sbFilterEditorTemplateMinCost;
    this.sbFilterEditorTemplatePaymentType = sbFilterEditorTemplatePaymentType;
    this.tvFilterEditorTemplateCost = tvFilterEditorTemplateCost;
    this.tvFilterEditorTemplateCostTitle = tvFilterEditorTemplateCostTitle;
    this.tvFilterEditorTemplateMaxDistance = tvFilterEditorTemplateMaxDistance;
    this.tvFilterEditorTemplateMaxDistanceTitle = tvFilterEditorTemplateMaxDistanceTitle;
    this.tvFilterEditorTemplateName = tvFilterEditorTemplateName;
    this.tvFilterEditorTemplatePaymentType = tvFilterEditorTemplatePaymentType;
    this.tvFilterEditorTemplatePaymentTypeTitle = tvFilterEditorTemplatePaymentTypeTitle;
    this.tvFilterEditorTitle = tvFilterEditorTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the scroll container itself, which is the view a host places in its hierarchy when
    // inflate was called with attachToParent false.
    return rootView;
  }

  @NonNull
  public static FilterEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets it supply layout parameters for the root without adding the
    // view; adding is a separate step below.
    View rootView = inflater.inflate(R.layout.view_filter_editor, parent, false);
    // A true flag needs a non-null parent, since addView is called on it; the view is added before
    // the child checks, so a missing-view exception below leaves it already attached.
    if (attachToParent) {
      parent.addView(rootView);
    }
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw below. Because id
    // is reassigned before each lookup, it names the view that was just found missing. For
    // example, if the save button and all four edit icons exist but
    // sb_filter_editor_template_max_distance does not, the block breaks there with id set to that
    // ID, and the later views are never searched.
    missingId: {
      // Only the first missing view is reported even when several are absent, so restoring one may
      // surface the next on the following run.
      id = R.id.btn_filter_editor_save;
      Button btnFilterEditorSave = rootView.findViewById(id);
      if (btnFilterEditorSave == null) {
        break missingId;
      }

      id = R.id.iv_filter_editor_template_max_distance_edit;
      AppCompatImageView ivFilterEditorTemplateMaxDistanceEdit = rootView.findViewById(id);
      if (ivFilterEditorTemplateMaxDistanceEdit == null) {
        break missingId;
      }

      id = R.id.iv_filter_editor_template_min_cost_edit;
      AppCompatImageView ivFilterEditorTemplateMinCostEdit = rootView.findViewById(id);
      if (ivFilterEditorTemplateMinCostEdit == null) {
        break missingId;
      }

      id = R.id.iv_filter_editor_template_name_edit;
      AppCompatImageView ivFilterEditorTemplateNameEdit = rootView.findViewById(id);
      if (ivFilterEditorTemplateNameEdit == null) {
        break missingId;
      }

      id = R.id.iv_filter_editor_template_payment_type_edit;
      AppCompatImageView ivFilterEditorTemplatePaymentTypeEdit = rootView.findViewById(id);
      if (ivFilterEditorTemplatePaymentTypeEdit == null) {
        break missingId;
      }

      // findViewById returns the declared type through a generic cast; a view that has this ID but
      // is not a SwitchButton makes the assignment throw ClassCastException, not the missing-view
      // error.
      id = R.id.sb_filter_editor_template_max_distance;
      SwitchButton sbFilterEditorTemplateMaxDistance = rootView.findViewById(id);
      if (sbFilterEditorTemplateMaxDistance == null) {
        break missingId;
      }

      id = R.id.sb_filter_editor_template_min_cost;
      SwitchButton sbFilterEditorTemplateMinCost = rootView.findViewById(id);
      if (sbFilterEditorTemplateMinCost == null) {
        break missingId;
      }

      id = R.id.sb_filter_editor_template_payment_type;
      SwitchButton sbFilterEditorTemplatePaymentType = rootView.findViewById(id);
      if (sbFilterEditorTemplatePaymentType == null) {
        break missingId;
      }

      // The cost and max distance rows each pair a value text with a title text; all four are
      // required, and any one that is absent ends the search.
      id = R.id.tv_filter_editor_template_cost;
      AppCompatTextView tvFilterEditorTemplateCost = rootView.findViewById(id);
      if (tvFilterEditorTemplateCost == null) {
        break missingId;
      }

      id = R.id.tv_filter_editor_template_cost_title;
      AppCompatTextView tvFilterEditorTemplateCostTitle = rootView.findViewById(id);
      if (tvFilterEditorTemplateCostTitle == null) {
        break missingId;
      }

      id = R.id.tv_filter_editor_template_max_distance;
      AppCompatTextView tvFilterEditorTemplateMaxDistance = rootView.findViewById(id);
      if (tvFilterEditorTemplateMaxDistance == null) {
        break missingId;
      }

      id = R.id.tv_filter_editor_template_max_distance_title;
      AppCompatTextView tvFilterEditorTemplateMaxDistanceTitle = rootView.findViewById(id);
      if (tvFilterEditorTemplateMaxDistanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_filter_editor_template_name;
      AppCompatTextView tvFilterEditorTemplateName = rootView.findViewById(id);
      if (tvFilterEditorTemplateName == null) {
        break missingId;
      }

      id = R.id.tv_filter_editor_template_name_title;
      AppCompatTextView tvFilterEditorTemplateNameTitle = rootView.findViewById(id);
      if (tvFilterEditorTemplateNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_filter_editor_template_payment_type;
      AppCompatTextView tvFilterEditorTemplatePaymentType = rootView.findViewById(id);
      if (tvFilterEditorTemplatePaymentType == null) {
        break missingId;
      }

      id = R.id.tv_filter_editor_template_payment_type_title;
      AppCompatTextView tvFilterEditorTemplatePaymentTypeTitle = rootView.findViewById(id);
      if (tvFilterEditorTemplatePaymentTypeTitle == null) {
        break missingId;
      }

      // The title text is the last text view checked; once it passes, only the divider remains
      // before construction.
      id = R.id.tv_filter_editor_title;
      AppCompatTextView tvFilterEditorTitle = rootView.findViewById(id);
      if (tvFilterEditorTitle == null) {
        break missingId;
      }

      // Typed as plain View, so a view of any class with this ID passes; only its presence is
      // checked.
      id = R.id.v_filter_editor_divider;
      View vFilterEditorDivider = rootView.findViewById(id);
      if (vFilterEditorDivider == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup has succeeded, so a missing child is
      // reported before a wrong root type would be.
      return new FilterEditorBinding((NestedScrollView) rootView, btnFilterEditorSave,
          ivFilterEditorTemplateMaxDistanceEdit, ivFilterEditorTemplateMinCostEdit,
          ivFilterEditorTemplateNameEdit, ivFilterEditorTemplatePaymentTypeEdit,
          sbFilterEditorTemplateMaxDistance, sbFilterEditorTemplateMinCost,
          sbFilterEditorTemplatePaymentType, tvFilterEditorTemplateCost,
          tvFilterEditorTemplateCostTitle, tvFilterEditorTemplateMaxDistance,
          tvFilterEditorTemplateMaxDistanceTitle, tvFilterEditorTemplateName,
          tvFilterEditorTemplateNameTitle, tvFilterEditorTemplatePaymentType,
          tvFilterEditorTemplatePaymentTypeTitle, tvFilterEditorTitle, vFilterEditorDivider);
    }
    // getResourceName resolves the numeric ID to its package:type/entry name; it throws
    // Resources.NotFoundException if the ID is not among the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as NullPointerException with the resolved name appended to the
    // fixed prefix, although nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
