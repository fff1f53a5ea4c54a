/*
 * Shows a list of parts sellers picked by one search condition. A static launcher puts the
 * condition into Intent extras, and initView reads them back, sets the title, attaches an empty
 * adapter and calls loadData. The mSource value chooses both the API request in loadData and the
 * model class that onSuccess parses, so the two branches must stay in step. Results go to the base
 * class's loadEnd, or to noData when the list is empty.
 */
package com.dorvaza.ui.seller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.adapter.SearchResultAdapter;
import com.dorvaza.model.FrequentSellerModel;
import com.dorvaza.model.QuickMatchModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseRecyclerViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des:按条件查汽配商
 */
public class SellerByConditionActivity extends BaseRecyclerViewActivity {
    /**
     * Search mode read from the "source" extra: 2 searches by keyword, 4 uses the brand-id request
     * parsed as QuickMatchModel, and any other value searches by brand id.
     */
    private int mSource = 0;
    private String title = "";
    private String brandid;
    private String keyWord = "";
    /**
     * @param source 来源 0:按车辆 2:按名称
     */
    public static void gotoSellerByConditionActivity(Context context, int source,String title, String brandid) {
        // Keyword and car info are passed as empty strings, so this path relies on title and
        // brandid.
        start(context, source,title, brandid,"","");
    }
    public static void gotoSellerByConditionActivityCarInfo(Context context, String title, String brandid,String carInfo) {
        // Source is fixed to 0 here, so carInfo is used together with a brand-id search.
        start(context, 0,title, brandid,"",carInfo);
    }
    public static void gotoSellerByConditionActivitySearch(Context context, String keyWord) {
        // Source 2 with empty title and brand id; loadData sends only the keyword.
        start(context, 2,"", "",keyWord,"");
    }

    /**
     * The extra keys written here must match the keys initView reads.
     */
    private static void start(Context context, int source, String title, String brandid, String keyWord,String carInfoJson) {
        Intent intent = new Intent(context, SellerByConditionActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("title", title);
        intent.putExtra("id", brandid);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("carInfoJson", carInfoJson);
        context.startActivity(intent);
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
    protected int getLayoutResource() {
        return R.layout.seller_by_condition;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        setUserBasck(true);

        mSource = getIntent().getIntExtra("source",0);
        title = getIntent().getStringExtra("title");
        brandid = getIntent().getStringExtra("id");
        keyWord = getIntent().getStringExtra("keyWord");
        String carInfoJson = getIntent().getStringExtra("carInfoJson");
        // Title is chosen in this order. With no title and no keyword, a fixed default is shown.
        // In source 2, the keyword is shown instead of any passed title, for example keyWord
        // "brake" gives the title "brake". Otherwise the passed title is kept.
        if(TextUtils.isEmpty(title) && TextUtils.isEmpty(keyWord)){
            title = "汽配商列表";
        }else if(mSource == 2){
            title = TextUtils.isEmpty(keyWord) ? "汽配商列表" : keyWord;
        }
        setTitle(title);
        if(!TextUtils.isEmpty(carInfoJson)){

        }
        // The adapter starts empty and receives the source and raw car-info JSON from the launch.
        adapter = new SearchResultAdapter(mContext, new ArrayList<>(), null,mSource,carInfoJson);
        // Load-more is switched off because loadData sends no page or offset, so one response is
        // the whole list.
        adapter.setLoadmore(false);

        recyclerView.setAdapter(adapter);

        // This must run after the extras are read, because loadData branches on mSource and sends
        // keyWord or brandid.
        loadData();
    }
    @Override
    public void initData() {


    }

    @Override
    public void loadData() {
        if (mSource == 2) {
            XApiMethod.getSellerByNameBrand(keyWord).subscribe(getHttpObserver());
        }else if(mSource == 4){
            XApiMethod.get_frent_coms_brandid(brandid).subscribe(getHttpObserver());
        } else {
            XApiMethod.getSellerByBrand(brandid).subscribe(getHttpObserver());

        }
    }

    /**
     * A new observer is made for each request. onSuccess tests mSource in the same way as
     * loadData, so source 4 parses QuickMatchModel and every other source parses
     * FrequentSellerModel.
     */
    private HttpObserver getHttpObserver() {
        return new HttpObserver() {
            @Override
            public void onStart() {
                startLoading();
            }

            @Override
            public void onSuccess(String json) {
                AppLogger.e(json);
                List list;
                if(mSource == 4){
                    list = JSON.parseArray(json, QuickMatchModel.class);
                }else{
                    list = JSON.parseArray(json, FrequentSellerModel.class);
                }


                // A null result from parsing and an empty array are both shown as the no-data
                // state.
                if (list == null || list.size() == 0) {
                    noData(null);
                } else {
                    loadEnd(list);
                }
            }

            @Override
            public void onError(String error) {
                loadError(error);
            }
        };
    }


}
