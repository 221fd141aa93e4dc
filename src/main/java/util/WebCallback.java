package util;

/**
 * Progress of a page or request that a screen shows while it loads.
 */
public interface WebCallback {

    void onStart();

    void onFinish();
}
