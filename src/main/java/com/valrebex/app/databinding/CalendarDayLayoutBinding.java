/*
 * Holds typed references to the views of calendar_day_layout: a day label, an event image, a
 * selection indicator and five Guidelines. inflate builds the layout and calls bind, which
 * resolves each child by ID and throws a NullPointerException naming the first missing one. The
 * root is stored twice, privately for getRoot and as the public rootView field, and both refer to
 * the same ConstraintLayout instance.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class CalendarDayLayoutBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; its name differs from the public rootView field below only
   * by the underscore, and bind fills both with the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final Guideline bottomG;

  @NonNull
  public final Guideline bottomG2;

  @NonNull
  public final FontTextView calendarDayText;

  @NonNull
  public final ImageView calendarEventImage;

  @NonNull
  public final Guideline endG;

  @NonNull
  public final Guideline middleGw;

  /**
   * Public field for the root, which callers can read directly; it holds the same cast object as
   * the private root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectedIndicator;

  @NonNull
  public final Guideline startG;

  private CalendarDayLayoutBinding(@NonNull ConstraintLayout rootView_, @NonNull Guideline bottomG,
      @NonNull Guideline bottomG2, @NonNull FontTextView calendarDayText,
      @NonNull ImageView calendarEventImage, @NonNull Guideline endG, @NonNull Guideline middleGw,
      @NonNull ConstraintLayout rootView, @NonNull ImageView selectedIndicator,
      @NonNull Guideline startG) {
    this.rootView_ = rootView_;
    this.bottomG = bottomG;
    this.bottomG2 = bottomG2;
    this.calendarDayText = calendarDayText;
    this.calendarEventImage = calendarEventImage;
    this.endG = endG;
    this.middleGw = middleGw;
    this.rootView = rootView;
    this.selectedIndicator = selectedIndicator;
    this.startG = startG;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; attaching is done by addView and only when attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.bottomG;
      Guideline bottomG = rootView.findViewById(id);
      if (bottomG == null) {
        break missingId;
      }

      id = R.id.bottomG2;
      Guideline bottomG2 = rootView.findViewById(id);
      if (bottomG2 == null) {
        break missingId;
      }

      id = R.id.calendarDayText;
      FontTextView calendarDayText = rootView.findViewById(id);
      if (calendarDayText == null) {
        break missingId;
      }

      id = R.id.calendarEventImage;
      ImageView calendarEventImage = rootView.findViewById(id);
      if (calendarEventImage == null) {
        break missingId;
      }

      id = R.id.endG;
      Guideline endG = rootView.findViewById(id);
      if (endG == null) {
        break missingId;
      }

      id = R.id.middleGw;
      Guideline middleGw = rootView.findViewById(id);
      if (middleGw == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before selectedIndicator and startG are looked up.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.selectedIndicator;
      ImageView selectedIndicator = rootView.findViewById(id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.startG;
      Guideline startG = rootView.findViewById(id);
      if (startG == null) {
        break missingId;
      }

      // The first argument casts rootView again and the eighth passes rootView_, so getRoot() and
      // the public rootView field hold one identical object.
      return new CalendarDayLayoutBinding((ConstraintLayout) rootView, bottomG, bottomG2,
          calendarDayText, calendarEventImage, endG, middleGw, rootView_, selectedIndicator,
          startG);
    }
    // id still holds the last ID tried, which is the missing one; a layout without startG reports
    // a name of the form package:id/startG.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
