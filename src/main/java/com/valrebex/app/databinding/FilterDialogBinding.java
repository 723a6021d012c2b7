/*
 * Holds the ConstraintLayout root of R.layout.filter_dialog with two Spinners, two FontButtons and
 * one FontTextView. inflate builds the tree and calls bind. bind finds clearFilter, monthSpinner,
 * setFilter, textView5 and yearSpinner in that order and throws a NullPointerException naming the
 * first absent id. Once built, the binding holds non-null final references that callers use
 * directly; it neither sets listeners nor fills the spinners itself.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontButton;
import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class FilterDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton clearFilter;

  /**
   * A platform Spinner, unlike the two buttons, which are FontButton.
   */
  @NonNull
  public final Spinner monthSpinner;

  @NonNull
  public final FontButton setFilter;

  @NonNull
  public final FontTextView textView5;

  @NonNull
  public final Spinner yearSpinner;

  private FilterDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontButton clearFilter, @NonNull Spinner monthSpinner,
      @NonNull FontButton setFilter, @NonNull FontTextView textView5, @NonNull Spinner yearSpinner) {
    this.rootView = rootView;
    this.clearFilter = clearFilter;
    this.monthSpinner = monthSpinner;
    this.setFilter = setFilter;
    this.textView5 = textView5;
    this.yearSpinner = yearSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent layout params, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and only when attachToParent
    // is true, with parent then required to be non-null.
    View root = inflater.inflate(R.layout.filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.clearFilter;
      FontButton clearFilter = rootView.findViewById(id);
      if (clearFilter == null) {
        break missingId;
      }

      id = R.id.monthSpinner;
      // A view under monthSpinner that is not a Spinner fails the implicit cast on this assignment
      // with ClassCastException, rather than yielding null.
      Spinner monthSpinner = rootView.findViewById(id);
      if (monthSpinner == null) {
        break missingId;
      }

      id = R.id.setFilter;
      FontButton setFilter = rootView.findViewById(id);
      if (setFilter == null) {
        break missingId;
      }

      id = R.id.textView5;
      FontTextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.yearSpinner;
      Spinner yearSpinner = rootView.findViewById(id);
      if (yearSpinner == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FilterDialogBinding((ConstraintLayout) rootView, clearFilter, monthSpinner,
          setFilter, textView5, yearSpinner);
    }
    // Only a break reaches this line, so id still names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
