/*
 * Binds the activity_crop layout to typed references for its sixteen views, among them a
 * CropImageView from the cropper library placed inside a RelativeLayout, and several text and
 * button holders. Either inflate method builds the tree from the layout and passes its top view to
 * bind. bind looks up each view in a fixed order and, once all are found, builds the instance with
 * the top view cast to ConstraintLayout. A missing view ends binding at once with a
 * NullPointerException naming the first absent id, so a returned instance never holds a null
 * reference.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Reached only through inflate or bind; the public fields are final and give direct access to each
 * view in the tree that getRoot returns.
 */
public final class ActivityCropBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout backButtonHolder;

    @NonNull
    public final FontTextView backText;

    @NonNull
    public final ImageView background;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final FontTextView comingSoonText;

    @NonNull
    public final RelativeLayout cropHolderLayout;

    /**
     * Declared as the cropper library's view type, so crop and rotate calls need no cast; it is
     * looked up separately from cropHolderLayout.
     */
    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final ImageView nextButton;

    @NonNull
    public final ConstraintLayout nextButtonHolder;

    @NonNull
    public final ImageView rotateLeftButton;

    @NonNull
    public final ConstraintLayout rotateLeftHolder;

    @NonNull
    public final FontTextView rotateLeftText;

    @NonNull
    public final ImageView rotateRightButton;

    @NonNull
    public final ConstraintLayout rotateRightHolder;

    @NonNull
    public final FontTextView settingsText;

    /**
     * Stores its arguments and nothing else, and is private so that bind's checks cannot be
     * skipped.
     */
    private ActivityCropBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
            @NonNull ConstraintLayout backButtonHolder, @NonNull FontTextView backText,
            @NonNull ImageView background, @NonNull LinearLayout bottomBar,
            @NonNull FontTextView comingSoonText, @NonNull RelativeLayout cropHolderLayout,
            @NonNull CropImageView cropImageView, @NonNull ImageView nextButton,
            @NonNull ConstraintLayout nextButtonHolder, @NonNull ImageView rotateLeftButton,
            @NonNull ConstraintLayout rotateLeftHolder, @NonNull FontTextView rotateLeftText,
            @NonNull ImageView rotateRightButton, @NonNull ConstraintLayout rotateRightHolder,
            @NonNull FontTextView settingsText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backButtonHolder = backButtonHolder;
        this.backText = backText;
        this.background = background;
        this.bottomBar = bottomBar;
        this.comingSoonText = comingSoonText;
        this.cropHolderLayout = cropHolderLayout;
        this.cropImageView = cropImageView;
        this.nextButton = nextButton;
        this.nextButtonHolder = nextButtonHolder;
        this.rotateLeftButton = rotateLeftButton;
        this.rotateLeftHolder = rotateLeftHolder;
        this.rotateLeftText = rotateLeftText;
        this.rotateRightButton = rotateRightButton;
        this.rotateRightHolder = rotateRightHolder;
        this.settingsText = settingsText;
    }

    /**
     * Returns the same top view bind received, narrowed to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's root rather than parent; parent,
        // when not null, only supplies layout parameters at this step.
        View root = inflater.inflate(R.layout.activity_crop, parent, false);
        // With the flag true, parent must be non-null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so its last value is still in scope for building the
        // error message.
        int id;
        missingId: {
            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.backButtonHolder;
            ConstraintLayout backButtonHolder = rootView.findViewById(id);
            if (backButtonHolder == null) {
                break missingId;
            }
            id = R.id.backText;
            FontTextView backText = rootView.findViewById(id);
            if (backText == null) {
                break missingId;
            }
            id = R.id.background;
            ImageView background = rootView.findViewById(id);
            if (background == null) {
                break missingId;
            }
            id = R.id.bottomBar;
            LinearLayout bottomBar = rootView.findViewById(id);
            if (bottomBar == null) {
                break missingId;
            }
            id = R.id.comingSoonText;
            FontTextView comingSoonText = rootView.findViewById(id);
            if (comingSoonText == null) {
                break missingId;
            }
            // Example: if crop_holder_layout is missing but the six views checked before it exist,
            // id equals R.id.crop_holder_layout at the break, and the exception names
            // crop_holder_layout.
            id = R.id.crop_holder_layout;
            RelativeLayout cropHolderLayout = rootView.findViewById(id);
            if (cropHolderLayout == null) {
                break missingId;
            }
            id = R.id.crop_image_view;
            CropImageView cropImageView = rootView.findViewById(id);
            if (cropImageView == null) {
                break missingId;
            }
            id = R.id.nextButton;
            ImageView nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.nextButtonHolder;
            ConstraintLayout nextButtonHolder = rootView.findViewById(id);
            if (nextButtonHolder == null) {
                break missingId;
            }
            id = R.id.rotateLeftButton;
            ImageView rotateLeftButton = rootView.findViewById(id);
            if (rotateLeftButton == null) {
                break missingId;
            }
            id = R.id.rotateLeftHolder;
            ConstraintLayout rotateLeftHolder = rootView.findViewById(id);
            if (rotateLeftHolder == null) {
                break missingId;
            }
            id = R.id.rotateLeftText;
            FontTextView rotateLeftText = rootView.findViewById(id);
            if (rotateLeftText == null) {
                break missingId;
            }
            id = R.id.rotateRightButton;
            ImageView rotateRightButton = rootView.findViewById(id);
            if (rotateRightButton == null) {
                break missingId;
            }
            id = R.id.rotateRightHolder;
            ConstraintLayout rotateRightHolder = rootView.findViewById(id);
            if (rotateRightHolder == null) {
                break missingId;
            }
            id = R.id.settingsText;
            FontTextView settingsText = rootView.findViewById(id);
            if (settingsText == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeed; a root that is not a ConstraintLayout
            // still fails here with ClassCastException.
            return new ActivityCropBinding((ConstraintLayout) rootView, backButton, backButtonHolder,
                    backText, background, bottomBar, comingSoonText, cropHolderLayout, cropImageView,
                    nextButton, nextButtonHolder, rotateLeftButton, rotateLeftHolder, rotateLeftText,
                    rotateRightButton, rotateRightHolder, settingsText);
        }
        // Converts the id left by the failed lookup into its full resource name, so the error
        // message points to the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
