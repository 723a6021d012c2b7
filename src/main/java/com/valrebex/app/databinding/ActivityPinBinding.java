/*
 * Binds the views of the activity_pin layout to typed final fields, so callers reach them without
 * doing their own lookups. Either inflate overload inflates that layout and hands its root to
 * bind. bind finds each required child by id in a fixed order and calls the private constructor
 * only when all twenty are present. The first id that is not found ends the lookups and is
 * reported by resource name in a NullPointerException, so a returned binding never holds a null
 * field.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontButton;
import com.valrebex.app.R;

public final class ActivityPinBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree, private and exposed only through getRoot. bind casts
   * the given view to ConstraintLayout, so a layout with another root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * image0 through image9 are ten FontButton fields filled from ids image_0 to image_9 in that
   * order. imageEnter is also a FontButton, while imageDel is a plain ImageView.
   */
  @NonNull
  public final FontButton image0;

  @NonNull
  public final FontButton image1;

  @NonNull
  public final FontButton image2;

  @NonNull
  public final FontButton image3;

  @NonNull
  public final FontButton image4;

  @NonNull
  public final FontButton image5;

  @NonNull
  public final FontButton image6;

  @NonNull
  public final FontButton image7;

  @NonNull
  public final FontButton image8;

  @NonNull
  public final FontButton image9;

  @NonNull
  public final ImageView imageDel;

  @NonNull
  public final FontButton imageEnter;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView logoHolder;

  /**
   * pin0 through pin3 are four ImageView fields bound to ids pin_0 to pin_3. pinHolder is bound
   * separately, and bind does not check that they sit inside it.
   */
  @NonNull
  public final ImageView pin0;

  @NonNull
  public final ImageView pin1;

  @NonNull
  public final ImageView pin2;

  @NonNull
  public final ImageView pin3;

  @NonNull
  public final LinearLayout pinHolder;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each argument is
   * non-null and is simply stored.
   */
  private ActivityPinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull FontButton image0, @NonNull FontButton image1, @NonNull FontButton image2,
      @NonNull FontButton image3, @NonNull FontButton image4, @NonNull FontButton image5,
      @NonNull FontButton image6, @NonNull FontButton image7, @NonNull FontButton image8,
      @NonNull FontButton image9, @NonNull ImageView imageDel, @NonNull FontButton imageEnter,
      @NonNull LinearLayout linearLayout, @NonNull ImageView logoHolder, @NonNull ImageView pin0,
      @NonNull ImageView pin1, @NonNull ImageView pin2, @NonNull ImageView pin3,
      @NonNull LinearLayout pinHolder) {
    this.rootView = rootView;
    this.background = background;
    this.image0 = image0;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.imageDel = imageDel;
    this.imageEnter = imageEnter;
    this.linearLayout = linearLayout;
    this.logoHolder = logoHolder;
    this.pin0 = pin0;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pinHolder = pinHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, not the parent, for
    // bind to receive. A non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_pin, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, which skips the return and reaches the exception below.
    missingId: {
      id = R.id.background;
      // findViewById searches rootView and its descendants. Its generic result is cast to the
      // declared type on assignment, so a view of another class under this id throws
      // ClassCastException rather than being reported as missing.
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.image_0;
      FontButton image0 = rootView.findViewById(id);
      if (image0 == null) {
        break missingId;
      }

      id = R.id.image_1;
      FontButton image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      FontButton image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      FontButton image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image_4;
      FontButton image4 = rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image_5;
      FontButton image5 = rootView.findViewById(id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image_6;
      FontButton image6 = rootView.findViewById(id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image_7;
      FontButton image7 = rootView.findViewById(id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image_8;
      FontButton image8 = rootView.findViewById(id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.image_9;
      FontButton image9 = rootView.findViewById(id);
      if (image9 == null) {
        break missingId;
      }

      id = R.id.image_del;
      ImageView imageDel = rootView.findViewById(id);
      if (imageDel == null) {
        break missingId;
      }

      id = R.id.image_enter;
      FontButton imageEnter = rootView.findViewById(id);
      if (imageEnter == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.logoHolder;
      ImageView logoHolder = rootView.findViewById(id);
      if (logoHolder == null) {
        break missingId;
      }

      id = R.id.pin_0;
      ImageView pin0 = rootView.findViewById(id);
      if (pin0 == null) {
        break missingId;
      }

      id = R.id.pin_1;
      ImageView pin1 = rootView.findViewById(id);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin_2;
      ImageView pin2 = rootView.findViewById(id);
      if (pin2 == null) {
        break missingId;
      }

      id = R.id.pin_3;
      ImageView pin3 = rootView.findViewById(id);
      if (pin3 == null) {
        break missingId;
      }

      id = R.id.pinHolder;
      LinearLayout pinHolder = rootView.findViewById(id);
      if (pinHolder == null) {
        break missingId;
      }

      // This is reached only when all twenty lookups found a view.
      return new ActivityPinBinding((ConstraintLayout) rootView, background, image0, image1, image2,
          image3, image4, image5, image6, image7, image8, image9, imageDel, imageEnter,
          linearLayout, logoHolder, pin0, pin1, pin2, pin3, pinHolder);
    }
    // Example: if a layout lacked both image_3 and pin_2, lookups stop at image_3. Only that name
    // appears in the message, in the package:id/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
