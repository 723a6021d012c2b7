/*
 * Binds the activity_color_picker layout to typed references for its fifteen views, among them a
 * color picker view and separate alpha and lightness sliders from the colorpicker library. The
 * inflate methods create the tree from the layout and give its top view to bind. bind checks each
 * id in order, then passes the found views and the top view, cast to ConstraintLayout, to the
 * private constructor. If any lookup comes back null, binding stops with a NullPointerException
 * carrying that view's resource name, so every field of an instance is set.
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

import com.ads.admanager.AdManagerBanner;
import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

/**
 * Instances come only from inflate or bind; the fields are final, so one instance always refers to
 * the same views.
 */
public final class ActivityColorPickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout alphaView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout backButtonHolder;

    @NonNull
    public final AdManagerBanner bannerHolder;

    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final LinearLayout bottomBar;

    /**
     * Typed as the library's picker class, so callers can use its methods without casting.
     */
    @NonNull
    public final ColorPickerView colorPickerView;

    @NonNull
    public final ConstraintLayout colorView;

    @NonNull
    public final FontTextView homeText;

    @NonNull
    public final ConstraintLayout lightView;

    @NonNull
    public final ImageView saveButton;

    @NonNull
    public final ConstraintLayout saveButtonHolder;

    @NonNull
    public final FontTextView saveText;

    /**
     * Also a library type; it stays a separate reference from the alphaView container that bind
     * looks up first.
     */
    @NonNull
    public final AlphaSlider vAlphaSlider;

    @NonNull
    public final LightnessSlider vLightnessSlider;

    /**
     * Stores the views in the order bind passes them; bind has already ensured none is null.
     */
    private ActivityColorPickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout alphaView, @NonNull ImageView backButton,
            @NonNull ConstraintLayout backButtonHolder, @NonNull AdManagerBanner bannerHolder,
            @NonNull ImageView bgImage, @NonNull LinearLayout bottomBar,
            @NonNull ColorPickerView colorPickerView, @NonNull ConstraintLayout colorView,
            @NonNull FontTextView homeText, @NonNull ConstraintLayout lightView,
            @NonNull ImageView saveButton, @NonNull ConstraintLayout saveButtonHolder,
            @NonNull FontTextView saveText, @NonNull AlphaSlider vAlphaSlider,
            @NonNull LightnessSlider vLightnessSlider) {
        this.rootView = rootView;
        this.alphaView = alphaView;
        this.backButton = backButton;
        this.backButtonHolder = backButtonHolder;
        this.bannerHolder = bannerHolder;
        this.bgImage = bgImage;
        this.bottomBar = bottomBar;
        this.colorPickerView = colorPickerView;
        this.colorView = colorView;
        this.homeText = homeText;
        this.lightView = lightView;
        this.saveButton = saveButton;
        this.saveButtonHolder = saveButtonHolder;
        this.saveText = saveText;
        this.vAlphaSlider = vAlphaSlider;
        this.vLightnessSlider = vLightnessSlider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so that it returns the layout's root itself; when
        // parent is given, it only provides layout parameters at this step.
        View root = inflater.inflate(R.layout.activity_color_picker, parent, false);
        // Attaching happens only when the flag is true, and then parent must not be null or
        // addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityColorPickerBinding bind(@NonNull View rootView) {
        // Set to each id before its lookup, so the error path can report the exact view that
        // failed.
        int id;
        missingId: {
            id = R.id.alphaView;
            ConstraintLayout alphaView = rootView.findViewById(id);
            if (alphaView == null) {
                break missingId;
            }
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
            id = R.id.bannerHolder;
            AdManagerBanner bannerHolder = rootView.findViewById(id);
            if (bannerHolder == null) {
                break missingId;
            }
            id = R.id.bg_image;
            ImageView bgImage = rootView.findViewById(id);
            if (bgImage == null) {
                break missingId;
            }
            id = R.id.bottomBar;
            LinearLayout bottomBar = rootView.findViewById(id);
            if (bottomBar == null) {
                break missingId;
            }
            // Example: the resource id is color_picker_view while the field is colorPickerView; if
            // that lookup returns null, id still holds R.id.color_picker_view and the error names
            // color_picker_view.
            id = R.id.color_picker_view;
            ColorPickerView colorPickerView = rootView.findViewById(id);
            if (colorPickerView == null) {
                break missingId;
            }
            id = R.id.colorView;
            ConstraintLayout colorView = rootView.findViewById(id);
            if (colorView == null) {
                break missingId;
            }
            id = R.id.homeText;
            FontTextView homeText = rootView.findViewById(id);
            if (homeText == null) {
                break missingId;
            }
            id = R.id.lightView;
            ConstraintLayout lightView = rootView.findViewById(id);
            if (lightView == null) {
                break missingId;
            }
            id = R.id.saveButton;
            ImageView saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.saveButtonHolder;
            ConstraintLayout saveButtonHolder = rootView.findViewById(id);
            if (saveButtonHolder == null) {
                break missingId;
            }
            id = R.id.saveText;
            FontTextView saveText = rootView.findViewById(id);
            if (saveText == null) {
                break missingId;
            }
            id = R.id.v_alpha_slider;
            AlphaSlider vAlphaSlider = rootView.findViewById(id);
            if (vAlphaSlider == null) {
                break missingId;
            }
            id = R.id.v_lightness_slider;
            LightnessSlider vLightnessSlider = rootView.findViewById(id);
            if (vLightnessSlider == null) {
                break missingId;
            }

            // Runs only when the labeled block finishes without a break; the cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new ActivityColorPickerBinding((ConstraintLayout) rootView, alphaView, backButton,
                    backButtonHolder, bannerHolder, bgImage, bottomBar, colorPickerView, colorView,
                    homeText, lightView, saveButton, saveButtonHolder, saveText, vAlphaSlider,
                    vLightnessSlider);
        }
        // Reached only after a break, turning the stored id into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
