/*
 * Draws the content description with one Paint prepared in the constructor: the asset typeface
 * named by main_font_name, the app text colour, 10sp and centred. The constructor adds one line of
 * font spacing to the bottom padding so the image is laid out above the caption's band. When there
 * is no description, onDraw draws only the image.
 */
package com.valrebex.app.Helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.valrebex.app.R;

/** A button of the stand-in art: shows its content description as a word under its image. */
public class FontImageView extends androidx.appcompat.widget.AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FontImageView(Context context, AttributeSet set) {
        super(context, set);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.main_font_name)));
        paint.setColor(ContextCompat.getColor(context, R.color.textColorApp));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) paint.getFontSpacing());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() == null) return;
        String word = getContentDescription().toString();
        // Reset to 1 first so measureText gives the natural width, then shrink only when the word
        // is wider than the view; e.g. a width of 80 and a word of 100 gives scale 0.8.
        paint.setTextScaleX(1f);
        paint.setTextScaleX(Math.min(1f, getWidth() / paint.measureText(word)));
        canvas.drawText(word, getWidth() / 2f, getHeight() - paint.descent(), paint);
    }
}
