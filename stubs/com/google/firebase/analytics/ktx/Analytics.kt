// Stand-in for com.google.firebase.analytics.ktx (firebase-analytics): Firebase.analytics, one FirebaseAnalytics per process.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
