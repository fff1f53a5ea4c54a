package com.dorvaza.view.ViewPagerIndicator.TitleView;

/**
 * 可获取内容的 left/top/right/bottom
 *
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    /**
     * 获取内容左边界
     *
     * @return
     */
    int getContentLeft();

    /**
     * 获取内容上边界
     *
     * @return
     */
    int getContentTop();

    /**
     * 获取内容右边界
     *
     * @return
     */
    int getContentRight();

    /**
     * 获取内容下边界
     *
     * @return
     */
    int getContentBottom();
}
