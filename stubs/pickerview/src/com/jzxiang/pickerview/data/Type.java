/*
 * Stand-in for the jzxiang TimePickerDialog library (not served here), written from this app's
 * calls only.
 */
package com.jzxiang.pickerview.data;

/** Which columns the picker shows; the app uses only ALL (year, month, day, hour, minute). */
public enum Type {
    ALL
}
