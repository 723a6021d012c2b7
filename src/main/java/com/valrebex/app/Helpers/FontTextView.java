/*
 * Text view that, when inflated, loads the app's main font from assets under the file name in a
 * string resource and applies the app text color resource.
 */
package com.valrebex.app.Helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.valrebex.app.R;

public class FontTextView extends androidx.appcompat.widget.AppCompatTextView {
    public FontTextView(Context context, AttributeSet set) {
        super(context, set);
        Typeface face = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.main_font_name));
        setTypeface(face);
        setTextColor(ContextCompat.getColor(context, R.color.textColorApp));
    }
}
