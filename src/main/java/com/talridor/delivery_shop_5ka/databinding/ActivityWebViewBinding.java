/*
 * Gives typed access to the activity_web_view layout: a web view, a loading view, a logo, an
 * onboarding container and a no-internet panel with its image, two texts and a button. inflate
 * creates the tree and delegates to bind. bind resolves nine children by id in a fixed order and
 * stops at the first one that is absent, throwing with that view's resource name. The holder is
 * built only when every lookup succeeds, so each public field is non-null for the life of the
 * object.
 */
package com.talridor.delivery_shop_5ka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talridor.delivery_shop_5ka.R;
import com.talridor.delivery_shop_5ka.ui.FontableButton;
import com.talridor.delivery_shop_5ka.ui.FontableTextView;
import com.talridor.delivery_shop_5ka.ui.customLoadingAnimation.CustomLoadingView;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bananNoInternetImageView;

  @NonNull
  public final CustomLoadingView loadingView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final FontableButton noInternetButton;

  @NonNull
  public final ConstraintLayout noInternetConstraintLayout;

  @NonNull
  public final FontableTextView noInternetDescriptionTextView;

  @NonNull
  public final FontableTextView noInternetTextView;

  @NonNull
  public final ConstraintLayout onBoardingConstraintLayout;

  @NonNull
  public final WebView webView;

  /**
   * Refers to the root itself, not a separate child, so any change made through this field applies
   * to the whole layout.
   */
  @NonNull
  public final ConstraintLayout webviewMainContainer;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bananNoInternetImageView, @NonNull CustomLoadingView loadingView,
      @NonNull ImageView logoImageView, @NonNull FontableButton noInternetButton,
      @NonNull ConstraintLayout noInternetConstraintLayout,
      @NonNull FontableTextView noInternetDescriptionTextView,
      @NonNull FontableTextView noInternetTextView,
      @NonNull ConstraintLayout onBoardingConstraintLayout, @NonNull WebView webView,
      @NonNull ConstraintLayout webviewMainContainer) {
    this.rootView = rootView;
    this.bananNoInternetImageView = bananNoInternetImageView;
    this.loadingView = loadingView;
    this.logoImageView = logoImageView;
    this.noInternetButton = noInternetButton;
    this.noInternetConstraintLayout = noInternetConstraintLayout;
    this.noInternetDescriptionTextView = noInternetDescriptionTextView;
    this.noInternetTextView = noInternetTextView;
    this.onBoardingConstraintLayout = onBoardingConstraintLayout;
    this.webView = webView;
    this.webviewMainContainer = webviewMainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; if attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // Any failed lookup breaks out of this labeled block with id still set, which skips the
    // constructor. The success path returns from inside the block, so the two lines after it run
    // only when a view is missing.
    missingId: {
      // Lookups run in this order, so if several views are absent the exception names the first.
      // For example, with both loadingView and webView gone, it reports loadingView.
      id = R.id.bananNoInternetImageView;
      ImageView bananNoInternetImageView = rootView.findViewById(id);
      if (bananNoInternetImageView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      CustomLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.noInternetButton;
      FontableButton noInternetButton = rootView.findViewById(id);
      if (noInternetButton == null) {
        break missingId;
      }

      id = R.id.noInternetConstraintLayout;
      ConstraintLayout noInternetConstraintLayout = rootView.findViewById(id);
      if (noInternetConstraintLayout == null) {
        break missingId;
      }

      id = R.id.noInternetDescriptionTextView;
      FontableTextView noInternetDescriptionTextView = rootView.findViewById(id);
      if (noInternetDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.noInternetTextView;
      FontableTextView noInternetTextView = rootView.findViewById(id);
      if (noInternetTextView == null) {
        break missingId;
      }

      id = R.id.onBoardingConstraintLayout;
      ConstraintLayout onBoardingConstraintLayout = rootView.findViewById(id);
      if (onBoardingConstraintLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // No lookup is needed for the main container, since it is the root cast to ConstraintLayout.
      // This cast and the one below throw ClassCastException if the layout root is of another
      // type.
      ConstraintLayout webviewMainContainer = (ConstraintLayout) rootView;

      return new ActivityWebViewBinding((ConstraintLayout) rootView, bananNoInternetImageView,
          loadingView, logoImageView, noInternetButton, noInternetConstraintLayout,
          noInternetDescriptionTextView, noInternetTextView, onBoardingConstraintLayout, webView,
          webviewMainContainer);
    }
    // getResourceName turns the int id into a readable name of the form package:id/webView, so the
    // exception message identifies the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
