package com.dorvaza.ui.login;

import android.view.View;
import android.widget.LinearLayout;

import com.dorvaza.R;
import com.dorvaza.model.IntentInfo;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.IntentUtil;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

public class TypeSelecteActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout mTypeUser;
    private LinearLayout mTypeSeller;

    @Override
    protected int getLayoutResource() {
        return R.layout.type_selecte_activity;
    }

    @Override
    public void initView() {
        RxBus.get().register(this);
        setTitle("选择角色");

        mTypeUser = (LinearLayout) findViewById(R.id.type_user);
        mTypeUser.setOnClickListener(this);

        mTypeSeller = (LinearLayout) findViewById(R.id.type_seller);
        mTypeSeller.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_user:
                IntentUtil.startActivity(TypeSelecteActivity.this, RegisterActivity.class, new IntentInfo("type", "1"));
                break;
            case R.id.type_seller:
                IntentUtil.startActivity(TypeSelecteActivity.this, RegisterActivity.class, new IntentInfo("type", "0"));
                break;
        }
    }


    @Subscribe(code = RxBusCode.REGISTER_OK,threadMode = ThreadMode.MAIN)
    public void registerOk() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

}
