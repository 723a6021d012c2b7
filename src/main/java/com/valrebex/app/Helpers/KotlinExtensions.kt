/*
 * Fades a view while changing its visibility: showing sets alpha 0, makes it visible, then
 * animates to 1.
 */
package com.valrebex.app.Helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

//To save some boilerplate code for using animation with Visibility

fun View.setVisibility(state: Int, animationDuration: Long) {
    if(state == View.VISIBLE){
        this.alpha = 0f

        this.visibility = state

        this.animate()
            .alpha(1f)
            .setDuration(animationDuration)
            .setListener(null)
    } else {
        // Hiding fades to 0 first and applies the state only on animation end, keeping the view
        // drawn during the fade.
        this.animate()
            .alpha(0f)
            .setDuration(animationDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@setVisibility.visibility = state
                }
            })
    }
}
