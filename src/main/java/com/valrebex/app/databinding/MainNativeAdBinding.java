/*
 * Binds the main_native_ad layout, whose root is a Google Mobile Ads NativeAdView, to typed final
 * references for the child views used to show a native ad. Both inflate methods create the layout
 * and pass it to bind. bind looks up each child by ID in a fixed order and builds the binding only
 * when every lookup succeeds. Otherwise it throws, naming the first view it could not find. The
 * references are set once, in the constructor, so a binding stays tied to the view tree it was
 * made from.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class MainNativeAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final RelativeLayout CTAHolder;

  @NonNull
  public final TextView contentadBody;

  @NonNull
  public final TextView contentadCallToAction;

  @NonNull
  public final TextView contentadHeadline;

  /**
   * This is the media slot of the native ad, typed as the ads SDK's MediaView rather than a plain
   * image view.
   */
  @NonNull
  public final MediaView contentadImage;

  @NonNull
  public final ConstraintLayout holder;

  @NonNull
  public final TextView textView2;

  /**
   * Only bind calls this, and only after finding every child, so none of the stored references is
   * null.
   */
  private MainNativeAdBinding(@NonNull NativeAdView rootView, @NonNull RelativeLayout CTAHolder,
      @NonNull TextView contentadBody, @NonNull TextView contentadCallToAction,
      @NonNull TextView contentadHeadline, @NonNull MediaView contentadImage,
      @NonNull ConstraintLayout holder, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.CTAHolder = CTAHolder;
    this.contentadBody = contentadBody;
    this.contentadCallToAction = contentadCallToAction;
    this.contentadHeadline = contentadHeadline;
    this.contentadImage = contentadImage;
    this.holder = holder;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately returns the inflated view itself. The parent
    // still supplies layout parameters, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNativeAdBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each step sets id before searching, so breaking out of this labeled block leaves id naming
    // the first view that was missing. Reaching the return inside means all seven lookups
    // succeeded.
    missingId: {
      id = R.id.CTAHolder;
      RelativeLayout CTAHolder = rootView.findViewById(R.id.CTAHolder);
      if (CTAHolder == null) {
        break missingId;
      }

      id = R.id.contentad_body;
      TextView contentadBody = rootView.findViewById(R.id.contentad_body);
      if (contentadBody == null) {
        break missingId;
      }

      id = R.id.contentad_call_to_action;
      TextView contentadCallToAction = rootView.findViewById(R.id.contentad_call_to_action);
      if (contentadCallToAction == null) {
        break missingId;
      }

      id = R.id.contentad_headline;
      TextView contentadHeadline = rootView.findViewById(R.id.contentad_headline);
      if (contentadHeadline == null) {
        break missingId;
      }

      id = R.id.contentad_image;
      MediaView contentadImage = rootView.findViewById(R.id.contentad_image);
      if (contentadImage == null) {
        break missingId;
      }

      id = R.id.holder;
      ConstraintLayout holder = rootView.findViewById(R.id.holder);
      if (holder == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      // Only the root is cast without a check. A layout whose root is not a NativeAdView throws a
      // ClassCastException here rather than the missing-view error.
      return new MainNativeAdBinding((NativeAdView) rootView, CTAHolder, contentadBody,
          contentadCallToAction, contentadHeadline, contentadImage, holder, textView2);
    }
    // This turns the numeric ID into its full package:type/entry resource name, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
