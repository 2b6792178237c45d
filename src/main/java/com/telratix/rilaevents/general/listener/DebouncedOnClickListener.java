package com.telratix.rilaevents.general.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to onDebouncedClick unless it comes within the interval of the last click
 * that was passed on.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {
    private final long mMinimumIntervalMillis;
    private Long mLastClickTime;

    public DebouncedOnClickListener(long minimumIntervalMillis) {
        mMinimumIntervalMillis = minimumIntervalMillis;
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (mLastClickTime == null || now - mLastClickTime >= mMinimumIntervalMillis) {
            mLastClickTime = now;
            onDebouncedClick(v);
        }
    }
}
