/*
 * Shows one seller's detail page and lets the user call, chat with or favourite the seller.
 * initView reads the seller id, the source and optional car-info JSON from the launch Intent.
 * initData then fetches the seller by id, parses the result into a FrequentSellerModel and fills
 * the views in bindData. onClick does nothing until that model has loaded. The favourite action
 * flips the cached collect status only after the server call succeeds, and the icon follows it.
 */
package com.dorvaza.ui.seller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.donkingliang.labels.LabelsView;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.CarRecordModel;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.model.FrequentSellerModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.CountUtils;
import com.dorvaza.util.MessageUtils;
import com.dorvaza.util.Utils;
import com.dorvaza.view.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SellerDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_area)
    RelativeLayout backArea;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.fav_num)
    TextView favNum;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.labels_1)
    LabelsView labels1;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.call)
    LinearLayout call;
    @BindView(R.id.talk)
    LinearLayout talk;
    @BindView(R.id.fav)
    View fav;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    @BindView(R.id.ll_vp)
    LinearLayout llVp;
    @BindView(R.id.common_vp)
    LoopViewPager commonVp;
    @BindView(R.id.ll_banner)
    FrameLayout llBanner;

    @BindView(R.id.zhuan_iv)
    ImageView zhuan_iv;

    /**
     * Seller id as received in the extras; the chat path also parses it as a long.
     */
    private String id;
    /**
     * Stays null until GetCarSeller succeeds, which is why onClick returns early before then.
     */
    private FrequentSellerModel model;

    private String brandname = "";

    private int mSource = 0;
    /**
     * Car-record JSON passed at launch; it is used only for chat when mSource is 0.
     */
    private String mCrInfoJson = "";

    public static void gotoSellerDetailActivity(Context context, int source, String sellerID) {
        start(context, source, sellerID,"");
    }
    /**
     * Source is fixed to 0 so that the chat button can send the car info.
     */
    public static void gotoSellerDetailActivityCarInfo(Context context, String sellerID,String carInfoJson) {
        start(context, 0, sellerID,carInfoJson);
    }

    private static void start(Context context, int source, String sellerID, String carInfoJson) {
        Intent intent = new Intent(context, SellerDetailActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("sellerID", sellerID);
        intent.putExtra("carInfoJson", carInfoJson);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.seller_detai_activityl;
    }

    @Override
    public void initView() {
        setUserBasck(true);
        setTitle("汽配商详情");

        id = getIntent().getStringExtra("sellerID");
        mSource = getIntent().getIntExtra("source",0);
        mCrInfoJson = getIntent().getStringExtra("carInfoJson");


    }


    @Override
    public void initData() {
        // The request uses the id read in initView, so initView must run before this.
        XApiMethod.GetCarSeller(id).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在加载数据……");
            }

            @Override
            public void onSuccess(String json) {
                // The loading dialog is dismissed before bindData, so a failure while binding
                // still leaves no dialog open.
                dissmissDialog();
                AppLogger.e(json);
                model = JSON.parseObject(json, FrequentSellerModel.class);

                bindData();

            }

            @Override
            public void onError(String error) {
                showErr(error);
            }
        });
    }

    @Override
    @SuppressLint("MissingPermission")
    @OnClick({R.id.call,R.id.talk,R.id.fav})
    public void onClick(View view) {
        if(model == null){
            return;
        }
        switch (view.getId()) {
            case R.id.fav:
                favOrdiss();
                break;
            case R.id.call:
                // An empty phone shows a toast instead of dialling.
                if(!TextUtils.isEmpty(model.getPhone())){

                    // With CALL_PHONE granted, the contact is counted and ACTION_CALL dials at
                    // once. Otherwise permission is requested with code 300, and this method does
                    // not retry the call.
                    if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
                        CountUtils.contact_him(model.getUser_id()+"");
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getPhone()));
                        startActivity(intent);
                    }else{
                        EasyPermissions.requestPermissions(this, "请打开拨号权限",
                                300, Manifest.permission.CALL_PHONE);
                    }
                }else{
                    XApplication.showToast(mContext,"未知号码");
                }

                 break;
            case R.id.talk:
                // For source 0 with car info, the JSON is parsed as a CarRecordModel and sent in a
                // car-info message. Any exception, such as bad JSON or an id that is not numeric
                // for Long.parseLong, falls back to opening a plain chat.
                if(mSource == 0 && !TextUtils.isEmpty(mCrInfoJson)){
                    AppLogger.e(mCrInfoJson);
                    try{
                        CarRecordModel carRecordModel = JSON.parseObject(mCrInfoJson,CarRecordModel.class);
                        MessageUtils.sendCarInfoMessage(this, Long.parseLong(id), model.getNickname(), carRecordModel);
                    }catch (Exception e){
                        MessageUtils.startCatMessage(SellerDetailActivity.this, id, model.getNickname(), "");
                    }
                }else{
                    MessageUtils.startCatMessage(SellerDetailActivity.this, id, model.getNickname(), "");
                }
                // The contact is counted on every chat path, including the fallback.
                CountUtils.contact_him(model.getUser_id()+"");
                break;
        }
    }

    private void bindData() {
        name.setText(model.getNickname());
        // The phone number is shown through Utils.getxxxxPhoneNumber, not as the raw value.
        phone.setText(Utils.getxxxxPhoneNumber(model.getPhone()));
        address.setText(model.getAddr_detail());

        List<String> labellist = new ArrayList<>();
        List<String> labellist_2 = new ArrayList<>();
        try {
            // brand_list is a JSON array whose names become the first label row. com_info is a
            // JSON object whose com_sell_brand is split on backticks for the second row, so
            // "A`B`C" gives three labels. Any exception ends the block early, and the labels
            // already collected are still shown.
            List<CarBrand> carBrands = JSON.parseArray(model.getBrand_list(), CarBrand.class);
            if(carBrands != null && carBrands.size() > 0){
                for (CarBrand carBrand:carBrands) {
                    labellist.add(carBrand.getName());
                }
            }

            CompanyModel companyModel = JSON.parseObject(model.getCom_info(),CompanyModel.class);
            String[] sell_brands = companyModel.getCom_sell_brand().split("`");
            for (String str:sell_brands) {
                labellist_2.add(str);
            }
            AppLogger.e(companyModel.getCom_sell_brand());
        }catch (Exception e){
        }

        labels.setLabels(labellist);
        labels1.setLabels(labellist_2);

        progressBar.setProgress(model.getCredit());

        // Only the selected state is set here; when collect_status is not 1, the layout's default
        // background is kept.
        if(model.getCollect_status() == 1){
            fav.setBackground(getResources().getDrawable(R.drawable.fav_selected));
        }

        // The zhuan_iv image is visible only when status is 1.
        zhuan_iv.setVisibility(model.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    private void favOrdiss(){
        // The second argument is true when the seller is not yet collected (status 0), so it asks
        // for the opposite of the current state.
        XApiMethod.FavOrDiss(model.getUser_id()+"", model.getCollect_status() == 0,1).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                // The local status flips 0 to 1 or 1 to 0 only after success, so a failed request
                // leaves the model and icon unchanged.
                model.setCollect_status(model.getCollect_status()==0?1:0);
                fav.setBackground(getResources().getDrawable(model.getCollect_status() == 1 ? R.drawable.fav_selected : R.drawable.fav_normal));
            }
            @Override
            public void onError(String error) {
                showErr(error);
            }
        });
    }
}
