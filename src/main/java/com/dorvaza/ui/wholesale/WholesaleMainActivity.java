/*
 * Seller home screen with two bottom tabs, messages and then profile, added in this order.
 */
package com.dorvaza.ui.wholesale;

import com.dorvaza.ui.MainMessageFragment;
import com.dorvaza.ui.MainTabActivity;
import com.dorvaza.ui.main.MyFragment;

/**
 * 卖家主页：底部标签消息、我的。
 */
public class WholesaleMainActivity extends MainTabActivity {

    @Override
    protected void addTabs() {
        addTab("消息", MainMessageFragment.newInstance(true));
        addTab("我的", new MyFragment());
    }
}
