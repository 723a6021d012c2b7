/*
 * Finds views in an activity's layout: the first child of the content frame is the root, and a
 * depth-first search returns the first view of the requested class.
 */
package com.ads.commonmanagers

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import kotlin.reflect.KClass

/**
 * Null when the content frame has no children.
 */
fun Activity.getMainContainer(): ViewGroup? =
    findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as ViewGroup?

inline fun <reified T : View> getBannerForType(activity: Activity): T? =
    activity.getMainContainer()?.let { it.allViewsOfTypeT<T>() }

/**
 * Children are scanned in order and a matching ViewGroup is returned without searching inside it;
 * a childless group or no match yields null.
 */
fun <T : View> ViewGroup.allViewsOfTypeT(type: KClass<T>): T? {
    var response: T? = null
    val len = childCount
    var i = 0
    if (len > 0) {
        while (i < len) {
            val element = getChildAt(i)
            if (type.isInstance(element)) {
                response = element as T
            } else if (element is ViewGroup) {
                response = element.allViewsOfTypeT(type)
            }
            if (response != null) break
            i++
        }
    }
    return response
}

inline fun <reified T : View> ViewGroup.allViewsOfTypeT(): T? = allViewsOfTypeT(T::class)
