/*
 * Binds the stories screen layout and exposes ten child views found by ID, plus the
 * ConstraintLayout root. The root is also published as storiesMainContainer. The inflate overloads
 * build the layout and pass it to bind, which checks each view in a fixed order and throws on the
 * first one absent. Any instance bind returns therefore has every field set, including the
 * CustomInstStoriesView and the story image and text views.
 */
package com.talridor.delivery_shop_5ka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talridor.delivery_shop_5ka.R;
import com.talridor.delivery_shop_5ka.ui.FontableTextView;
import com.talridor.delivery_shop_5ka.ui.storiesView.CustomInstStoriesView;

public final class StoriesActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final View reverse;

  @NonNull
  public final LinearLayout shadowLinearLayout;

  @NonNull
  public final View skip;

  /**
   * Refers to the same object as rootView; it is never looked up by ID.
   */
  @NonNull
  public final ConstraintLayout storiesMainContainer;

  @NonNull
  public final CustomInstStoriesView storiesProgressView;

  @NonNull
  public final ImageView storyImageView;

  @NonNull
  public final FontableTextView storyTextView;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  private StoriesActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull View reverse,
      @NonNull LinearLayout shadowLinearLayout, @NonNull View skip,
      @NonNull ConstraintLayout storiesMainContainer,
      @NonNull CustomInstStoriesView storiesProgressView, @NonNull ImageView storyImageView,
      @NonNull FontableTextView storyTextView, @NonNull View view1, @NonNull View view2,
      @NonNull View view3) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.reverse = reverse;
    this.shadowLinearLayout = shadowLinearLayout;
    this.skip = skip;
    this.storiesMainContainer = storiesMainContainer;
    this.storiesProgressView = storiesProgressView;
    this.storyImageView = storyImageView;
    this.storyTextView = storyTextView;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Omitting the parent leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done separately below, so the view is added
    // at most once, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.stories_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesActivityBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id, so after a break the catch-up code below knows
    // exactly which view was missing.
    int id;
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.reverse;
      View reverse = rootView.findViewById(id);
      if (reverse == null) {
        break missingId;
      }

      id = R.id.shadowLinearLayout;
      LinearLayout shadowLinearLayout = rootView.findViewById(id);
      if (shadowLinearLayout == null) {
        break missingId;
      }

      id = R.id.skip;
      View skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      // No lookup is made for the container, so it can never be the reported missing view. The
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout storiesMainContainer = (ConstraintLayout) rootView;

      id = R.id.storiesProgressView;
      // findViewById's result is cast to the declared type, so a view with this ID of another
      // class throws ClassCastException rather than breaking out.
      CustomInstStoriesView storiesProgressView = rootView.findViewById(id);
      if (storiesProgressView == null) {
        break missingId;
      }

      id = R.id.storyImageView;
      ImageView storyImageView = rootView.findViewById(id);
      if (storyImageView == null) {
        break missingId;
      }

      id = R.id.storyTextView;
      FontableTextView storyTextView = rootView.findViewById(id);
      if (storyTextView == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // rootView and storiesMainContainer receive the same object, so getRoot() and
      // storiesMainContainer return one view.
      return new StoriesActivityBinding((ConstraintLayout) rootView, linearLayout, reverse,
          shadowLinearLayout, skip, storiesMainContainer, storiesProgressView, storyImageView,
          storyTextView, view1, view2, view3);
    }
    // Example: if every view through storyTextView exists but view1 does not, the break leaves id
    // at R.id.view1, and later lookups are skipped. getResourceName turns that ID into the name
    // shown in the message, and an ID unknown to the resources would make getResourceName itself
    // throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
