// Stand-in for com.flask.colorpicker.slider.AlphaSlider: dragging sets the picked colour's alpha.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Draws no checkerboard behind the bar, unlike the library's slider.
 */
public class AlphaSlider extends AbsSlider {
    public AlphaSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float valueOf(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    int colorAt(float value) {
        return (color & 0x00FFFFFF) | Math.round(value * 255) << 24;
    }

    @Override
    void onValueChanged(float value) {
        colorPicker.setAlphaValue(value);
    }
}
