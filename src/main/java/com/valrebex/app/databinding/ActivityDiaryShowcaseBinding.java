/*
 * Binds the views of the activity_diary_showcase layout to public final fields. Both inflate
 * overloads end in bind, which finds each view by id in order and throws naming the first id not
 * found. Otherwise it returns a binding whose getRoot is the root cast to ConstraintLayout.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;
import com.rd.PageIndicatorView;

public final class ActivityDiaryShowcaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView diaryShowcaseBG;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final FontTextView skipTextView;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityDiaryShowcaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView diaryShowcaseBG, @NonNull PageIndicatorView pageIndicatorView,
      @NonNull FontTextView skipTextView, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.diaryShowcaseBG = diaryShowcaseBG;
    this.pageIndicatorView = pageIndicatorView;
    this.skipTextView = skipTextView;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiaryShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiaryShowcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the returned view is the layout's root and the parent
    // only supplies layout params. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_diary_showcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiaryShowcaseBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw below, with id still set to the lookup
    // that failed.
    missingId: {
      id = R.id.diaryShowcaseBG;
      ImageView diaryShowcaseBG = rootView.findViewById(id);
      if (diaryShowcaseBG == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = rootView.findViewById(id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.skipTextView;
      FontTextView skipTextView = rootView.findViewById(id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Unlike the other views, the root is cast rather than checked. A root that is not a
      // ConstraintLayout throws ClassCastException here, after all four lookups have succeeded.
      return new ActivityDiaryShowcaseBinding((ConstraintLayout) rootView, diaryShowcaseBG,
          pageIndicatorView, skipTextView, viewPager2);
    }
    // getResourceName turns the id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
