/*
 * Gives typed access to the alert_info_with_text_two_button layout: two FontableButtons, an
 * ImageView and a FontableTextView under a root ConstraintLayout. inflate creates the view tree
 * and passes it to bind. bind looks up the four children in a fixed order and builds the holder
 * only if all are present. Otherwise it throws, naming the first one missing.
 */
package com.talridor.delivery_shop_5ka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talridor.delivery_shop_5ka.R;
import com.talridor.delivery_shop_5ka.ui.FontableButton;
import com.talridor.delivery_shop_5ka.ui.FontableTextView;

public final class AlertInfoWithTextTwoButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontableButton infoAlertButton;

  /**
   * Looked up separately after infoAlertButton; a layout that has only the first button makes bind
   * fail at this step.
   */
  @NonNull
  public final FontableButton infoAlertButton2;

  @NonNull
  public final ImageView infoAlertImageView;

  @NonNull
  public final FontableTextView infoAlertTextView;

  private AlertInfoWithTextTwoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontableButton infoAlertButton, @NonNull FontableButton infoAlertButton2,
      @NonNull ImageView infoAlertImageView, @NonNull FontableTextView infoAlertTextView) {
    this.rootView = rootView;
    this.infoAlertButton = infoAlertButton;
    this.infoAlertButton2 = infoAlertButton2;
    this.infoAlertImageView = infoAlertImageView;
    this.infoAlertTextView = infoAlertTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertInfoWithTextTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertInfoWithTextTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; a later addView attaches it only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_info_with_text_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertInfoWithTextTwoButtonBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // Each null lookup breaks out here with id pointing at that view; the return inside the block
    // is reached only on full success.
    missingId: {
      // Lookup order fixes which view is reported: with infoAlertButton2 and infoAlertImageView
      // both missing, the message names infoAlertButton2.
      id = R.id.infoAlertButton;
      FontableButton infoAlertButton = rootView.findViewById(id);
      if (infoAlertButton == null) {
        break missingId;
      }

      id = R.id.infoAlertButton2;
      FontableButton infoAlertButton2 = rootView.findViewById(id);
      if (infoAlertButton2 == null) {
        break missingId;
      }

      id = R.id.infoAlertImageView;
      ImageView infoAlertImageView = rootView.findViewById(id);
      if (infoAlertImageView == null) {
        break missingId;
      }

      id = R.id.infoAlertTextView;
      FontableTextView infoAlertTextView = rootView.findViewById(id);
      if (infoAlertTextView == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout rooted in another view type throws
      // ClassCastException here, even though every lookup succeeded.
      return new AlertInfoWithTextTwoButtonBinding((ConstraintLayout) rootView, infoAlertButton,
          infoAlertButton2, infoAlertImageView, infoAlertTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
