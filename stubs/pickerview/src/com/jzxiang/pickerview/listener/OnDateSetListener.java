/*
 * Stand-in for the jzxiang TimePickerDialog library (not served here), written from this app's
 * calls only.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
