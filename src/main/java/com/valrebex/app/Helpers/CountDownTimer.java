/*
 * Counts down on a main-looper Handler, calling onTick about every interval and onFinish once the
 * deadline passes, and can pause and resume without losing time. start and resume both go through
 * startFor, which fixes an absolute deadline on the elapsedRealtime clock and reposts the single
 * tick runnable. The mRunning flag lets a tick that is already queued see a cancel or pause and
 * stop.
 */
package com.valrebex.app.Helpers;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

// like android.os.CountDownTimer, with pause()/resume() keeping the remaining time
public abstract class CountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mMillisLeft;
    private long mStopTimeInFuture;
    private boolean mRunning = false;
    private boolean mPaused = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) return;
            long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                mRunning = false;
                onFinish();
                return;
            }
            long tickStart = SystemClock.elapsedRealtime();
            onTick(millisLeft);
            // Time spent in onTick is subtracted so ticks don't drift; e.g. interval 1000 ms, 40
            // ms in onTick and 5000 ms left gives a 960 ms delay, while 300 ms left gives 260.
            long delay = Math.min(millisLeft, mCountdownInterval) - (SystemClock.elapsedRealtime() - tickStart);
            mHandler.postDelayed(this, Math.max(delay, 0));
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final CountDownTimer start() {
        return startFor(mMillisInFuture);
    }

    private CountDownTimer startFor(long millis) {
        mPaused = false;
        mRunning = true;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + millis;
        // Removing first keeps a restart from leaving two tick chains running.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
        return this;
    }

    public final void cancel() {
        mRunning = false;
        mPaused = false;
        mHandler.removeCallbacks(mTick);
    }

    public void pause() {
        if (!mRunning) return;
        // Saved before cancel so resume can restart with exactly the time that remained.
        mMillisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
        cancel();
        mPaused = true;
    }

    public void resume() {
        if (mPaused) startFor(mMillisLeft);
    }
}
