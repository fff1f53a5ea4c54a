/*
 * Edits one of two profile fields, chosen by the "source" extra: 0 for the short unit name, 1 for
 * the unit address. The address is stored as a single string: a region picked in a bottom dialog,
 * one space, then typed detail. Submit validates according to the mode, rebuilds that string, and
 * skips the request when nothing changed. A successful save updates the cached account and sends
 * UPDATE_USER_INFO over RxBus.
 */
package com.dorvaza.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.addressselector.BottomDialog;
import com.dorvaza.util.addressselector.OnAddressSelectedListener;
import com.dorvaza.util.addressselector.model.MyAddress;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

public class CommonUpdateInfoActivity extends BaseActivity {

    private int mSource = 0;
    private UserInfo userInfo;
    /**
     * The region and detail halves of the stored address. They are seeded in initView and shown in
     * the two address views.
     */
    private String address_1 = "", address_2 = "";

    @BindView(R.id.userNameET)
    EditText userNameET;
    @BindView(R.id.username_ll)
    LinearLayout usernameLl;
    @BindView(R.id.adress_2_et)
    EditText adress2Et;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;

    private BottomDialog dialog;
    /**
     * -1 means no level chosen yet. These are the initial selection handed to the dialog until a
     * region is picked.
     */
    private long provinceID = -1, cityID = -1, countyID = -1;
    /**
     * The last picked regions, so reopening the dialog starts at the previous choice.
     */
    private MyAddress provinceRegion, cityRegion, countyRegion;
    String titleStr = "";
    @BindView(R.id.adress_1_tv)
    TextView adress1Tv;

    public static void gotoCommonUpdateInfoActivity(Context context, int source) {
        Intent intent = new Intent(context, CommonUpdateInfoActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.seller_name_activity;
    }

    @Override
    public void initView() {
        setUserBasck(true);
        userInfo = XApplication.getInstance().getAccount();
        // addr_detail is stored as "region detail" joined by one space (see submit). It is split
        // at the first space only. For example, "R Road 5" gives "R" and "Road 5".
        String[] addressStrs = userInfo.getAddr_detail().split(" ", 2);
        address_1 = addressStrs.length > 0 ? addressStrs[0]:"";
        address_2 = addressStrs.length > 1 ? addressStrs[1]:"";
        // An explicit "source" extra wins, and the static launcher always sets one. Without it, a
        // "key" extra equal to "addr_detail" selects mode 1, and anything else selects mode 0.
        mSource = getIntent().getIntExtra("source", "addr_detail".equals(getIntent().getStringExtra("key")) ? 1 : 0);

        // Any other value matches no case: the title stays "" and both sections keep their layout
        // visibility.
        switch (mSource) {
            case 0:
                titleStr = "单位简称";
                usernameLl.setVisibility(View.VISIBLE);
                addressLl.setVisibility(View.GONE);
                break;
            case 1:
                titleStr = "详细地址";
                usernameLl.setVisibility(View.GONE);
                addressLl.setVisibility(View.VISIBLE);
                break;
        }

        setTitle(titleStr);
        // Both fields are filled in every mode, because submit always sends the name and the
        // address together.
        userNameET.setText(userInfo.getNickname());
        adress1Tv.setText(address_1);
        adress2Et.setText(address_2);
    }

    @Override
    public void initData() {

    }

    private void update(final String com_name, final String addr_detail) {
        // The head picture is sent back unchanged from the cached account, so only the name and
        // address change.
        XApiMethod.UpdateInfo( userInfo.getHead_pic(), com_name, addr_detail).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                XApplication.showToast(mContext, "保存成功");
                // The cached account changes only after the server accepts the update. The event
                // goes out on RxBus for screens subscribed to that code.
                userInfo.setNickname(com_name);
                userInfo.setAddr_detail(addr_detail);
                XApplication.getInstance().setAccount(userInfo);
                RxBus.get().send(RxBusCode.UPDATE_USER_INFO);
                CommonUpdateInfoActivity.this.finish();
            }

            @Override
            public void onError(String error) {
                dissmissDialog();
                showToast(error);
            }
        });
    }

    @OnClick({R.id.adress_1_tv, R.id.submit_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.adress_1_tv:
                addressDialog("单位地址");
                break;
            case R.id.submit_bt:
                String name = userNameET.getText().toString().trim();
                if (mSource == 0 && TextUtils.isEmpty(name)) {
                    showToast(titleStr + "不能为空!");
                    return;
                }

                // The region must be non-empty in both modes, while the name and detail checks
                // apply to only one mode each. The 50-character limit counts only the trimmed
                // detail.
                String regionStr = adress1Tv.getText().toString().trim();
                if (TextUtils.isEmpty(regionStr)) {
                    showToast("请选择单位地址!");
                    return;
                }

                String contactAddresstr = adress2Et.getText().toString().trim();
                if (mSource == 1 && TextUtils.isEmpty(contactAddresstr)) {
                    showToast("请输入详细地址!");
                    return;
                }
                if (mSource == 1 && contactAddresstr.length() > 50) {
                    showToast("地址信息太长请重新输入!");
                    return;
                }

                // For example, region "R" and detail "Road 5" give "R Road 5", which initView
                // splits back into "R" and "Road 5". An empty detail gives "R " with a trailing
                // space.
                String com_addr = regionStr + " " + contactAddresstr;

                // The trimmed name and the rebuilt address are compared with the cached values. If
                // both match, the screen closes without a request.
                if (userInfo.getNickname().equals(name) && userInfo.getAddr_detail()
                        .equals(com_addr)) {
                    finish();
                    return;
                }

                update(name, com_addr);
                break;
        }
    }

    private void addressDialog(String titleName) {
        // One dialog is created lazily and reused. The listener is set again each time, so it
        // always writes to the current fields.
        if (dialog == null) {
            dialog = new BottomDialog(this);
        }
        //监听选择结果
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                // Names are joined with no separator, and a null level adds nothing. For example,
                // "P", "C", "D" and a null street give "PCD".
                String address = (province != null ? province.getName() : "") +
                        (city != null ? city.getName() : "") +
                        (county != null ? county.getName() : "") +
                        (street != null ? street.getName() : "");

                provinceRegion = province;
                cityRegion = city;
                countyRegion = county;
                adress1Tv.setText(address);
                dialog.dismiss();
            }
        });
        // Each level uses the picked region's id if one exists, otherwise the -1 default. The
        // street is always -1.
        dialog.setContent(provinceRegion != null ? provinceRegion.getId() : provinceID,
                cityRegion != null ? cityRegion.getId() : cityID,
                countyRegion != null ? countyRegion.getId() : countyID,
                -1L);
        dialog.setTitleName(titleName);
        dialog.setShowStreets(false);
        dialog.show();
    }
}
