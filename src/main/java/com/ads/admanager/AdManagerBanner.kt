/*
 * A RelativeLayout whose placementID is filled in once, during construction, from its styled
 * attributes; being a var, it can still be replaced later from code.
 */
package com.ads.admanager

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Custom banner view. Reads `placementID` from the XML attribute `placement_id`.
 */
class AdManagerBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var placementID: String = ""

    init {
        val arr = context.obtainStyledAttributes(
            attrs, R.styleable.AdManagerBanner, 0, 0
        )
        // An absent placement_id attribute gives an empty string here, never null.
        placementID = arr.getString(R.styleable.AdManagerBanner_placement_id) ?: ""
        arr.recycle()
    }

}
