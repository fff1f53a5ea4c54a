package com.dorvaza.ui.wholesale;

import com.dorvaza.ui.MainMessageFragment;
import com.dorvaza.ui.MainTabActivity;

/**
 * 卖家主页：底部标签消息、我的。
 */
public class WholesaleMainActivity extends MainTabActivity {

    @Override
    protected void addTabs() {
        addTab("消息", MainMessageFragment.newInstance(true));
    }
}
