package com.ixvovo.wmaapikit.common;

/**
 * Ends a request whose result has already been handled (a dialog is shown, the session is
 * cleared ...). ApiObserver reports no failure for it, only onRequestDone.
 */
public class IgnoreException extends Exception {

    public IgnoreException() {
        super("handled");
    }
}
