package com.dorvaza.view.ViewPagerIndicator.TitleView;

/**
 * 指示器的每个Item条目的接口
 *
 */
public interface IPagerTitleView {

    /**
     * 进入
     * 
     * @param index 索引值
     * @param totalCount 总条目数
     * @param enterPercent 0.0(完全离开)~1.0(完全进入)
     * @param leftToRight 从左向右选中/离开，判别一般用于绘制指示器动画
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /**
     * 离开
     * 
     * @param index 索引值
     * @param totalCount 总条目数
     * @param leavePercent 0.0(完全进入)~1.0(完全离开)
     * @param leftToRight 从左向右选中/离开，判别一般用于绘制指示器动画
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * 选中
     * 
     * @param index 索引值
     * @param totalCount 总条目数
     */
    void onSelected(int index, int totalCount);

    /**
     * 取消选中
     * 
     * @param index 索引值
     * @param totalCount 总条目数
     */
    void onDeselected(int index, int totalCount);
}
