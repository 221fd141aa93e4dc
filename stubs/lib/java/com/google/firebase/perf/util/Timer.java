package com.google.firebase.perf.util;

/**
 * Stands in for firebase-perf's Timer (no served firebase-perf fits this build): the time since
 * it was made, in microseconds.
 */
public class Timer {

    private final long startNanos = System.nanoTime();

    public long getDurationMicros() {
        return (System.nanoTime() - startNanos) / 1000;
    }
}
