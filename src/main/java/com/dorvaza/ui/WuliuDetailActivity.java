/*
 * Shows one logistics record fetched by the "id" extra and lets the user call its phone number.
 * initData requests the detail, parses the JSON reply into WuliuModel, and setData copies its
 * fields into the text views. Tapping the phone starts a direct call to the number shown.
 */
package com.dorvaza.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.model.WuliuModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;

public class WuliuDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mName;
    private TextView mPhone;
    private TextView mPoint;
    private TextView mTime;
    private TextView mCollectionPoint;
    private TextView mAddress;

    /**
     * Record id from the launching intent, read in initData and passed to the detail request.
     */
    private String id;

    @Override
    protected int getLayoutResource() {
        return R.layout.wuliu_detail;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setUserBasck(true);
        super.onCreate(savedInstanceState);
        setTitle("物流详情");
    }

    @Override
    public void initView() {
        mName = (TextView) findViewById(R.id.name);
        mPhone = (TextView) findViewById(R.id.phone);
        mPhone.setOnClickListener(this);
        mPoint = (TextView) findViewById(R.id.point);
        mTime = (TextView) findViewById(R.id.time);
        mCollectionPoint = (TextView) findViewById(R.id.collection_point);
        mAddress = (TextView) findViewById(R.id.address);

    }

    /**
     * ACTION_CALL places the call without stopping in the dialer; the annotation only silences the
     * lint check on the call permission.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                // The phone view is filled only by setData, so before the reply arrives, or when
                // the record has no phone, the view is empty and the call is refused.
                if (TextUtils.isEmpty(mPhone.getText().toString())) {
                    showErr("未知号码");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone.getText().toString()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        XApiMethod.getWuliuDetail(id).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                // The loading dialog stays up until onSuccess dismisses it; failures are reported
                // through showErr.
                showLoading("正在加载数据……");
            }

            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                WuliuModel model = JSON.parseObject(result, WuliuModel.class);
                setData(model);
            }

            @Override
            public void onError(String msg) {
                showErr(msg);
            }
        });
    }

    /**
     * Multi-value fields arrive joined by backticks and are shown joined by full-width semicolons,
     * so "A`B" becomes "A；B". A null field becomes an empty string, so replace is never called on
     * null.
     */
    private void setData(WuliuModel model) {
        mName.setText(model.getName());
        mAddress.setText(model.getAddr_detail());
        mCollectionPoint.setText(model.getLog_start_point() == null ? "":model.getLog_start_point().replace("`", "；"));
        mPoint.setText(model.getLog_point() == null ? "":model.getLog_point().replace("`", "；"));
        mPhone.setText(model.getPhone());
        mTime.setText(model.getOrderTime() == null ? "":model.getOrderTime().replace("`", "；"));
    }
}
