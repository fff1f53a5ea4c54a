/*
 * Shows the user's orders in six swipeable tabs, each an OrderFragment created with its own status
 * string. The list of titles and the list of fragments are matched by index. The pager adapter
 * takes titles from the first and pages from the second, and the indicator is bound to the pager
 * after the adapter is set. The first page shown is currentPosition.
 */
package com.dorvaza.ui.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorvaza.R;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.view.ViewPagerIndicator.ViewPagerIndicator;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity {


    @BindView(R.id.indicator)
    ViewPagerIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Both lists must keep the same length and order. getCount uses fragments.size(), and
     * getPageTitle indexes tabs with the same position.
     */
    private ArrayList<String> tabs = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static void gotoOrderActivity(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("source",0);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle("我的订单");
        tabs.add(getString(R.string.all_order));
        tabs.add(getString(R.string.wait_pay));
        tabs.add(getString(R.string.wait_send));
        tabs.add(getString(R.string.wait_receive));
        tabs.add(getString(R.string.already_complete));
        tabs.add(getString(R.string.already_close));
        // The status for all orders is kept exactly as " 1000", with its leading space, which
        // matches OrderFragment's default.
        fragments.add(OrderFragment.getInstance(" 1000"));
        fragments.add(OrderFragment.getInstance("00"));
        fragments.add(OrderFragment.getInstance("01"));
        fragments.add(OrderFragment.getInstance("02"));
        fragments.add(OrderFragment.getInstance("03"));
        fragments.add(OrderFragment.getInstance("04"));
        // Returns the fragments built above rather than new ones. The FragmentPagerAdapter calls
        // getItem only when its fragment manager does not already hold that page.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position);
            }
        });

        // Called after setAdapter so the indicator can read the page count and titles.
        indicator.bindViewPager(viewpager, true);
        viewpager.setCurrentItem(currentPosition);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order;
    }

    /**
     * Declared below initView but set to 0 at construction, so the first tab is the one shown.
     */
    private int currentPosition = 0;


}
