/*
 * Binds the main-screen native-ad layout R.layout.main_native_ad_new. It uses the same child IDs
 * and field types as the list variant. inflate creates the views and delegates to bind, which
 * resolves each child in a fixed order and then builds the instance through the private
 * constructor. The NativeAdView root is returned by getRoot and is also held in adContainer as the
 * same object. A missing child ends binding with a NullPointerException that carries the child's
 * resource name.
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

public final class MainNativeAdNewBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final RelativeLayout CTAHolder;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final NativeAdView adContainer;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final ConstraintLayout holder;

  @NonNull
  public final TextView textView2;

  /**
   * Reached only from bind once all seven lookups have returned non-null views.
   */
  private MainNativeAdNewBinding(@NonNull NativeAdView rootView, @NonNull RelativeLayout CTAHolder,
      @NonNull TextView adBody, @NonNull TextView adCallToAction, @NonNull NativeAdView adContainer,
      @NonNull MediaView adMedia, @NonNull TextView adTitle, @NonNull ConstraintLayout holder,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.CTAHolder = CTAHolder;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adContainer = adContainer;
    this.adMedia = adMedia;
    this.adTitle = adTitle;
    this.holder = holder;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNativeAdNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNativeAdNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply the root's layout params.
    // A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.main_native_ad_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNativeAdNewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every findViewById call, so the code after this block can report
    // exactly which lookup failed first.
    missingId: {
      id = R.id.CTAHolder;
      RelativeLayout CTAHolder = rootView.findViewById(id);
      if (CTAHolder == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = rootView.findViewById(id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      TextView adCallToAction = rootView.findViewById(id);
      if (adCallToAction == null) {
        break missingId;
      }

      // The container is the root view cast directly, not a child lookup, so it is the same object
      // that getRoot returns.
      NativeAdView adContainer = (NativeAdView) rootView;

      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = rootView.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.holder;
      ConstraintLayout holder = rootView.findViewById(id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      return new MainNativeAdNewBinding((NativeAdView) rootView, CTAHolder, adBody, adCallToAction,
          adContainer, adMedia, adTitle, holder, textView2);
    }
    // Only reached through a break. Any view that is present but has the wrong type fails earlier
    // with ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
