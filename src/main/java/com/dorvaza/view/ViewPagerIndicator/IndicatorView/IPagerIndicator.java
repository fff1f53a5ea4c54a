/*
 * Takes a pager's scroll and selection callbacks plus a list of PositionData, from which an
 * implementation places its indicator.
 */
package com.dorvaza.view.ViewPagerIndicator.IndicatorView;

import com.dorvaza.view.ViewPagerIndicator.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
