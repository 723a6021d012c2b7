// Stand-in for com.flask.colorpicker.ColorPickerView: a hue (angle) / saturation (radius) wheel; touch picks a colour,
// whose lightness and alpha come from the attached LightnessSlider and AlphaSlider.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

/**
 * Draws a continuous gradient disc and maps any touch straight to hue and saturation, whereas the
 * library draws its wheel as small colour dots and snaps a touch to the nearest one.
 */
public class ColorPickerView extends View {
    private final float[] hsv = new float[3];
    private int alpha = 255;
    private AlphaSlider alphaSlider;
    private LightnessSlider lightnessSlider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setColorPicker(this);
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.setColorPicker(this);
    }

    public void setColor(int color, boolean updateSliders) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        if (updateSliders) updateSliders();
        invalidate();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    /** Called by the sliders when dragged. */
    public void setLightness(float value) {
        hsv[2] = value;
        invalidate();
    }

    public void setAlphaValue(float value) {
        alpha = Math.round(value * 255);
        invalidate();
    }

    private void updateSliders() {
        if (alphaSlider != null) alphaSlider.setColor(getSelectedColor());
        if (lightnessSlider != null) lightnessSlider.setColor(getSelectedColor());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
        updateSliders();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        if (radius <= 0) return;
        int[] hues = new int[7];
        for (int i = 0; i < 7; i++) hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1, hsv[2]});
        int grey = Color.HSVToColor(new float[]{0, 0, hsv[2]});
        paint.setShader(new ComposeShader(new SweepGradient(cx, cy, hues, null),
                new RadialGradient(cx, cy, radius, grey, grey & 0x00FFFFFF, Shader.TileMode.CLAMP), PorterDuff.Mode.SRC_OVER));
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
