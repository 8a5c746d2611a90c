/*
 * Gives typed access to the alert_success_with_text layout: a FontableButton, an ImageView and a
 * FontableTextView under a root ConstraintLayout. inflate builds the tree and delegates to bind.
 * bind finds the button, image and text in that order and returns a holder with all three set. If
 * one is absent, it throws with that view's resource name.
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

public final class AlertSuccessWithTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontableButton successAlertButton;

  @NonNull
  public final ImageView successAlertImageView;

  @NonNull
  public final FontableTextView successAlertTextView;

  private AlertSuccessWithTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontableButton successAlertButton, @NonNull ImageView successAlertImageView,
      @NonNull FontableTextView successAlertTextView) {
    this.rootView = rootView;
    this.successAlertButton = successAlertButton;
    this.successAlertImageView = successAlertImageView;
    this.successAlertTextView = successAlertTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSuccessWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertSuccessWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation; attaching happens below, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.alert_success_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertSuccessWithTextBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // Leaving this block early skips the constructor and keeps id on the view that was not found,
    // for the message below.
    missingId: {
      id = R.id.successAlertButton;
      FontableButton successAlertButton = rootView.findViewById(id);
      if (successAlertButton == null) {
        break missingId;
      }

      id = R.id.successAlertImageView;
      ImageView successAlertImageView = rootView.findViewById(id);
      if (successAlertImageView == null) {
        break missingId;
      }

      id = R.id.successAlertTextView;
      FontableTextView successAlertTextView = rootView.findViewById(id);
      if (successAlertTextView == null) {
        break missingId;
      }

      return new AlertSuccessWithTextBinding((ConstraintLayout) rootView, successAlertButton,
          successAlertImageView, successAlertTextView);
    }
    // With successAlertButton missing, the exception message ends in a name of the form
    // package:id/successAlertButton, because getResourceName resolves the int id kept in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
