package com.dorvaza.view.ViewPagerIndicator.TitleView.badge;

/**
 * 角标位置的枚举
 *
 */
public enum BadgeAnchor {
    /**
     * 徽标的左上角相对目标View的左边中点
     */
    LEFT,

    /**
     * 徽标的左上角相对目标View的上边中点
     */
    TOP,

    /**
     * 徽标的左上角相对目标View的右边中点
     */
    RIGHT,

    /**
     * 徽标的左上角相对目标View的下边中点
     */
    BOTTOM,

    /**
     * 徽标的左上角相对目标View的内部左边中点
     */
    CONTENT_LEFT,

    /**
     * 徽标的左上角相对目标View的内部上边中点
     */
    CONTENT_TOP,

    /**
     * 徽标的左上角相对目标View的内部右边中点
     */
    CONTENT_RIGHT,

    /**
     * 徽标的左上角相对目标View的内部下边中点
     */
    CONTENT_BOTTOM,

    /**
     * 徽标的左上角相对目标View的X轴中点
     */
    CENTER_X,

    /**
     * 徽标的左上角相对目标View的Y轴中点
     */
    CENTER_Y,

    /**
     * 徽标的中心点X坐标相对目标View的左边中点
     */
    LEFT_EDGE_CENTER_X,

    /**
     * 徽标的中心点Y坐标相对目标View的上边中点
     */
    TOP_EDGE_CENTER_Y,

    /**
     * 徽标的中心点X坐标相对目标View的右边中点
     */
    RIGHT_EDGE_CENTER_X,

    /**
     * 徽标的中心点Y坐标相对目标View的下边中点
     */
    BOTTOM_EDGE_CENTER_Y,
}
