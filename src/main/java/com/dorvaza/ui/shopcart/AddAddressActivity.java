/*
 * Collects a receiver name, phone, region and street detail, then saves them through XApiMethod as
 * a new address or as an edit of the AddressModel passed in the intent. initView picks the mode
 * and fills the fields. The region comes from a BottomDialog whose listener stores the picked
 * regions and countyID. addAddress validates the input and sends the request, and the shared
 * observer returns RESULT_OK and finishes so the caller can reload. On save the region text and
 * the detail are joined by one space, and when editing they are split again at the first space.
 */
package com.dorvaza.ui.shopcart;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvaza.R;
import com.dorvaza.model.AddressModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.addressselector.BottomDialog;
import com.dorvaza.util.addressselector.OnAddressSelectedListener;
import com.dorvaza.util.addressselector.model.MyAddress;

/**
 * 描述： 添加地址
 */

public class AddAddressActivity extends BaseActivity implements TextWatcher{
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_recieve_name)
    EditText etRecieveName;
    @BindView(R.id.et_recieve_phone)
    EditText etRecievePhone;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.tv_choose_address)
    TextView tvChooseAddress;
    /**
     * Last regions picked in the dialog; null until a pick, and used to reopen the dialog at that
     * pick.
     */
    private MyAddress provinceRegion;
    private MyAddress cityRegion;
    private MyAddress countyRegion;
    /**
     * -1 means no region. provinceID and cityID keep -1 here; countyID is set from the edited
     * model or from a pick and must not be -1 when saving.
     */
    private long provinceID = -1;
    private long cityID = -1;
    private long countyID = -1;
    private BottomDialog dialog;
    /**
     * Non-null only when editing; it selects edit_user_addr over add_addr and supplies the id of
     * the address being changed.
     */
    private AddressModel mAddressModel = null;
    public static void navAddAddressActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The edit variant; the model travels as a Serializable extra under "addressModel", which
     * initView reads back.
     */
    public static void navAddAddressActivity(Activity activity, int requestCode,AddressModel addressModel) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra("addressModel",addressModel);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        mAddressModel = getIntent().hasExtra("addressModel")?
                (AddressModel) getIntent().getSerializableExtra("addressModel"):null;
        if (mAddressModel!=null){
            setTitle("修改收货地址");
            etRecieveName.setText(mAddressModel.getReciver());
            etRecievePhone.setText(mAddressModel.getTelphone());
            // The model's address field holds the county id as text; a value that is not a whole
            // number makes parseLong throw and the screen fails to open.
            countyID = Long.parseLong(mAddressModel.getAddress());
            // stored as "<region> <detail>"; the detail part may itself contain spaces
            String[] addressStrs = mAddressModel.getAddr_detail().split(" ", 2);
            tvChooseAddress.setText(addressStrs.length>0?addressStrs[0]:"");
            etDetailAddress.setText(addressStrs.length>1?addressStrs[1]:"");
        }else {
            setTitle("添加收货地址");
        }
    }

    @Override
    protected void initData() {
        etRecieveName.addTextChangedListener(this);
        etRecievePhone.addTextChangedListener(this);
        etDetailAddress.addTextChangedListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_address;
    }



    @OnClick({R.id.tv_save, R.id.tv_choose_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                addAddress();
                break;
            case R.id.tv_choose_address:
                addressDialog("选择地址");
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops, so for an
     * empty name and an empty phone only the name message appears. The phone is checked by length
     * only: a 10-character number is rejected, and any 11 characters pass.
     */
    private void addAddress() {
        final String name = etRecieveName.getText().toString().trim();
        final String phone = etRecievePhone.getText().toString().trim();
        final String detail = etDetailAddress.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            showToast("请输入收货人!");
            return;
        }
        if(TextUtils.isEmpty(phone)){
            showToast("请输入收货人电话!");
            return;
        }
        if(phone.length()!=11){
            showToast("请输入正确的手机号码!");
            return;
        }

        if(TextUtils.isEmpty(detail)){
            showToast("请输入详细地址!");
            return;
        }
        final String regionStr = tvChooseAddress.getText().toString().trim();
        if(TextUtils.isEmpty(regionStr)){
            showToast("请选择单位地址!");
            return;
        }

        // Region text alone is not enough: editing keeps the county id from the model, but a pick
        // without a county resets it to -1.
        if(countyID==-1){
            showToast("请选择单位地址!");
            return;
        }
        // Measured after trimming, so 50 characters is the longest accepted detail.
        if (detail.length()>50){
            showToast("地址信息太长请重新输入!");
            return;
        }

        // For region "AB" and detail "Room 3", "AB Room 3" is sent, and initView splits it back at
        // the first space.
        String detailAddress = regionStr+" "+detail;
        if (mAddressModel!=null){
            XApiMethod.edit_user_addr(name,mAddressModel.getUser_addr_id(),phone,countyID+"",detailAddress)
                    .subscribe(getObserver());
        }else {
                XApiMethod.add_addr(name,phone+"",phone,countyID+"",detailAddress)
                        .subscribe(getObserver());
        }

    }

    @NonNull
    private HttpObserver getObserver() {
        return new HttpObserver() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                showToast("保存成功!");
                // RESULT_OK makes the calling list reload its addresses.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String error) {
                dissmissDialog();
                showToast(error);
            }
        };
    }

    private void addressDialog(String titleName){
        // The dialog is built once and reused; its listener, content and title are set again on
        // every open.
        if (dialog == null) {
            dialog = new BottomDialog(this);
        }

        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                // Names are joined with no separator and a missing level adds nothing, so "A", "B"
                // and null give "AB".
                String address =(province != null ? province.getName() : "")
                        + (city != null ? city.getName() : "")
                        + (county != null ? county.getName() : "")
                        + (street != null ? street.getName() : "");
                provinceRegion = province;
                cityRegion =city;
                countyRegion = county;
                // A city without districts leaves no county, so saving asks for one again.
                countyID = county != null ? county.getId() : -1;
                tvChooseAddress.setText(address);
                dialog.dismiss();
            }
        });

        // Seeds the dialog with the last pick, or else with the stored ids, so in edit mode only
        // the county id is known; the street is always -1 and streets are hidden.
        dialog.setContent(
                provinceRegion != null ? provinceRegion.getId() : provinceID,
                cityRegion != null ? cityRegion.getId() : cityID,
                countyRegion != null ? countyRegion.getId() : countyID
                , -1);
        dialog.setTitleName(titleName);
        dialog.setShowStreets(false);
        dialog.show();
    }

    private void checkEnable(){
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkEnable();
    }
}
