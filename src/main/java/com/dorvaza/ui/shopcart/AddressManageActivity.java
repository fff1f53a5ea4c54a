/*
 * Lists the user's saved addresses and lets the user add, edit, delete or make one the default,
 * each through XApiMethod. Every change that succeeds, and every RESULT_OK coming back from
 * AddAddressActivity, reloads the whole list via getAddressList, which hands the parsed rows to
 * the base class's noData or loadEnd. When started with chooseAddress true, the screen also acts
 * as a picker: tapping a row returns that AddressModel to the caller under "choosedAddress".
 */
package com.dorvaza.ui.shopcart;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.dorvaza.R;
import com.dorvaza.adapter.shopcar.AddressManagerAdapter;
import com.dorvaza.model.AddressModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseSwipeRecyclerViewActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 地址管理
 */

public class AddressManageActivity extends BaseSwipeRecyclerViewActivity {
    /**
     * Request code for both adding and editing through AddAddressActivity.
     */
    private static final int ADDRESS_CODE = 1;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    public static final int EDIT_ADDRESS = 2;

    /**
     * chooseAddress picks the mode; with false, tapping a row does nothing.
     */
    public static void navAddressManageActivity(Activity activity,int requesetCode,boolean chooseAddress){
        activity.startActivityForResult(new Intent(activity,AddressManageActivity.class).putExtra("chooseAddress",chooseAddress),requesetCode);
    }
    public static void navAddressManageActivity(Fragment fragment,int requesetCode,boolean chooseAddress){
        fragment.startActivityForResult(new Intent(fragment.getActivity(),AddressManageActivity.class).putExtra("chooseAddress",chooseAddress),requesetCode);
    }

    @Override
    public void initView() {
        setTitle("收货地址管理");
        // Created before the adapter is built, since the adapter is given this list.
        mLists = new ArrayList<>();
        initLodmoView(true,false);
        initSwipeRecyclerView();

    }

    private void initSwipeRecyclerView() {
        mSwipeRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener(){
            @Override
            public void onItemClick(View itemView, int position) {
               // Only in picker mode; the extra defaults to false, so a plain launch ignores taps.
               if (getIntent().getBooleanExtra("chooseAddress",false)){
                   setResult(RESULT_OK,new Intent()
                           .putExtra("choosedAddress",(AddressModel)mLists.get(position)));
                   finish();
               }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSwipeRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter's edit, delete and default callbacks each start a request or a screen; none
        // changes mLists directly, and the list is only replaced by a reload.
        mAdapter = new AddressManagerAdapter(mContext, mLists, new AddressManagerAdapter.OnAddClickListener() {
            @Override
            public void onEditClick(AddressModel item) {
                AddAddressActivity.navAddAddressActivity(AddressManageActivity.this, ADDRESS_CODE,item);
            }

            @Override
            public void onDelateClick(AddressModel item) {
               deleteAddress(item.getUser_addr_id());
            }

            @Override
            public void onDefaultClick(AddressModel item,String old_user_addr_id) {
                defaultAddress(item.getUser_addr_id(),old_user_addr_id);
            }
        });
        mSwipeRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onRefreshData() {
        // Resets the page, though the request takes no page and fetches every address each time.
        page =1;
        getAddressList();
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    protected void initData() {
        getAddressList();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address_manage;
    }
    private void getAddressList(){
        XApiMethod.get_user_addr().subscribe(new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                // The response is a JSON array of addresses; null and an empty array both show the
                // empty state.
                List<AddressModel> list = JSONArray.parseArray(json,AddressModel.class);
                if (list == null || list.size() == 0) {
                    noData(null);
                } else
                    loadEnd(list);
            }

            @Override
            public void onError(String error) {
                loadError(error);
            }
        });
    }


    @OnClick(R.id.tv_add_address)
    public void onViewClicked() {
        AddAddressActivity.navAddAddressActivity(AddressManageActivity.this, ADDRESS_CODE);
    }

    private void defaultAddress(String user_addr_id,String old_user_addr_id) {
        // When there is no old default id, the new id is sent in both places: with no current
        // default and "7" chosen, ("7", "7") is sent; with current default "3", ("7", "3") is
        // sent.
        XApiMethod.set_addr_default(user_addr_id,
                TextUtils.isEmpty(old_user_addr_id)?user_addr_id:old_user_addr_id)
                .subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                getAddressList();
            }

            @Override
            public void onError(String error) {
                dissmissDialog();
                showToast(error);
            }
        });
    }

    private void deleteAddress(String user_addr_id) {
        // On success the list is reloaded rather than edited locally, so it matches the server.
        XApiMethod.del_user_addr(user_addr_id).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                getAddressList();
            }

            @Override
            public void onError(String error) {
                dissmissDialog();
                showToast(error);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the form, leaves the list unchanged.
        if (resultCode==RESULT_OK){
            if (requestCode==ADDRESS_CODE||requestCode==EDIT_ADDRESS){
                getAddressList();
            }
        }
    }
}
