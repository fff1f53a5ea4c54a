/*
 * Hosts a MainMessageFragment in the activity_message layout under the title set in initData.
 * gotoMessageActivity starts it from any context.
 */
package com.dorvaza.ui.message;

import android.content.Context;
import android.content.Intent;

import com.dorvaza.R;
import com.dorvaza.ui.MainMessageFragment;
import com.dorvaza.ui.base.BaseActivity;

public class MessageActivity extends BaseActivity {
    public static void gotoMessageActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The fragment is created with false and placed into the R.id.main container, and replace
        // removes any fragment already there.
        MainMessageFragment mMainFragment = MainMessageFragment.newInstance(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.main, mMainFragment).commit();

    }

    @Override
    protected void initData() {
        setTitle("消息");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_message;
    }
}
