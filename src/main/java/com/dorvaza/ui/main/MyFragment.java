package com.dorvaza.ui.main;

import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.model.UserInfo;
import com.dorvaza.ui.CarRecordActivity;
import com.dorvaza.ui.base.BaseFragment;
import com.dorvaza.ui.commodity.MyCommodityActivity;
import com.dorvaza.ui.dialog.CallPhoneDialog;
import com.dorvaza.ui.dialog.SheardDialog;
import com.dorvaza.ui.message.MessageActivity;
import com.dorvaza.ui.my.SettingActivity;
import com.dorvaza.ui.my.UserInfoActivity;
import com.dorvaza.ui.order.OrderActivity;
import com.dorvaza.ui.shopcart.AddressManageActivity;
import com.dorvaza.ui.wholesale.MyRunActivity;
import com.dorvaza.util.ImageLoderUtils;
import com.dorvaza.util.IntentUtil;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.RongIMUtils;
import com.dorvaza.util.Utils;
import com.dorvaza.view.RoundedImageView;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MyFragment extends BaseFragment {

    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.zhuan_iv)
    ImageView zhuan_iv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.run_ll)
    LinearLayout runLl;
    @BindView(R.id.goods_ll)
    LinearLayout goodsLl;
    @BindView(R.id.brand_content_tv)
    TextView brandContentTv;
    @BindView(R.id.in_ll)
    LinearLayout inLl;
    @BindView(R.id.car_ll)
    LinearLayout carLl;
    @BindView(R.id.message_ic_iv)
    ImageView messageIcIv;
    @BindView(R.id.message_rl)
    RelativeLayout messageRl;
    @BindView(R.id.message_read_iv)
    ImageView message_read_iv;


    private UserInfo userInfo;
    private CompanyModel companyModel;
    private IUnReadMessageObserver mIUnReadMessageObserver;
    private CallPhoneDialog mCallPhoneDialog; //操作客服

    @Override
    protected void initData() {
        RxBus.get().register(this);
        mIUnReadMessageObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                AppLogger.e("有未读消息------------" + count);
                if (count > 0) {
                    message_read_iv.setVisibility(View.VISIBLE);
                } else {
                    if (XApplication.getInstance().isNotifiMessage()) {
                        message_read_iv.setVisibility(View.VISIBLE);
                    } else {
                        message_read_iv.setVisibility(View.GONE);
                    }
                }
            }
        };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(mIUnReadMessageObserver, Conversation.ConversationType.PRIVATE);
        userInfo = XApplication.getInstance().getAccount();
        setBrandContentData();
        setTitleData();
    }


    //  设置经营品牌等信息
    private void setBrandContentData() {
        userInfo = XApplication.getInstance().getAccount();
        if (userInfo == null || userInfo.getType() == 1) {
            runLl.setVisibility(View.GONE);
            goodsLl.setVisibility(View.GONE);
            carLl.setVisibility(View.VISIBLE);
            inLl.setVisibility(View.VISIBLE);
            messageRl.setVisibility(View.VISIBLE);

        } else {
            runLl.setVisibility(View.VISIBLE);
            goodsLl.setVisibility(View.VISIBLE);
            carLl.setVisibility(View.GONE);
            inLl.setVisibility(View.GONE);
            messageRl.setVisibility(View.GONE);

            companyModel = JSON.parseObject(userInfo.getCom_info(), CompanyModel.class);
            List<CarBrand> carBrands = JSON.parseArray(userInfo.getBrand_list(), CarBrand.class);
            String brandName = "";
            switch (companyModel.com_busi_type) {
                case 1:
                    brandName += "全车件 ";
                    break;
                case 2:
                    brandName += "局部件 ";
                    break;
                case 3:
                    brandName += "易损件 ";
                    break;
            }
            if (companyModel.com_busi_type == 1 && carBrands != null && carBrands.size() > 0) {
                for (CarBrand carBrand : carBrands) {
                    brandName += carBrand.getName() + " ";
                }
            }
            String[] sellBrands;
            if (TextUtils.isEmpty(companyModel.com_sell_brand)) {
                sellBrands = new String[0];
            } else {
                sellBrands = companyModel.com_sell_brand.split("`");
            }

            if (sellBrands.length > 0) {
                for (int i = 0; i < sellBrands.length; i++) {
                    brandName += sellBrands[i] + " ";
                }
            }
            brandContentTv.setText(TextUtils.isEmpty(brandName.trim()) ? "" : brandName);
        }
    }


    //  设置头像姓名等信息
    private void setTitleData() {
        userInfo = XApplication.getInstance().getAccount();
        if (userInfo == null) {
            ImageLoderUtils.load(getActivity(), "", headImg, R.drawable.icon_head_default);
            userNameTv.setText("");
            phoneNumTv.setText("");
        } else {
            zhuan_iv.setVisibility(userInfo.getType() == 0 && userInfo.getMember_status() == 1 ? View.VISIBLE : View.GONE);
            ImageLoderUtils.load(getActivity(), userInfo.getHead_pic(), headImg, R.drawable.icon_head_default);
            userNameTv.setText(userInfo.getNickname());
            phoneNumTv.setText(Utils.getxxxxPhoneNumber(userInfo.getContact_no()));
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_wholesale_my;
    }

    @OnClick({R.id.info_area, R.id.call_ll, R.id.setting_ll, R.id.run_ll, R.id.goods_ll, R.id.order_ll, R.id.shared_ll, R.id.car_ll, R.id.in_ll, R.id.message_rl})
    public void onClick(View view) {
        if (view.getId() != R.id.setting_ll && !LoginUtil.isAuthenticationToAuthentication(getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.info_area:    //个人信息
                UserInfoActivity.gotoUserInfoActivity(getActivity());
                break;
            case R.id.call_ll:     //呼叫客服

                if (mCallPhoneDialog == null) {
                    mCallPhoneDialog = new CallPhoneDialog(getActivity(), "000-00000000");
                }
                mCallPhoneDialog.show();
                break;
            case R.id.setting_ll:       //设置
                SettingActivity.gotoSettingActivity(getActivity());
                break;
            case R.id.run_ll:
                IntentUtil.startActivity(getActivity(), MyRunActivity.class);
                break;
            case R.id.goods_ll:         //我的商品
                if (TextUtils.isEmpty(brandContentTv.getText().toString().trim())) {
                    showToast("请先设置我的经营");
                } else {
                    IntentUtil.startActivity(getActivity(), MyCommodityActivity.class);
                }
                break;
            case R.id.order_ll:      //我的订单
                OrderActivity.gotoOrderActivity(getActivity());
                break;
            case R.id.car_ll:       //我的车辆档案
                CarRecordActivity.gotoCarRecordActivity(getActivity(), 2);
                break;
            case R.id.in_ll:       //收货地址
                AddressManageActivity.navAddressManageActivity(getActivity(), 111, false);
                break;
            case R.id.message_rl:           //消息
                MessageActivity.gotoMessageActivity(getActivity());
                break;
            case R.id.shared_ll:        //分享
                if (Build.VERSION.SDK_INT >= 23 && !EasyPermissions.hasPermissions(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    String[] mPermissionList = new String[]{
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.CALL_PHONE",
                            "android.permission.READ_LOGS",
                            "android.permission.READ_PHONE_STATE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.SET_DEBUG_APP",
                            "android.permission.SYSTEM_ALERT_WINDOW",
                            "android.permission.GET_ACCOUNTS",
                            "android.permission.WRITE_APN_SETTINGS"};
                    ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
                } else {
                    SheardDialog sheardDialog = new SheardDialog(getActivity());
                    sheardDialog.getWindow().setLayout(-1, -2);
                    sheardDialog.show();
                }
                break;
        }

    }

    /**
     * 更新头部信息，包括头像名字
     */
    @Subscribe(code = RxBusCode.UPDATE_USER_INFO, threadMode = ThreadMode.MAIN)
    public void updateUserInfo() {
        setTitleData();
    }


    /**
     * 更新经营信息
     */
    @Subscribe(code = RxBusCode.MY_RUN_OK, threadMode = ThreadMode.MAIN)
    public void myRunData() {
        setBrandContentData();
    }


    /**
     * 退出登录--》更新界面相关信息
     */
    @Subscribe(code = RxBusCode.LOGIN_OUT, threadMode = ThreadMode.MAIN)
    public void loginOut() {
        brandContentTv.setText("");
    }


    /**
     * 登录成功，刷新界面
     */
    @Subscribe(code = RxBusCode.LOGIN_OK, threadMode = ThreadMode.MAIN)
    public void loginOk() {

        setTitleData();
        setBrandContentData();
        //更新用户缓存数据
        RongIMUtils.refreshUserInfoCache();
    }

    /**
     * 刷新界面相关信息
     */
    @Subscribe(code = RxBusCode.REFRESH_MY_FRAGMENT, threadMode = ThreadMode.MAIN)
    public void resfmy() {
        setTitleData();
        setBrandContentData();
        //更新用户缓存数据
        RongIMUtils.refreshUserInfoCache();
    }


    @Subscribe(code = RxBusCode.PUSH_MESSAGE, threadMode = ThreadMode.MAIN)
    public void showReadView() {
        message_read_iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
        if (mIUnReadMessageObserver != null)
            RongIM.getInstance().removeUnReadMessageCountChangedObserver(mIUnReadMessageObserver);
    }
}
