/*
 * Holds typed references to the seven text views of the calendar_day_legend layout, legendText1
 * through legendText7, as public final fields. inflate builds the tree without attaching it, adds
 * it to a parent on request, then calls bind. bind finds each text view by ID in numeric order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class CalendarDayLegendBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView legendText1;

  @NonNull
  public final FontTextView legendText2;

  @NonNull
  public final FontTextView legendText3;

  @NonNull
  public final FontTextView legendText4;

  @NonNull
  public final FontTextView legendText5;

  @NonNull
  public final FontTextView legendText6;

  @NonNull
  public final FontTextView legendText7;

  /**
   * Private, so instances are built only by bind after all seven lookups have passed.
   */
  private CalendarDayLegendBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView legendText1, @NonNull FontTextView legendText2,
      @NonNull FontTextView legendText3, @NonNull FontTextView legendText4,
      @NonNull FontTextView legendText5, @NonNull FontTextView legendText6,
      @NonNull FontTextView legendText7) {
    this.rootView = rootView;
    this.legendText1 = legendText1;
    this.legendText2 = legendText2;
    this.legendText3 = legendText3;
    this.legendText4 = legendText4;
    this.legendText5 = legendText5;
    this.legendText6 = legendText6;
    this.legendText7 = legendText7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the caller decides where the returned root goes.
   */
  @NonNull
  public static CalendarDayLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only to supply layout params; the root is attached by addView
   * and only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static CalendarDayLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_day_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLegendBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Lookups run from legendText1 to legendText7, so if legendText4 and legendText6 are both
    // missing, the error names only legendText4.
    missingId: {
      id = R.id.legendText1;
      FontTextView legendText1 = rootView.findViewById(id);
      if (legendText1 == null) {
        break missingId;
      }

      id = R.id.legendText2;
      FontTextView legendText2 = rootView.findViewById(id);
      if (legendText2 == null) {
        break missingId;
      }

      id = R.id.legendText3;
      FontTextView legendText3 = rootView.findViewById(id);
      if (legendText3 == null) {
        break missingId;
      }

      id = R.id.legendText4;
      FontTextView legendText4 = rootView.findViewById(id);
      if (legendText4 == null) {
        break missingId;
      }

      id = R.id.legendText5;
      FontTextView legendText5 = rootView.findViewById(id);
      if (legendText5 == null) {
        break missingId;
      }

      id = R.id.legendText6;
      FontTextView legendText6 = rootView.findViewById(id);
      if (legendText6 == null) {
        break missingId;
      }

      id = R.id.legendText7;
      FontTextView legendText7 = rootView.findViewById(id);
      if (legendText7 == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a ConstraintLayout
      // then fails with ClassCastException.
      return new CalendarDayLegendBinding((ConstraintLayout) rootView, legendText1, legendText2,
          legendText3, legendText4, legendText5, legendText6, legendText7);
    }
    // Converts the integer ID left in id back to its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
