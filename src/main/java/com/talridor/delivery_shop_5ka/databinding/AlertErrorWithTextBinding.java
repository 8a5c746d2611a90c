/*
 * Gives typed access to the alert_error_with_text layout: a FontableButton, an ImageView and a
 * FontableTextView under a root ConstraintLayout. inflate builds the view tree and delegates to
 * bind. bind finds the three children by id in button, image, text order. It either returns a
 * holder whose fields are all non-null or throws, naming the first absent view.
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

public final class AlertErrorWithTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontableButton errorAlertButton;

  @NonNull
  public final ImageView errorAlertImageView;

  @NonNull
  public final FontableTextView errorAlertTextView;

  private AlertErrorWithTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontableButton errorAlertButton, @NonNull ImageView errorAlertImageView,
      @NonNull FontableTextView errorAlertTextView) {
    this.rootView = rootView;
    this.errorAlertButton = errorAlertButton;
    this.errorAlertImageView = errorAlertImageView;
    this.errorAlertTextView = errorAlertTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertErrorWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertErrorWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching happens below, and with
    // attachToParent true it needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_error_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertErrorWithTextBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // Breaking out of this block on the first null lookup leaves id naming that view; the
    // constructor is reached only if all three are found.
    missingId: {
      id = R.id.errorAlertButton;
      FontableButton errorAlertButton = rootView.findViewById(id);
      if (errorAlertButton == null) {
        break missingId;
      }

      id = R.id.errorAlertImageView;
      ImageView errorAlertImageView = rootView.findViewById(id);
      if (errorAlertImageView == null) {
        break missingId;
      }

      id = R.id.errorAlertTextView;
      FontableTextView errorAlertTextView = rootView.findViewById(id);
      if (errorAlertTextView == null) {
        break missingId;
      }

      return new AlertErrorWithTextBinding((ConstraintLayout) rootView, errorAlertButton,
          errorAlertImageView, errorAlertTextView);
    }
    // If errorAlertImageView is absent, id still holds R.id.errorAlertImageView, so the message
    // ends with a name of the form package:id/errorAlertImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
