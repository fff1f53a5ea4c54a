/*
 * Builds a bottom tab bar from the title and fragment pairs that addTabs supplies, and adds every
 * fragment at once, hidden. Switching a tab hides the current fragment and shows the chosen one,
 * so each tab keeps its state instead of being re-created. Subclasses can override addTabs to
 * supply a different set of tabs.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.main.MyFragment;
import com.dorvaza.ui.shopcart.ShopCartFragment;
import com.dorvaza.util.ServiceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家（或游客）主页：底部标签切换首页、购物车、我的，标签页以 show/hide 切换。
 */
public class MainTabActivity extends BaseActivity {

    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private LinearLayout tabBar;
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so both flags are in place when the base class's onCreate
        // runs.
        setUseTitle(false);
        setUseSwipeClose(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main_tab;
    }

    /**
     * The tabs of this screen, each a title and its fragment.
     */
    protected void addTabs() {
        addTab("首页", new ExploreFragment());
        addTab("购物车", new ShopCartFragment());
        addTab("我的", new MyFragment());
    }

    /**
     * Titles and fragments live in two parallel lists; index i in each must match the i-th child
     * of the tab bar.
     */
    protected void addTab(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    @Override
    protected void initView() {
        tabBar = (LinearLayout) findViewById(R.id.tab_bar);
        addTabs();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_main_tab, tabBar, false);
            tab.setText(titles.get(i));
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            tabBar.addView(tab);
            // Every fragment is added and hidden in the same transaction, so none flashes on
            // screen before a tab is chosen.
            transaction.add(R.id.main_content, fragments.get(i)).hide(fragments.get(i));
        }
        // commitNow applies the adds before showTab(0) queues its own transaction, which hides and
        // shows fragments that must already be added.
        transaction.commitNow();
        showTab(0);
    }

    @Override
    protected void initData() {
        ServiceHelper.isAppWithNoticeOpen(this);
    }

    public void showTab(int index) {
        // Tapping the open tab again, or an index past the last tab, does nothing.
        if (index == current || index >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
            tabBar.getChildAt(current).setSelected(false);
        }
        // commit runs later, while the tab's selected state and current change at once, so current
        // already names the new tab before its fragment is shown.
        transaction.show(fragments.get(index)).commit();
        tabBar.getChildAt(index).setSelected(true);
        current = index;
    }
}
