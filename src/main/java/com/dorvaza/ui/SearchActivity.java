/*
 * Search entry screen with two 4-column grids: past search words kept in preferences, and hot
 * brand names fetched from the server. Submitting a non-empty word puts it at the front of the
 * history unless it is already there, saves the list, and opens the seller search with that word.
 * onResume reloads the history from preferences, so the grid matches what is stored each time the
 * screen comes back.
 */
package com.dorvaza.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.SearchAdapter;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.SearchWordModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.seller.SellerByConditionActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    protected RelativeLayout backArea;
    protected EditText searchEdit;
    protected RecyclerView hotList;
    protected RecyclerView historyList;
    protected LinearLayout searchGo;

    @Override
    protected int getLayoutResource() {
        return R.layout.search_activity;
    }

    @Override
    public void initView() {
        searchEdit = (EditText) this.findViewById(R.id.search_edit);
        hotList = (RecyclerView) this.findViewById(R.id.hot_list);
        historyList = (RecyclerView) this.findViewById(R.id.history_list);
        backArea = (RelativeLayout) findViewById(R.id.back_area);
        backArea.setOnClickListener(this);

        searchGo = (LinearLayout) this.findViewById(R.id.search_go);
        searchGo.setOnClickListener(this);
    }

    private SearchAdapter hisAdapter;
    private SearchAdapter hotAdapter;

    @Override
    public void initData() {
        // onClick edits this same list and writes it back to preferences.
        history = XApplication.getListPreferences(mContext, SearchWordModel.class);
        hisAdapter = new SearchAdapter(mContext, history);
        historyList.setLayoutManager(new GridLayoutManager(mContext, 4));
        historyList.setAdapter(hisAdapter);

        hotAdapter = new SearchAdapter(mContext, new ArrayList());
        hotList.setLayoutManager(new GridLayoutManager(mContext, 4));
        hotList.setAdapter(hotAdapter);
        getHot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This relies on hisAdapter, which initData creates.
        history = XApplication.getListPreferences(mContext, SearchWordModel.class);
        hisAdapter.setData(history);
    }

    private List<SearchWordModel> history;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_area) {
            finish();
        } else if (view.getId() == R.id.search_go) {
            String word = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(word)) {
                boolean has = false;
                // The match is exact and case-sensitive on the trimmed word, and a word already
                // present is not moved to the front.
                for (SearchWordModel searchWordModel : history) {
                    if (searchWordModel.getContent().equals(word)) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    SearchWordModel model = new SearchWordModel();
                    model.setContent(word);
                    // Caps the history at 12. With 12 stored, the last (oldest) entry is dropped,
                    // leaving 11, and adding the new word at index 0 brings it back to 12.
                    if (history.size() > 11) {
                        history.remove(history.size() - 1);
                    }
                    history.add(0, model);
                    XApplication.setListPreferences(mContext, history);
                }
                // The search opens whether or not the word was new.
                SellerByConditionActivity.gotoSellerByConditionActivitySearch(this, word);
            } else {
                searchEdit.setError("搜索内容不能为空");
            }
        }
    }

    private void getHot() {
        // Requests 12 brands. Each brand's name becomes one word in the hot grid, in the order the
        // server returns them.
        XApiMethod.GetHot(12).subscribe(new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                List<CarBrand> list = JSON.parseArray(data, CarBrand.class);
                List<SearchWordModel> hotWords=new ArrayList<>();
                for (CarBrand carBrand : list) {
                    SearchWordModel hotWord = new SearchWordModel();
                    hotWord.setContent(carBrand.getName());
                    hotWords.add(hotWord);
                }
                // This replaces the empty list the hot adapter was created with.
                hotAdapter.setData(hotWords);
            }

            // Errors are ignored, which leaves the hot grid empty.
            @Override
            public void onError(String msg) {

            }
        });
    }
}
