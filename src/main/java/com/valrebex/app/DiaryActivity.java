/*
 * Forwards resume, pause and destroy events to the shared AdManager for every screen built on it,
 * and logs the resumed screen's class name.
 */
package com.valrebex.app;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.admanager.AdManager;

/**
 * Base activity that forwards lifecycle events to the ad manager.
 */
public class DiaryActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.INSTANCE.onResume(this);
        Log.d("ActivityName", getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        // The ad manager is told about pause and destroy before the superclass runs them.
        AdManager.INSTANCE.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdManager.INSTANCE.onDestroy(this);
        super.onDestroy();
    }
}
