package com.dorvaza.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.NewMoreBrandAdapter;
import com.dorvaza.adapter.ReloadListener;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.CommonlyUsedModel;
import com.dorvaza.model.SortModel;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseRecyclerViewActivity;
import com.dorvaza.util.Utils;
import com.dorvaza.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All car brands by first letter under the frequent sellers' header. Type 1 posts the tapped brand
 * on RxBus 10002, types 2 and 3 on 10003; extra select returns brand_id, pic and name; select with
 * multi_select returns the picked brands as JSON text in list; otherwise a tap opens the sellers of
 * that brand.
 */
public class MoreBrandActivity extends BaseRecyclerViewActivity {

    private final String[] letters = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l",
            "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "#"};
    private final HashMap<String, Integer> casePosition = new HashMap<>();
    private final List<SortModel> sortList = new ArrayList<>();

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
    public RecyclerView getRecyclerView() {
        return (RecyclerView) findViewById(R.id.main_list);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("选择品牌");
        final NewMoreBrandAdapter brandAdapter = new NewMoreBrandAdapter(this, new ArrayList(), new ReloadListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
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
        adapter = brandAdapter;
        adapter.setUseHeader(true);
        recyclerView.setAdapter(adapter);
        SideBar sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setTextViewDialog((TextView) findViewById(R.id.dialog_text));
        sideBar.setOnLetterTouchedChangeListener(new SideBar.onLetterTouchedChangeListener() {
            @Override
            public void onTouchedLetterChange(String letterTouched) {
                brandAdapter.goTo(letterTouched, recyclerView);
            }
        });
        loadData();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void loadData() {
        List<CarBrand> cached = XApplication.getListPreferences(mContext, CarBrand.class);
        if (cached.size() > 0) {
            sort(cached);
        } else {
            XApiMethod.getCarBrandForMain().subscribe(new HttpObserver() {
                @Override
                public void onStart() {
                    startLoading();
                }

                @Override
                public void onSuccess(String data) {
                    List<CarBrand> list = JSON.parseArray(data, CarBrand.class);
                    if (list.size() > 0) {
                        XApplication.setListPreferences(mContext, list);
                        sort(list);
                    } else {
                        noData(null);
                    }
                }

                @Override
                public void onError(String error) {
                    loadError(error);
                }
            });
        }
        XApiMethod.get_frent_coms().subscribe(new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                ((NewMoreBrandAdapter) adapter).setmHeaderList(JSON.parseArray(data, CommonlyUsedModel.class));
            }

            @Override
            public void onError(String error) {
                AppLogger.e(error);
            }
        });
    }

    /** Groups the brands by the first letter of their names; others go under "#". */
    private void sort(List<CarBrand> brands) {
        sortList.clear();
        for (int i = 0; i < letters.length; i++) {
            SortModel model = new SortModel();
            model.codeCase = letters[i].toUpperCase();
            model.list = new ArrayList<Object>();
            casePosition.put(model.codeCase, i);
            sortList.add(model);
        }
        for (CarBrand brand : brands) {
            Integer position = casePosition.get(Utils.getFirstLetter(brand.getName()));
            sortList.get(position == null ? casePosition.get("#") : position).list.add(brand);
        }
        for (int i = sortList.size() - 1; i >= 0; i--) {
            if (sortList.get(i).list.size() == 0) {
                sortList.remove(i);
            }
        }
        loadEnd(sortList);
    }
}
