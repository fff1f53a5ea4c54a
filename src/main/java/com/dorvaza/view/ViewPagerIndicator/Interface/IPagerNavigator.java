/*
 * Mirrors ViewPager's page-change callbacks, and adds hooks called by MagicIndicator on attach and
 * detach plus a notifyDataSetChanged call for when the data changes.
 */
package com.dorvaza.view.ViewPagerIndicator.Interface;

/**
 * 对应于ViewPager的OnPageChangeListener
 *
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 被MagicIndicator调用
     * 
     */
    void onAttachToMagicIndicator();

    void notifyDataSetChanged();

    /**
     * 被MagicIndicator调用
     * 
     */
    void onDetachFromMagicIndicator();
}
