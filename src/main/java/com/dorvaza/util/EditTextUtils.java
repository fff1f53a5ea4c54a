/*
 * Builds a money-amount input filter that keeps an edit only when the whole resulting text is a
 * valid amount.
 */
package com.dorvaza.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Input filters for EditTexts.
 */
public class EditTextUtils {

    /**
     * Money input: digits with one point and at most two decimals; a leading point becomes "0.".
     */
    public static InputFilter[] getEditPayNumberInputFilter(final EditText editText) {
        return new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Splices the edit into the current text, so the check sees what the field would
                // hold after it.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                if (result.matches("\\d*(\\.\\d{0,2})?")) {
                    return null;
                }
                if (result.matches("\\.\\d{0,2}") && dstart == 0) {
                    return "0" + source.subSequence(start, end);
                }
                // An empty replacement drops the typed text, e.g. typing 5 after "12.34" would
                // give "12.345" and is refused.
                return "";
            }
        }};
    }
}
