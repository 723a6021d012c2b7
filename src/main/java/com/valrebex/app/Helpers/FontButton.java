/*
 * Button that, when inflated, swaps its typeface for the app's main font, loaded from assets under
 * the file name held in a string resource.
 */
package com.valrebex.app.Helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.valrebex.app.R;

public class FontButton extends androidx.appcompat.widget.AppCompatButton {
    public FontButton(Context context, AttributeSet set) {
        super(context, set);
        Typeface face = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.main_font_name));
        setTypeface(face);
    }
}
