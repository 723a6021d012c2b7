/*
 * Binds the four TextViews of the activity_privacy_policy layout, under a RelativeLayout root, to
 * final fields. inflate hands the inflated root to bind, which looks up txtPPLink,
 * txtPrivacyPolicyAccount, txtPrivacyPolicyBody and txtPrivacyPolicyLink in that order. It throws
 * a NullPointerException naming the first one absent, so an instance never has null fields.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout when constructing. A differently typed layout root
   * therefore fails with ClassCastException, but only after all four lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtPPLink;

  @NonNull
  public final TextView txtPrivacyPolicyAccount;

  @NonNull
  public final TextView txtPrivacyPolicyBody;

  @NonNull
  public final TextView txtPrivacyPolicyLink;

  private ActivityPrivacyPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtPPLink, @NonNull TextView txtPrivacyPolicyAccount,
      @NonNull TextView txtPrivacyPolicyBody, @NonNull TextView txtPrivacyPolicyLink) {
    this.rootView = rootView;
    this.txtPPLink = txtPPLink;
    this.txtPrivacyPolicyAccount = txtPrivacyPolicyAccount;
    this.txtPrivacyPolicyBody = txtPrivacyPolicyBody;
    this.txtPrivacyPolicyLink = txtPrivacyPolicyLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root. Attaching, which needs a non-null parent,
    // follows separately.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Example: if txtPrivacyPolicyBody is missing, the first two lookups succeed. id then holds
    // that view's id at the break, and the message names it.
    missingId: {
      id = R.id.txtPPLink;
      TextView txtPPLink = rootView.findViewById(id);
      if (txtPPLink == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicyAccount;
      TextView txtPrivacyPolicyAccount = rootView.findViewById(id);
      if (txtPrivacyPolicyAccount == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicyBody;
      TextView txtPrivacyPolicyBody = rootView.findViewById(id);
      if (txtPrivacyPolicyBody == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicyLink;
      TextView txtPrivacyPolicyLink = rootView.findViewById(id);
      if (txtPrivacyPolicyLink == null) {
        break missingId;
      }

      return new ActivityPrivacyPolicyBinding((RelativeLayout) rootView, txtPPLink,
          txtPrivacyPolicyAccount, txtPrivacyPolicyBody, txtPrivacyPolicyLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
