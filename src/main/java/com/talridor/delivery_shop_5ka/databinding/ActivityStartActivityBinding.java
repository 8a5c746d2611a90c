/*
 * Gives typed access to the activity_start_activity layout, whose only exposed view is its root
 * ConstraintLayout; inflate builds the tree and bind wraps it without any child lookups.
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

public final class ActivityStartActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityStartActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so every path reaches bind the same
    // way; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_start_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartActivityBinding bind(@NonNull View rootView) {
    // With no findViewById calls that could fail, this check is what rejects a null root; a root
    // of another type fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityStartActivityBinding((ConstraintLayout) rootView);
  }
}
