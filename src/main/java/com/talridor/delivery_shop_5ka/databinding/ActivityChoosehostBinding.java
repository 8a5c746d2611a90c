/*
 * Gives typed access to the activity_choosehost layout: a button, a spinner and the root
 * ConstraintLayout. The inflate overloads create the view tree and pass it to bind. bind looks up
 * each required child by id and builds the holder only when all of them are found; otherwise it
 * throws, naming the missing view.
 */
package com.talridor.delivery_shop_5ka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talridor.delivery_shop_5ka.R;

public final class ActivityChoosehostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button8;

  @NonNull
  public final ConstraintLayout chooseHostContainer;

  @NonNull
  public final Spinner spinner;

  private ActivityChoosehostBinding(@NonNull ConstraintLayout rootView, @NonNull Button button8,
      @NonNull ConstraintLayout chooseHostContainer, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.button8 = button8;
    this.chooseHostContainer = chooseHostContainer;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoosehostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoosehostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params to the root, and attaching is left to the
    // step below; so attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_choosehost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoosehostBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    missingId: {
      id = R.id.button8;
      Button button8 = rootView.findViewById(id);
      if (button8 == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a ConstraintLayout fails here with
      // ClassCastException, not with the missing-view error.
      ConstraintLayout chooseHostContainer = (ConstraintLayout) rootView;

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      return new ActivityChoosehostBinding((ConstraintLayout) rootView, button8,
          chooseHostContainer, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
