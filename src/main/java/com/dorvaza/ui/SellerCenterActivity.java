/*
 * Shows the signed-in seller's profile and business settings, reloads them from the server on
 * every onResume, and sends pending edits when the screen is destroyed. refresh fetches the
 * account, stores it in XApplication and reruns initData, which repaints the views and registers
 * the radio and area listeners again. Edits live in two CompanyModel objects: companyModel
 * collects only what changed here and is what onDestroy uploads, while companyModelInfo mirrors
 * the account's com_info and decides which business type may still be edited. Brands picked in
 * MoreBrandActivity arrive through onActivityResult as selectList and are also uploaded in
 * onDestroy.
 */
package com.dorvaza.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.model.IntentInfo;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.login.LoginActivity;
import com.dorvaza.ui.my.AboutActivity;
import com.dorvaza.util.IntentUtil;
import com.dorvaza.view.RoundedImageView;

import java.util.List;

/**
 * 我的
 */
public class SellerCenterActivity extends BaseActivity implements View.OnClickListener {
    private RoundedImageView mHeadImg;
    private TextView mName;
    private TextView mPhoneTv;
    private LinearLayout mPhoneArea;
    private TextView mAddressTv;
    private LinearLayout mAddressArea;
    private TextView mBrandTv;
    private LinearLayout mBrandArea;
    private AppCompatRadioButton mAll;
    private AppCompatRadioButton mSome;
    private AppCompatRadioButton mYoupin;
    private RadioGroup mRadioGroup;
    private TextView mAreaSelect;
    private Button mLogout;
    private UserInfo userInfo;
    /**
     * Null until MoreBrandActivity returns a list; once set, it blocks the part and wear editors
     * and triggers the brand_list upload in onDestroy.
     */
    private List<CarBrand> selectList;
    /**
     * Brand names joined with a trailing space, e.g. brands A and B give "A B "; shown when the
     * mAll button is checked.
     */
    private String brandname = "";
    private LinearLayout mHelp;
    private LinearLayout mKefu;
    private LinearLayout mAboutUs;
    private LinearLayout mUpdate;
    private LinearLayout mChangePwd;
    /**
     * Holds only values changed on this screen; a null text field or a zero type means no edit,
     * which onDestroy uses to decide whether to send.
     */
    private CompanyModel companyModel;
    /**
     * Last parsed copy of the account's com_info; the part and wear dialogs write into it as well,
     * so the checks on the other buttons see a value entered moments ago.
     */
    private CompanyModel companyModelInfo;
    private String brandid;
    private CarBrand brand;
    private LinearLayout mSearchWuliu;

    @Override
    protected int getLayoutResource() {
        return R.layout.seller_center;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setUserBasck(true);
        super.onCreate(savedInstanceState);
        setTitle("我的");
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();

    }

    @Override
    public void initView() {
        mHeadImg = (RoundedImageView) findViewById(R.id.head_img);
        mName = (TextView) findViewById(R.id.name);
        mName.setOnClickListener(this);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mPhoneArea = (LinearLayout) findViewById(R.id.phone_area);
        mPhoneArea.setOnClickListener(this);
        mAddressTv = (TextView) findViewById(R.id.address_tv);
        mAddressArea = (LinearLayout) findViewById(R.id.address_area);
        mAddressArea.setOnClickListener(this);
        mBrandTv = (TextView) findViewById(R.id.brand_tv);
        mBrandArea = (LinearLayout) findViewById(R.id.brand_area);
        mBrandArea.setOnClickListener(this);
        mAll = (AppCompatRadioButton) findViewById(R.id.all);
        mSome = (AppCompatRadioButton) findViewById(R.id.some);
        mYoupin = (AppCompatRadioButton) findViewById(R.id.youpin);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mAreaSelect = (TextView) findViewById(R.id.area_select);
        // initData later replaces this with its own listener, and onClick below has no case for
        // this id.
        mAreaSelect.setOnClickListener(this);
        mLogout = (Button) findViewById(R.id.logout);
        mLogout.setOnClickListener(this);
        mHelp = (LinearLayout) findViewById(R.id.help);
        mHelp.setOnClickListener(this);
        mKefu = (LinearLayout) findViewById(R.id.kefu);
        mKefu.setOnClickListener(this);
        mAboutUs = (LinearLayout) findViewById(R.id.about_us);
        mAboutUs.setOnClickListener(this);
        mUpdate = (LinearLayout) findViewById(R.id.update);
        mUpdate.setOnClickListener(this);
        mChangePwd = (LinearLayout) findViewById(R.id.change_pwd);
        mChangePwd.setOnClickListener(this);
        mSearchWuliu = (LinearLayout) findViewById(R.id.search_wuliu);
        mSearchWuliu.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs on first display, so initData runs once from onCreate and again after each
        // successful fetch.
        refresh();
    }

    @Override
    public void initData() {
        // Made on the first initData only, so an edit not yet sent survives a refresh and goes
        // out in onDestroy.
        if (companyModel == null) companyModel = new CompanyModel();
        userInfo = XApplication.getInstance().getAccount();
        // The account's head picture path is appended to a fixed base address.
        ImageLoader.getInstance().displayImage("https://assets.example/" + userInfo.getHead_pic(), mHeadImg, headOption,
                animateFirstDisplayListener);
        mName.setText(userInfo.getNickname());
        mPhoneTv.setText(userInfo.getContact_no());
        mAddressTv.setText(userInfo.getAddr_detail());
        // Parse failures are ignored. companyModelInfo then keeps its previous value, or is empty
        // when there is none, so the listeners below always have one.
        try {
            // brand_list is a JSON array of CarBrand; if this throws, the com_info parse and the
            // brand text below are skipped as well.
            List<CarBrand> list = JSON.parseArray(userInfo
                    .getBrand_list(), CarBrand.class);
            // Brands picked on this screen, or a null or empty list, leave brandname and the area
            // text as they were.
            if (selectList == null && list != null && list.size() > 0) {
                brandname = "";
                for (CarBrand brand : list
                        ) {
                    brandname += brand.getName() + " ";
                }
                mAreaSelect.setText(brandname);
            }
            companyModelInfo = JSON.parseObject(userInfo.getCom_info(), CompanyModel.class);
            // A sell brand typed on this screen takes priority over the server's value, so a
            // refresh before onDestroy does not overwrite it.
            mBrandTv.setText(companyModel.com_sell_brand != null ? companyModel.com_sell_brand : companyModelInfo.com_sell_brand);
        } catch (Exception e) {
            if (companyModelInfo == null) companyModelInfo = new CompanyModel();
        }
        // Each change sets the pending business type and swaps the area text to what that type
        // holds: the part text, the joined brand names, or the chosen wear item.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mSome.getId()) {
                    //局部件
                    companyModel.com_busi_type = 2;
                    mAreaSelect.setText(companyModelInfo.com_product_part);
                } else if (checkedId == mAll.getId()) {
                    //全车件
                    companyModel.com_busi_type = 1;
                    mAreaSelect.setText(brandname);
                } else if (checkedId == mYoupin.getId()) {
                    //易损件
                    companyModel.com_busi_type = 3;
                    mAreaSelect.setText(companyModelInfo.com_product_wear);
                }

            }
        });
        mAreaSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type can be edited only while the other two are empty. Here the first test
                // holds whenever com_product_part is non-empty, whatever com_busi_type is, and the
                // second likewise for com_product_wear.
                if (mRadioGroup.getCheckedRadioButtonId() == mAll.getId()) {
                    //全车件
                    if ((2 == companyModelInfo.com_busi_type && !TextUtils.isEmpty
                            (companyModelInfo.com_product_part)) || !TextUtils.isEmpty(companyModelInfo
                            .com_product_part)) {
                        showErr("你已经选择了局部件！");
                    } else if (3 == companyModelInfo.com_busi_type && !TextUtils.isEmpty
                            (companyModelInfo.com_product_wear) || !TextUtils.isEmpty(companyModelInfo
                            .com_product_wear)) {
                        showErr("你已经选择了易损件！");
                    } else {
                        Intent intent = new Intent(SellerCenterActivity.this, MoreBrandActivity.class);
                        intent.putExtra("select", true);
                        intent.putExtra("multi_select", true);
                        // Request code 1 is the only one onActivityResult handles.
                        startActivityForResult(intent, 1);
                    }

                } else if (mRadioGroup.getCheckedRadioButtonId() == mSome.getId()) {
                    //局部件
                    if ((1 == companyModelInfo.com_busi_type && !TextUtils.isEmpty(userInfo
                            .getBrand_list()) && userInfo
                            .getBrand_list().length() > 2) || selectList != null) {
                        showErr("你已经选择了全车件！");
                    } else if (3 == companyModelInfo.com_busi_type && !TextUtils.isEmpty
                            (companyModelInfo.com_product_wear) || !TextUtils.isEmpty(companyModelInfo
                            .com_product_wear)) {
                        showErr("你已经选择了易损件！");
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("局部件");
                        final EditText editText = new EditText(mContext);
                        editText.setHint("请输入相关品牌");
                        // Prefilled with the current part text, so the user edits it rather than
                        // retypes it.
                        editText.setText(companyModelInfo.com_product_part);
                        builder.setView(editText);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                companyModel.com_product_part = editText.getText().toString();
                                // Written to both models: companyModel for the upload,
                                // companyModelInfo so the mAll and mYoupin checks now refuse.
                                companyModelInfo.com_product_part = editText.getText().toString();
                                mAreaSelect.setText(editText.getText().toString());
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    }

                } else if (mRadioGroup.getCheckedRadioButtonId() == mYoupin.getId()) {
                    //易损件
                    if ((2 == companyModelInfo.com_busi_type && !TextUtils.isEmpty
                            (companyModelInfo.com_product_part)) || !TextUtils.isEmpty(companyModelInfo
                            .com_product_part)) {
                        showErr("你已经选择了局部件！");
                    } else if ((1 == companyModelInfo.com_busi_type && !TextUtils.isEmpty(userInfo
                            .getBrand_list()) && userInfo
                            .getBrand_list().length() > 2) || selectList != null) {
                        showErr("你已经选择了全车件！");
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("选择易损件");
                        // A single wear item is kept; picking another replaces the earlier one in
                        // both models.
                        final CharSequence[] sequence = {"轮胎", "电瓶", "三滤", "油水", "玻璃", "刹车片", "刹车盘", "辅料"};
                        builder.setItems(sequence, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                companyModel.com_product_wear = "" + String.valueOf(sequence[which]);
                                companyModelInfo.com_product_wear = "" + String.valueOf(sequence[which]);
                                mAreaSelect.setText("" + String.valueOf(sequence[which]));
                            }
                        });
                        builder.create().show();
                    }

                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Views with no case here, such as the area text, fall through without action.
        switch (v.getId()) {
            case R.id.about_us:
                IntentUtil.startActivity(this, AboutActivity.class);
                break;
            case R.id.change_pwd:
                IntentUtil.startActivity(this, ChangePwdActivity.class);
                break;
            case R.id.logout:
                logout();
                break;
            case R.id.help:
                IntentUtil.startActivity(this, HelpActivity.class);
                break;
            case R.id.address_area:
                // The new value appears after onResume's refresh.
                CommonUpdateInfoActivity.gotoCommonUpdateInfoActivity(this, 1);
                break;
            case R.id.brand_area:
                // Only companyModel changes here, not companyModelInfo. A refresh before the
                // screen closes keeps showing this edit, which is sent in onDestroy.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("经销品牌");
                final EditText editText = new EditText(mContext);
                editText.setText(companyModelInfo.com_sell_brand);
                editText.setHint("请输入相关品牌");
                builder.setView(editText);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        companyModel.com_sell_brand = editText.getText().toString();
                        mBrandTv.setText(editText.getText().toString());
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();

                break;
            case R.id.name:
                // Same editor screen as the address case, with 0 instead of 1; the new value also
                // shows after onResume's refresh.
                CommonUpdateInfoActivity.gotoCommonUpdateInfoActivity(this, 0);
                break;
            case R.id.phone_area:
                // Phone edits are likewise picked up by the refresh in onResume.
                IntentUtil.startActivity(this, SellerPhoneEditActivity.class);
                break;
            case R.id.search_wuliu:
                IntentUtil.startActivity(this, SearchWuliuActivity.class);
                break;
        }
    }

    private void logout() {
        // The stored account becomes an empty UserInfo before any screen closes, so anything
        // reading getAccount afterwards gets no user data.
        XApplication.getInstance().setAccount(new UserInfo());
        XApplication.getInstance().finishActivity(SellerMainActivity.class);
        // LoginActivity is started from this activity after the finish calls, so the login screen
        // is the one left in front.
        XApplication.getInstance().finishAllActivity();
        IntentUtil.startActivity(this, LoginActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves selectList, brandname and the area text as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://多选
                    // The picker returns its choice as a JSON string extra named list; brandname
                    // is rebuilt from scratch, e.g. a list of A and B gives "A B ".
                    selectList = JSON.parseArray(data.getStringExtra("list"), CarBrand.class);
                    brandname = "";
                    for (CarBrand brand : selectList
                            ) {
                        brandname += brand.getName() + " ";
                    }
                    mAreaSelect.setText(brandname);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both uploads below start after teardown, so their callbacks run later against this
        // finished instance.
        super.onDestroy();


        if (selectList != null) {
            // The brand list is sent first and independently of the company info; either can
            // succeed while the other fails.
            XApiMethod.UpdateInfo("brand_list", selectList).subscribe(new HttpObserver() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String json) {
                    // On success the cached account takes the same list as a JSON string, then a
                    // full refetch follows.
                    userInfo.setBrand_list(JSON.toJSONString(selectList));
                    XApplication.getInstance().setAccount(userInfo);
                    refresh();
                }

                @Override
                public void onError(String error) {
                    XApplication.showToast(mContext, error);
                }
            });


        }

        // Skipped unless part, wear or sell-brand text was entered or 全车件 was picked on this
        // screen; another radio change alone is not sent.
        if (companyModel != null && (!TextUtils.isEmpty(companyModel.com_product_part) || !TextUtils.isEmpty
                (companyModel
                        .com_product_wear) || 1 == companyModel.com_busi_type || !TextUtils.isEmpty
                (companyModel
                        .com_sell_brand))) {
            // With neither part nor wear text the type is forced to 1; e.g. a sell-brand-only edit
            // made while mSome is checked is sent with type 1.
            if (TextUtils.isEmpty(companyModel.com_product_part) && TextUtils.isEmpty(companyModel
                    .com_product_wear)) {
                companyModel.com_busi_type = 1;
            }
            XApiMethod.UpdateInfo("com_info", companyModel).subscribe(new HttpObserver() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String json) {
                    // The local variable shadows the field, hence SellerCenterActivity.this below;
                    // only the business type is merged into the cached com_info, and the other
                    // sent fields come back with the refresh.
                    CompanyModel companyModel = JSON.parseObject(userInfo.getCom_info(), CompanyModel.class);
                    // A null or missing com_info string yields a fresh model, so the merge still
                    // has a target.
                    if (companyModel == null) companyModel = new CompanyModel();
                    companyModel.com_busi_type = SellerCenterActivity.this.companyModel.com_busi_type;
                    userInfo.setCom_info(JSON.toJSONString(companyModel));
                    XApplication.getInstance().setAccount(userInfo);
                    refresh();
                }

                @Override
                public void onError(String error) {
                    XApplication.showToast(mContext, error);
                }
            });
        }
    }

    private void refresh() {
        XApiMethod.getUserInfo().subscribe(new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                // A user_id of 0 counts as a bad response and leaves the stored account and the
                // views untouched.
                UserInfo userInfo = JSON.parseObject(json, UserInfo.class);
                if (userInfo.getUser_id() == 0) {
                    XApplication.showToast(mContext, "用户信息有问题");
                    return;
                }
                XApplication.getInstance().setAccount(userInfo);
                // initData keeps companyModel and re-registers both listeners.
                initData();
            }

            // Fetch failures are dropped silently; the views keep their last values.
            @Override
            public void onError(String error) {

            }
        });
    }
}
