/*
 * Wraps one private SharedPreferences file for the ad code, holding fire counters, show times and
 * the ads switch. Until init runs, every getter returns null and every setter does nothing.
 */
package com.ads.commonmanagers

import android.content.Context
import android.content.SharedPreferences

object Prefs {
    private var sharedPref: SharedPreferences? = null

    fun init(context: Context) {
        sharedPref = context.getSharedPreferences("AdsManagerPrefs", Context.MODE_PRIVATE)
    }

    fun isInit(): Boolean = sharedPref != null

    fun getInt(name: String, default: Int) = sharedPref?.getInt(name, default)

    fun getLong(name: String, default: Long) = sharedPref?.getLong(name, default)

    fun getBoolean(name: String, default: Boolean) = sharedPref?.getBoolean(name, default)

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    fun setInt(name: String, value: Int) {
        with(sharedPref?.edit()) {
            this?.putInt(name, value)
            this?.apply()
        }
    }

    fun setLong(name: String, value: Long) {
        with(sharedPref?.edit()) {
            this?.putLong(name, value)
            this?.apply()
        }
    }

    fun setBoolean(name: String, value: Boolean) {
        with(sharedPref?.edit()) {
            this?.putBoolean(name, value)
            this?.apply()
        }
    }
}
