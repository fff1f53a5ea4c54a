package com.dorvaza.view.ViewPagerIndicator;

/**
 * Where one title sits inside the indicator, in the indicator's content coordinates: the bounds of
 * the whole title view and of its text.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
