/*
 * Shows the current account's profile: head image, nickname, masked phone, a two-part address and
 * a badge. It re-renders whenever an UPDATE_USER_INFO bus event arrives. Taps on the name or
 * address open CommonUpdateInfoActivity in mode 0 or 1, and a tap on the head image opens
 * ImgHeadInfoActivity. The bus registration made in initView is undone in onDestroy.
 */
package com.dorvaza.ui.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.UserInfo;
import com.dorvaza.ui.CommonUpdateInfoActivity;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.ImageLoderUtils;
import com.dorvaza.util.Utils;
import com.dorvaza.view.RoundedImageView;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

public class UserInfoActivity extends BaseActivity {


    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.head_riv)
    RoundedImageView headRiv;

    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.adress_1_tv)
    TextView adress1Tv;
    @BindView(R.id.adress_2_tv)
    TextView adress2Tv;
    @BindView(R.id.zhuan_iv)
    ImageView zhuan_iv;

    public static void gotoUserInfoActivity(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Read once in initView. setData reads this reference rather than calling getAccount() again,
     * so a refresh shows whatever this same object holds at that time.
     */
    private UserInfo userInfo;

    @Override
    protected void initView() {
        // Registers before setData so that update events sent while this screen exists reach
        // updateUserInfo.
        RxBus.get().register(this);
        setTitle("用户信息");
        userInfo = XApplication.getInstance().getAccount();
        setData();
    }

    private void setData() {
        ImageLoderUtils.load(this,userInfo.getHead_pic(), headRiv, R.drawable.icon_head_default);
        AppLogger.e(userInfo.getHead_pic()+"*-----------------------------------");
        nameTv.setText(userInfo.getNickname());
        // Displays the contact number through Utils.getxxxxPhoneNumber instead of showing the raw
        // value.
        phoneTv.setText(Utils.getxxxxPhoneNumber(userInfo.getContact_no()));
        // Splits on single spaces: "A B C" puts "A" in the first line and "B" in the second and
        // drops "C". An empty address splits into one empty string, so both lines are blank.
        String[] adressStr = userInfo.getAddr_detail().split(" ");
        adress1Tv.setText(adressStr.length > 0 ? adressStr[0] : "");
        adress2Tv.setText(adressStr.length > 1 ? adressStr[1] : "");
        // The badge shows only when type is 0 and member_status is 1. Every other combination
        // hides it and frees its space.
        zhuan_iv.setVisibility(userInfo.getType() == 0 && userInfo.getMember_status() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_info;
    }

    /**
     * phone_tv is bound but matches no case, so tapping it does nothing. Both address lines open
     * the same mode 1 editor.
     */
    @OnClick({R.id.name_tv, R.id.adress_1_tv, R.id.adress_2_tv, R.id.head_riv, R.id.phone_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name_tv://修改昵称
                CommonUpdateInfoActivity.gotoCommonUpdateInfoActivity(this, 0);
                break;
            case R.id.adress_1_tv://修改地址
                CommonUpdateInfoActivity.gotoCommonUpdateInfoActivity(this, 1);
                break;
            case R.id.adress_2_tv://修改地址
                CommonUpdateInfoActivity.gotoCommonUpdateInfoActivity(this, 1);
                break;
            case R.id.head_riv:
                ImgHeadInfoActivity.gotoImgHeadInfoActivity(this);
                break;

        }
    }


    /**
     * Runs on the main thread because setData updates views.
     */
    @Subscribe(code = RxBusCode.UPDATE_USER_INFO, threadMode = ThreadMode.MAIN)
    public void updateUserInfo() {
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }


}
