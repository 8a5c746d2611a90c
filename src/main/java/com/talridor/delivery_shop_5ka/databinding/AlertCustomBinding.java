/*
 * Gives typed access to the alert_custom layout: the cancel-button, main-button and main-text
 * FontableTextViews inside a root ConstraintLayout. inflate creates the tree and hands it to bind.
 * bind resolves the three children in a fixed order and constructs the holder only when none is
 * missing.
 */
package com.talridor.delivery_shop_5ka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talridor.delivery_shop_5ka.R;
import com.talridor.delivery_shop_5ka.ui.FontableTextView;

public final class AlertCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontableTextView buttonCancelCustomAlertTextView;

  @NonNull
  public final FontableTextView buttonMainCustomAlertTextView;

  @NonNull
  public final FontableTextView mainTextCustomAlertTextView;

  private AlertCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontableTextView buttonCancelCustomAlertTextView,
      @NonNull FontableTextView buttonMainCustomAlertTextView,
      @NonNull FontableTextView mainTextCustomAlertTextView) {
    this.rootView = rootView;
    this.buttonCancelCustomAlertTextView = buttonCancelCustomAlertTextView;
    this.buttonMainCustomAlertTextView = buttonMainCustomAlertTextView;
    this.mainTextCustomAlertTextView = mainTextCustomAlertTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then optionally adding the root to parent means a null
    // parent is accepted only when attachToParent is false.
    View root = inflater.inflate(R.layout.alert_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertCustomBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor, so the lines after
    // the block run only on the failure path.
    missingId: {
      // Lookup order decides which view the error names. With both the cancel and main-text views
      // absent, the message names buttonCancelCustomAlertTextView.
      id = R.id.buttonCancelCustomAlertTextView;
      FontableTextView buttonCancelCustomAlertTextView = rootView.findViewById(id);
      if (buttonCancelCustomAlertTextView == null) {
        break missingId;
      }

      id = R.id.buttonMainCustomAlertTextView;
      FontableTextView buttonMainCustomAlertTextView = rootView.findViewById(id);
      if (buttonMainCustomAlertTextView == null) {
        break missingId;
      }

      id = R.id.mainTextCustomAlertTextView;
      FontableTextView mainTextCustomAlertTextView = rootView.findViewById(id);
      if (mainTextCustomAlertTextView == null) {
        break missingId;
      }

      // The root's type is not checked before this cast, so a root that is not a ConstraintLayout
      // raises ClassCastException here, after all lookups have succeeded.
      return new AlertCustomBinding((ConstraintLayout) rootView, buttonCancelCustomAlertTextView,
          buttonMainCustomAlertTextView, mainTextCustomAlertTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
