/*
 * Static logging helpers grouped by level under one tag. The private constructor stops the class
 * from being instantiated. buildMessage prefixes a message with the class and method of whoever
 * called the logging helper.
 */
package com.dorvaza;

/**
 * 统一日志输出
 */
public class AppLogger {
    private static final String TAG = "xiaomifeng";

    private AppLogger() {
    }

    public static void v(String msg) {
    }

    public static void v(String msg, Throwable thr) {
    }

    public static void d(String msg) {
    }

    public static void d(String msg, Throwable thr) {
    }

    public static void i(String msg) {
    }

    public static void i(String msg, Throwable thr) {
    }

    public static void e(String msg) {
    }

    public static void w(String msg) {
    }

    public static void w(String msg, Throwable thr) {
    }

    public static void w(Throwable thr) {
    }

    public static void e(String msg, Throwable thr) {
    }

    protected static String buildMessage(String msg) {
        // Frame 0 is buildMessage and frame 1 is its caller, so index 2 is that caller's caller,
        // giving for example "a.B.c(): msg".
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        return caller.getClassName() + "." + caller.getMethodName() + "(): " + msg;
    }
}
