/*
 * Timber asks isLoggable first, which drops anything below Log.WARN, then calls log, which writes
 * straight to Logcat.
 */
package com.ixvovo.mmrmbase.common;

import android.util.Log;

import timber.log.Timber;

/**
 * The release log: warnings and errors only.
 */
public class DefaultTimberReleaseTree extends Timber.Tree {

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.WARN;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Falls back to a fixed tag and appends the throwable's stack trace after a line break.
        Log.println(priority, tag == null ? "MMRM" : tag, t == null ? message : message + "\n" + Log.getStackTraceString(t));
    }
}
