/*
 * Pager scroll states as ints: 0 at rest, 1 while dragged, 2 while settling.
 */
package com.dorvaza.view.ViewPagerIndicator.Interface;

/**
 * 对应于ViewPager.SCROLL_STATE_XXX
 */
public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;

    int SCROLL_STATE_DRAGGING = 1;

    int SCROLL_STATE_SETTLING = 2;
}
