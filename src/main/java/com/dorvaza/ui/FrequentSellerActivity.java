/*
 * Shows car brands in letter groups, with a list of frequently used sellers in the adapter's
 * header and a side bar that scrolls to a letter. loadData takes brands from the preference cache
 * when any are stored, and otherwise fetches them, caches them and groups them. Either way, sort
 * buckets the brands into letter groups, drops the empty ones and hands the rest to loadEnd. On
 * every loadData call, a separate request fills the header list, and a failure there is only
 * logged.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseRecyclerViewActivity;
import com.dorvaza.util.Utils;
import com.dorvaza.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrequentSellerActivity extends BaseRecyclerViewActivity {

    private SideBar sideBar;
    private TextView dialogtext;

    /**
     * Array order sets the group order, and each entry's index is the position that sort stores in
     * casePosition. "#" collects brands whose first-letter code has no key here.
     */
    private final String[] letters = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l",
            "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "#","@","*"};
    /**
     * Keys are the upper-cased letters, so "C" maps to 2 and "#" maps to 26. It is filled by sort,
     * so it is empty before the first sort call.
     */
    private final HashMap<String, Integer> casePosition = new HashMap<>();

    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) findViewById(R.id.main_list);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.setUserBasck(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("常用汽配商");
        // The adapter's retry runs loadData again, which repeats both the brand load and the
        // header request.
        adapter = new NewMoreBrandAdapter(mContext, new ArrayList(), new ReloadListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
        ((NewMoreBrandAdapter) adapter).setmType(4);
        adapter.setLoadmore(false);
        recyclerView.setAdapter(adapter);
        adapter.setUseHeader(true);

        // With a cached brand list, loadData groups and shows it at once, before the side bar
        // below is wired.
        loadData();

        sideBar = (SideBar) findViewById(R.id.sidebar);
        dialogtext = (TextView) findViewById(R.id.dialog_text);
        sideBar.setTextViewDialog(dialogtext);
        // A touched letter is passed to the adapter's goTo, which moves recyclerView to that
        // letter's group.
        sideBar.setOnLetterTouchedChangeListener(new SideBar.onLetterTouchedChangeListener() {
            @Override
            public void onTouchedLetterChange(String letterTouched) {
                ((NewMoreBrandAdapter) adapter).goTo(letterTouched, recyclerView);
            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void loadData() {
        // The size() call needs getListPreferences to return a list, even an empty one. Any stored
        // brand skips the network request entirely.
        List<CarBrand> mlist = XApplication.getListPreferences(mContext, CarBrand.class);
        if (mlist.size() > 0) {
            sort(mlist);
        } else {
            XApiMethod.getCarBrandForMain().subscribe(new HttpObserver() {
                @Override
                public void onStart() {
                    // The loading indicator is started only on the network path; the cached path
                    // goes straight to sort.
                    startLoading();
                }

                @Override
                public void onSuccess(String data) {

                    // A non-empty result is cached first, so later loads read it from preferences.
                    // An empty result shows the no-data state and caches nothing.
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

        // This request is independent of the brand list, so its failure never stops the groups
        // from showing.
        XApiMethod.get_frent_coms().subscribe(new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                List<CommonlyUsedModel> list = JSON.parseArray(data, CommonlyUsedModel.class);
                ((NewMoreBrandAdapter) adapter).setmHeaderList(list);
            }

            @Override
            public void onError(String error) {
                AppLogger.e(error);
            }
        });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.frequent_seller_activity;
    }

    /**
     * One list is reused across loads, so sort empties it before rebuilding.
     */
    private List<SortModel> sortList = new ArrayList<>();

    // Groups brands by first letter; names without a known letter go under "#"
    private void sort(List<CarBrand> mList) {
        // Without the clear, each reload would add another full set of groups.
        sortList.clear();
        for (int i = 0; i < letters.length; i++) {
            SortModel model = new SortModel();
            model.codeCase = letters[i].toUpperCase();
            model.list = new ArrayList<Object>();
            casePosition.put(letters[i].toUpperCase(), i);
            sortList.add(model);
        }

        for (CarBrand carBrand : mList) {
            String code = Utils.getFirstLetter(carBrand.getName());
            // A code found in the map picks its own group; for example, "B" gives index 1. Any
            // code with no key goes to the "#" group at index 26.
            int position = casePosition.get(code) == null ? casePosition.get("#") : casePosition.get(code);
            sortList.get(position).list.add(carBrand);
        }

        // The loop walks backwards so that remove(i) doesn't shift groups not yet checked. It
        // runs down to index 0, so an empty "A" group goes too.
        for (int i = sortList.size() - 1; i >= 0; i--) {
            if (sortList.get(i).list.size() == 0) {
                sortList.remove(i);
            }
        }
        // loadEnd receives only the non-empty groups, still in the order of letters.
        loadEnd(sortList);
    }

}
