/*
 * Stand-in for the gorden.rxbus2 library, written from this app's calls.
 */
package gorden.rxbus2;

/**
 * Thread on which a subscriber method is invoked.
 */
public enum ThreadMode {
    /** The Android main thread. */
    MAIN
}
