/*
 * Gives typed access to the alert layout's image, text and two buttons, plus its ConstraintLayout
 * root. Both inflate overloads funnel into bind, which looks up each view by ID and is the only
 * caller of the private constructor. As a result, any instance it returns holds all four views
 * non-null.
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

public final class AlertSuccessWithTextTwoButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontableButton successAlertButton;

  @NonNull
  public final FontableButton successAlertButton2;

  @NonNull
  public final ImageView successAlertImageView;

  @NonNull
  public final FontableTextView successAlertTextView;

  private AlertSuccessWithTextTwoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontableButton successAlertButton, @NonNull FontableButton successAlertButton2,
      @NonNull ImageView successAlertImageView, @NonNull FontableTextView successAlertTextView) {
    this.rootView = rootView;
    this.successAlertButton = successAlertButton;
    this.successAlertButton2 = successAlertButton2;
    this.successAlertImageView = successAlertImageView;
    this.successAlertTextView = successAlertTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSuccessWithTextTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertSuccessWithTextTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs detached. The parent, when given, only supplies layout params, and
    // attaching happens once below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_success_with_text_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertSuccessWithTextTwoButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a break leaves this labeled block it still holds
    // the ID that was not found. Views are checked in field order, and only the first missing one
    // is reported.
    missingId: {
      id = R.id.successAlertButton;
      FontableButton successAlertButton = rootView.findViewById(id);
      if (successAlertButton == null) {
        break missingId;
      }

      id = R.id.successAlertButton2;
      FontableButton successAlertButton2 = rootView.findViewById(id);
      if (successAlertButton2 == null) {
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

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AlertSuccessWithTextTwoButtonBinding((ConstraintLayout) rootView, successAlertButton,
          successAlertButton2, successAlertImageView, successAlertTextView);
    }
    // Example: if only successAlertButton2 is absent, the second check breaks with id equal to
    // R.id.successAlertButton2. Its resource name then goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
