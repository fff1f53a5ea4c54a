package com.dorvaza.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Mainland mobile number: 11 digits, "1" then 3-9 then 9 digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * GB2312 level-1 Chinese characters are ordered by pinyin. Each entry is the area/position
     * code ((byte1 - 160) * 100 + (byte2 - 160)) of the first character whose pinyin starts with
     * the letter at the same index in PINYIN_LETTERS; the last entry closes level 1.
     */
    private static final int[] PINYIN_SECTION_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433,
            2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684,
            4925, 5249, 5590};
    private static final char[] PINYIN_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};
    /**
     * Characters outside GB2312 level 1 (not pinyin-ordered) that start car brand names, with the
     * letter at the same index in RARE_LETTERS.
     */
    private static final String RARE_CHARS = "讴岚骐琪祺麒睿昶";
    private static final String RARE_LETTERS = "OLQQQQRC";

    /**
     * Hides the middle four digits of a phone number ("13812345678" gives "138****5678"). Null
     * gives "", and text shorter than 7 characters is returned unchanged.
     */
    public static String getxxxxPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        phone = phone.trim();
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * True for an 11-digit mainland mobile number (surrounding spaces ignored).
     */
    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * Uppercase first letter of a name: a Latin letter is taken as is, a common (GB2312 level-1)
     * Chinese character (plus a few rarer ones used in brand names) gives the first letter of its
     * pinyin. Anything else, and an empty name, gives "#".
     */
    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        String trimmed = name.trim();
        if (trimmed.length() == 0) {
            return "#";
        }
        char first = trimmed.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        if (first >= 'ａ' && first <= 'ｚ') {
            return String.valueOf((char) ('A' + (first - 'ａ')));
        }
        if (first >= 'Ａ' && first <= 'Ｚ') {
            return String.valueOf((char) ('A' + (first - 'Ａ')));
        }
        int rare = RARE_CHARS.indexOf(first);
        if (rare >= 0) {
            return String.valueOf(RARE_LETTERS.charAt(rare));
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(first).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return "#";
        }
        if (bytes.length != 2) {
            return "#";
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < PINYIN_LETTERS.length; i++) {
            if (code >= PINYIN_SECTION_START[i] && code < PINYIN_SECTION_START[i + 1]) {
                return String.valueOf(PINYIN_LETTERS[i]);
            }
        }
        return "#";
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Hides the soft keyboard shown for view's window.
     */
    public static void closeSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
