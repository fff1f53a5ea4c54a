package com.dorvaza.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.NewMoreBrandAdapter;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.UserInfo;

/**
 * All car brands by first letter under the frequent sellers' header, loaded as FrequentSellerActivity
 * loads them. Type 1 posts the tapped brand on RxBus 10002, types 2 and 3 on 10003; extra select
 * returns brand_id, pic and name; select with multi_select returns the picked brands as JSON text
 * in list; otherwise a tap opens the sellers of that brand.
 */
public class MoreBrandActivity extends FrequentSellerActivity {

    public static void gotoMoreBrandActivityAddCommodity(Context context, int type) {
        Intent intent = new Intent(context, MoreBrandActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_more_brand;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("选择品牌");
        final NewMoreBrandAdapter brandAdapter = (NewMoreBrandAdapter) adapter;
        brandAdapter.setmType(getIntent().getIntExtra("type", 0));
        if (getIntent().getBooleanExtra("multi_select", false)) {
            brandAdapter.setMultiSelect(true);
            UserInfo account = XApplication.getInstance().getAccount();
            if (account != null && !TextUtils.isEmpty(account.getBrand_list())) {
                brandAdapter.setmDataCarBrands(JSON.parseArray(account.getBrand_list(), CarBrand.class));
            }
            View ok = findViewById(R.id.right_text);
            ok.setVisibility(View.VISIBLE);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra("list", JSON.toJSONString(brandAdapter.getMultiSelectList())));
                    finish();
                }
            });
        }
    }
}
