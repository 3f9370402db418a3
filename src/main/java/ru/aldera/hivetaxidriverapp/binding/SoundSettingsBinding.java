/*
 * Inflates the view_sound_settings layout and resolves its toolbar, option rows, offer switch,
 * volume seek bar and value labels before wrapping the root. Every lookup is required: the first
 * view not found, in a fixed order, stops binding with a NullPointerException carrying that view's
 * resource name. Only the LinearLayoutCompat root is kept and returned by getRoot. The private
 * constructor leaves inflate as the only way to create an instance.
 */
package ru.aldera.hivetaxidriverapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.hivetaxi.driver.severskcomfort.R;
import com.kyleduo.switchbutton.SwitchButton;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class SoundSettingsBinding implements ViewBinding {
  /**
   * The inflated root, assigned once by the constructor; getRoot hands back this same view on each
   * call.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Receives the root followed by all twenty looked-up views in lookup order; only the root is
   * stored.
   */
  private SoundSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llViewSoundSettingsChangeOrder,
      @NonNull LinearLayoutCompat llViewSoundSettingsCloseTariff,
      @NonNull LinearLayoutCompat llViewSoundSettingsNewOrder,
      @NonNull LinearLayoutCompat llViewSoundSettingsNews,
      @NonNull LinearLayoutCompat llViewSoundSettingsPush,
      @NonNull LinearLayoutCompat llViewSoundSettingsSetAuto,
      @NonNull RelativeLayout rlViewSoundSettingsPreOrder,
      @NonNull SwitchButton sbViewSoundSettingsOffer,
      @NonNull AppCompatSeekBar sbViewSoundSettingsVolume, @NonNull Toolbar tbViewSoundSettings,
      @NonNull AppCompatTextView tvViewSoundSettingsCloseTariffValue,
      @NonNull AppCompatTextView tvViewSoundSettingsNewOrderValue,
      @NonNull AppCompatTextView tvViewSoundSettingsNewsValue,
      @NonNull AppCompatTextView tvViewSoundSettingsOfferLabel,
      @NonNull AppCompatTextView tvViewSoundSettingsPreOrderValue,
      @NonNull AppCompatTextView tvViewSoundSettingsPushValue,
      @NonNull AppCompatTextView tvViewSoundSettingsSetAutoValue,
      @NonNull AppCompatTextView tvViewSoundSettingsThisOrderValue,
      @NonNull AppCompatTextView tvViewSoundSettingsVolumeLabel,
      @NonNull AppCompatTextView tvViewSoundSettingsVolumeValue) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root rather than parent, which the cast at the
    // end relies on; a non-null parent still provides layout params.
    View rootView = inflater.inflate(R.layout.view_sound_settings, parent, false);
    // The root is attached before any lookup, so a missing view throws after the root is already
    // in parent.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The first required view that is missing aborts binding with its resource name.
    int id;
    // Each step stores its ID in id before looking it up, so a break leaves the failing ID there.
    missingId: {
      id = R.id.ll_view_sound_settings_change_order;
      // findViewById searches rootView and its children; the typed assignment casts the result, so
      // a view of another class with this ID throws ClassCastException.
      LinearLayoutCompat llViewSoundSettingsChangeOrder = rootView.findViewById(id);
      if (llViewSoundSettingsChangeOrder == null) {
        break missingId;
      }

      id = R.id.ll_view_sound_settings_close_tariff;
      LinearLayoutCompat llViewSoundSettingsCloseTariff = rootView.findViewById(id);
      if (llViewSoundSettingsCloseTariff == null) {
        break missingId;
      }

      id = R.id.ll_view_sound_settings_new_order;
      LinearLayoutCompat llViewSoundSettingsNewOrder = rootView.findViewById(id);
      if (llViewSoundSettingsNewOrder == null) {
        break missingId;
      }

      id = R.id.ll_view_sound_settings_news;
      LinearLayoutCompat llViewSoundSettingsNews = rootView.findViewById(id);
      if (llViewSoundSettingsNews == null) {
        break missingId;
      }

      id = R.id.ll_view_sound_settings_push;
      LinearLayoutCompat llViewSoundSettingsPush = rootView.findViewById(id);
      if (llViewSoundSettingsPush == null) {
        break missingId;
      }

      id = R.id.ll_view_sound_settings_set_auto;
      LinearLayoutCompat llViewSoundSettingsSetAuto = rootView.findViewById(id);
      if (llViewSoundSettingsSetAuto == null) {
        break missingId;
      }

      id = R.id.rl_view_sound_settings_pre_order;
      RelativeLayout rlViewSoundSettingsPreOrder = rootView.findViewById(id);
      if (rlViewSoundSettingsPreOrder == null) {
        break missingId;
      }

      // This ID and the next share a prefix but are bound as different classes: a SwitchButton
      // here and an AppCompatSeekBar below.
      id = R.id.sb_view_sound_settings_offer;
      SwitchButton sbViewSoundSettingsOffer = rootView.findViewById(id);
      if (sbViewSoundSettingsOffer == null) {
        break missingId;
      }

      id = R.id.sb_view_sound_settings_volume;
      AppCompatSeekBar sbViewSoundSettingsVolume = rootView.findViewById(id);
      if (sbViewSoundSettingsVolume == null) {
        break missingId;
      }

      // The toolbar is the project's own Toolbar class, not the platform or AppCompat one, so the
      // view under this ID must be of that class.
      id = R.id.tb_view_sound_settings;
      Toolbar tbViewSoundSettings = rootView.findViewById(id);
      if (tbViewSoundSettings == null) {
        break missingId;
      }

      // From here on every text value is an AppCompatTextView; a plain TextView under one of these
      // IDs fails the cast.
      id = R.id.tv_view_sound_settings_close_tariff_value;
      AppCompatTextView tvViewSoundSettingsCloseTariffValue = rootView.findViewById(id);
      if (tvViewSoundSettingsCloseTariffValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_new_order_value;
      AppCompatTextView tvViewSoundSettingsNewOrderValue = rootView.findViewById(id);
      if (tvViewSoundSettingsNewOrderValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_news_value;
      AppCompatTextView tvViewSoundSettingsNewsValue = rootView.findViewById(id);
      if (tvViewSoundSettingsNewsValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_offer_label;
      AppCompatTextView tvViewSoundSettingsOfferLabel = rootView.findViewById(id);
      if (tvViewSoundSettingsOfferLabel == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_pre_order_value;
      AppCompatTextView tvViewSoundSettingsPreOrderValue = rootView.findViewById(id);
      if (tvViewSoundSettingsPreOrderValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_push_value;
      AppCompatTextView tvViewSoundSettingsPushValue = rootView.findViewById(id);
      if (tvViewSoundSettingsPushValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_set_auto_value;
      AppCompatTextView tvViewSoundSettingsSetAutoValue = rootView.findViewById(id);
      if (tvViewSoundSettingsSetAutoValue == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_this_order_value;
      AppCompatTextView tvViewSoundSettingsThisOrderValue = rootView.findViewById(id);
      if (tvViewSoundSettingsThisOrderValue == null) {
        break missingId;
      }

      // The checks run in order, so if this label and the volume value were both missing, only
      // this ID would be reported.
      id = R.id.tv_view_sound_settings_volume_label;
      AppCompatTextView tvViewSoundSettingsVolumeLabel = rootView.findViewById(id);
      if (tvViewSoundSettingsVolumeLabel == null) {
        break missingId;
      }

      id = R.id.tv_view_sound_settings_volume_value;
      AppCompatTextView tvViewSoundSettingsVolumeValue = rootView.findViewById(id);
      if (tvViewSoundSettingsVolumeValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new SoundSettingsBinding((LinearLayoutCompat) rootView, llViewSoundSettingsChangeOrder,
          llViewSoundSettingsCloseTariff, llViewSoundSettingsNewOrder, llViewSoundSettingsNews,
          llViewSoundSettingsPush, llViewSoundSettingsSetAuto, rlViewSoundSettingsPreOrder,
          sbViewSoundSettingsOffer, sbViewSoundSettingsVolume, tbViewSoundSettings,
          tvViewSoundSettingsCloseTariffValue, tvViewSoundSettingsNewOrderValue,
          tvViewSoundSettingsNewsValue, tvViewSoundSettingsOfferLabel,
          tvViewSoundSettingsPreOrderValue, tvViewSoundSettingsPushValue,
          tvViewSoundSettingsSetAutoValue, tvViewSoundSettingsThisOrderValue,
          tvViewSoundSettingsVolumeLabel, tvViewSoundSettingsVolumeValue);
    }
    // id holds the ID of the last lookup that failed; getResourceName turns it into
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
