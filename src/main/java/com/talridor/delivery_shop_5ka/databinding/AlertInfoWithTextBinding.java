/*
 * Gives typed access to the alert_info_with_text layout: a FontableButton, an ImageView and a
 * FontableTextView under a root ConstraintLayout. inflate builds the tree and hands it to bind.
 * bind resolves the button, then the image, then the text. It returns a fully populated holder or
 * throws with the resource name of the first view it could not find.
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

public final class AlertInfoWithTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontableButton infoAlertButton;

  @NonNull
  public final ImageView infoAlertImageView;

  @NonNull
  public final FontableTextView infoAlertTextView;

  private AlertInfoWithTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontableButton infoAlertButton, @NonNull ImageView infoAlertImageView,
      @NonNull FontableTextView infoAlertTextView) {
    this.rootView = rootView;
    this.infoAlertButton = infoAlertButton;
    this.infoAlertImageView = infoAlertImageView;
    this.infoAlertTextView = infoAlertTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertInfoWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertInfoWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take the parent's layout params; the
    // addView below requires parent to be non-null.
    View root = inflater.inflate(R.layout.alert_info_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertInfoWithTextBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // The labeled block gives every failed lookup one exit to the error path, with id left on the
    // view that was not found.
    missingId: {
      id = R.id.infoAlertButton;
      FontableButton infoAlertButton = rootView.findViewById(id);
      if (infoAlertButton == null) {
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

      return new AlertInfoWithTextBinding((ConstraintLayout) rootView, infoAlertButton,
          infoAlertImageView, infoAlertTextView);
    }
    // For a missing infoAlertTextView, getResourceName yields a name of the form
    // package:id/infoAlertTextView, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
