/*
 * Lets a seller edit their business type, the car brands they cover and a list of brand names they
 * sell, then saves all three to the server and to the cached account. initData reads the starting
 * values from the account's company JSON and brand list. The radio group, brand picker and
 * add/clear buttons change type, brands and sells in memory, and each change redraws through
 * showData. save validates, sends the data, and on success writes the same values into UserInfo
 * and posts MY_RUN_OK before closing.
 */
package com.dorvaza.ui.wholesale;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.dialog.MyRunAddSellDialog;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的经营: one business type (1 全车件 with its brands, 2 局部件, 3 易损件) and the brands the seller
 * deals in ("`"-joined). Brands belong to 全车件 only.
 */
public class MyRunActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup mRadioGroup;
    private TextView mBrandTv;
    private TextView mSellTv;
    private UserInfo userInfo;
    private CompanyModel companyModel;
    /**
     * Replaced rather than edited when the type or the picker changes; save turns it into
     * comma-joined ids.
     */
    private List<CarBrand> brands = new ArrayList<>();
    /**
     * Names typed by hand. The add dialog keeps them unique, and they are joined with a backtick
     * for both the server and the cache.
     */
    private List<String> sells = new ArrayList<>();
    /**
     * Any value outside 1 to 3 means no type is chosen, and save rejects it.
     */
    private int type;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_run;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setUserBasck(true);
        super.onCreate(savedInstanceState);
        setTitle("我的经营");
    }

    @Override
    protected void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mBrandTv = (TextView) findViewById(R.id.brand_tv);
        mSellTv = (TextView) findViewById(R.id.sell_brand);
        findViewById(R.id.area_select).setOnClickListener(this);
        findViewById(R.id.add_sell).setOnClickListener(this);
        findViewById(R.id.clear_sell).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userInfo = XApplication.getInstance().getAccount();
        // If the account has no company info the parse returns null, and a blank CompanyModel is
        // used instead.
        companyModel = JSON.parseObject(userInfo.getCom_info(), CompanyModel.class);
        if (companyModel == null) {
            companyModel = new CompanyModel();
        }
        type = companyModel.com_busi_type;
        List<CarBrand> list = JSON.parseArray(userInfo.getBrand_list(), CarBrand.class);
        // Saved brands are loaded only for type 1, so brands left from another type never appear.
        if (type == 1 && list != null) {
            brands = list;
        }
        if (!TextUtils.isEmpty(companyModel.com_sell_brand)) {
            // Wrapped in a new ArrayList because Arrays.asList is fixed-size, and add or clear
            // would throw. Example: A`B gives [A, B].
            sells = new ArrayList<>(Arrays.asList(companyModel.com_sell_brand.split("`")));
        }
        // check(-1) clears the group, so an unknown saved type shows no radio button selected.
        mRadioGroup.check(type == 1 ? R.id.all : type == 2 ? R.id.some : type == 3 ? R.id.youpin : -1);
        // The listener is attached after check, so restoring the saved type does not wipe the
        // loaded brands.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than all or some counts as type 3.
                type = checkedId == R.id.all ? 1 : checkedId == R.id.some ? 2 : 3;
                // brands go with 全车件 only
                if (type != 1) {
                    brands = new ArrayList<>();
                }
                showData();
            }
        });
        showData();
    }

    private void showData() {
        String names = "";
        for (CarBrand brand : brands) {
            // Example: brands A and B give "A B " with a trailing space; no brands give an empty
            // text.
            names += brand.getName() + " ";
        }
        mBrandTv.setText(names);
        mSellTv.setText(TextUtils.join(" ", sells));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_select:
                if (type != 1) {
                    showErr("局部件和易损件不能选择品牌，请先选择全车件");
                    return;
                }
                Intent intent = new Intent(this, com.dorvaza.ui.MoreBrandActivity.class);
                intent.putExtra("select", true);
                intent.putExtra("multi_select", true);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.add_sell:
                final MyRunAddSellDialog dialog = new MyRunAddSellDialog(this, R.style.comment_dialog);
                dialog.setClickListener(new MyRunAddSellDialog.BtnClickListener() {
                    @Override
                    public void onComfirmClicked(String name) {
                        // A duplicate leaves the dialog open so the user can enter another name.
                        if (sells.contains(name)) {
                            showToast("已添加过该品牌");
                            return;
                        }
                        sells.add(name);
                        showData();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.clear_sell:
                sells.clear();
                showData();
                break;
            case R.id.save:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves brands unchanged; a result without a list
        // clears them.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            List<CarBrand> list = JSON.parseArray(data.getStringExtra("list"), CarBrand.class);
            brands = list == null ? new ArrayList<CarBrand>() : list;
            showData();
        }
    }

    private void save() {
        if (type < 1 || type > 3) {
            showErr("请选择经营类型");
            return;
        }
        if (type == 1 && brands.isEmpty()) {
            showErr("请选择全车件品牌");
            return;
        }
        List<String> ids = new ArrayList<>();
        for (CarBrand brand : brands) {
            ids.add("" + brand.getId());
        }
        // Example: sells [A, B] with brands of id 3 and 7 are sent as type "1", ids "3,7" and sell
        // brand "A`B".
        final String sellBrand = TextUtils.join("`", sells);
        XApiMethod.set_my_business("" + type, TextUtils.join(",", ids), sellBrand).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在保存……");
            }

            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                // The cache is updated only after the server accepts the save, so an error leaves
                // the stored account unchanged.
                companyModel.com_busi_type = type;
                companyModel.com_sell_brand = sellBrand;
                userInfo.setCom_info(JSON.toJSONString(companyModel));
                userInfo.setBrand_list(JSON.toJSONString(brands));
                XApplication.getInstance().setAccount(userInfo);
                RxBus.get().send(RxBusCode.MY_RUN_OK);
                showToast("保存成功");
                finish();
            }

            @Override
            public void onError(String msg) {
                showErr(msg);
            }
        });
    }
}
