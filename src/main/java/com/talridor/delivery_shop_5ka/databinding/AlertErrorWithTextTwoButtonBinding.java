/*
 * Gives typed access to the alert_error_with_text_two_button layout: two FontableButtons, an
 * ImageView and a FontableTextView under a root ConstraintLayout. inflate creates the tree and
 * passes it to bind. bind looks up the four children in a fixed order and stops at the first
 * missing one. The holder exists only when every view resolved, so callers can use each field
 * without null checks.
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

public final class AlertErrorWithTextTwoButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontableButton errorAlertButton;

  /**
   * Resolved by its own id right after errorAlertButton; a layout that provides only the first
   * button fails binding at this lookup.
   */
  @NonNull
  public final FontableButton errorAlertButton2;

  @NonNull
  public final ImageView errorAlertImageView;

  @NonNull
  public final FontableTextView errorAlertTextView;

  private AlertErrorWithTextTwoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontableButton errorAlertButton, @NonNull FontableButton errorAlertButton2,
      @NonNull ImageView errorAlertImageView, @NonNull FontableTextView errorAlertTextView) {
    this.rootView = rootView;
    this.errorAlertButton = errorAlertButton;
    this.errorAlertButton2 = errorAlertButton2;
    this.errorAlertImageView = errorAlertImageView;
    this.errorAlertTextView = errorAlertTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertErrorWithTextTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertErrorWithTextTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request, so attachToParent true
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.alert_error_with_text_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertErrorWithTextTwoButtonBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // A null result breaks out of this block with id set to the id just looked up, which skips the
    // return.
    missingId: {
      // Order matters for diagnostics: if both errorAlertButton2 and errorAlertTextView are
      // missing, the exception names errorAlertButton2.
      id = R.id.errorAlertButton;
      FontableButton errorAlertButton = rootView.findViewById(id);
      if (errorAlertButton == null) {
        break missingId;
      }

      id = R.id.errorAlertButton2;
      FontableButton errorAlertButton2 = rootView.findViewById(id);
      if (errorAlertButton2 == null) {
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

      return new AlertErrorWithTextTwoButtonBinding((ConstraintLayout) rootView, errorAlertButton,
          errorAlertButton2, errorAlertImageView, errorAlertTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails binding here, at construction time, rather than leaving a null field to
    // break later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
