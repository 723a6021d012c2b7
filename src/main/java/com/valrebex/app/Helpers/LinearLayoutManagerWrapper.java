/*
 * LinearLayoutManager subclass adding no behaviour; its constructor passes context, orientation
 * and reverse-layout flag straight through.
 */
package com.valrebex.app.Helpers;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
