/*
 * Holds typed references to the three children of calendar_view, all under a ConstraintLayout
 * root: a legend container, a CalendarView from com.kizitonwose.calendarview and a text view.
 * inflate builds the tree and hands it to bind. bind resolves the three children by ID and throws
 * a NullPointerException naming the first missing one.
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
import com.kizitonwose.calendarview.CalendarView;

public final class CalendarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the legend container itself is held here; none of its children are bound by this class.
   */
  @NonNull
  public final ConstraintLayout daysLegend;

  @NonNull
  public final CalendarView kiziCalendarView;

  @NonNull
  public final FontTextView monthAndYearTextView;

  private CalendarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout daysLegend, @NonNull CalendarView kiziCalendarView,
      @NonNull FontTextView monthAndYearTextView) {
    this.rootView = rootView;
    this.daysLegend = daysLegend;
    this.kiziCalendarView = kiziCalendarView;
    this.monthAndYearTextView = monthAndYearTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it after an
   * unattached inflate.
   */
  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // The three lookups run in this order; if kiziCalendarView is missing, id holds
    // R.id.kiziCalendarView when the block is left, and that name appears in the message.
    missingId: {
      id = R.id.daysLegend;
      ConstraintLayout daysLegend = rootView.findViewById(id);
      if (daysLegend == null) {
        break missingId;
      }

      id = R.id.kiziCalendarView;
      CalendarView kiziCalendarView = rootView.findViewById(id);
      if (kiziCalendarView == null) {
        break missingId;
      }

      id = R.id.monthAndYearTextView;
      FontTextView monthAndYearTextView = rootView.findViewById(id);
      if (monthAndYearTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all three views were found, so the
      // wrong root type throws ClassCastException at this point.
      return new CalendarViewBinding((ConstraintLayout) rootView, daysLegend, kiziCalendarView,
          monthAndYearTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
