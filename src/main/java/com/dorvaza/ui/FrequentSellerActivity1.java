/*
 * Shows the user's history as letter groups in a RecyclerView, with a side bar that scrolls the
 * list to a letter. loadData runs three history requests together and waits for all of them. If
 * brands, accident items or local parts come back non-empty, sort groups the brands by first
 * letter and puts the accident items under "*" and one fixed local-parts entry under "@". If all
 * three come back empty, the no-data state is shown instead.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.adapter.NewFrequentFirstAdapter;
import com.dorvaza.adapter.ReloadListener;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.SortModel;
import com.dorvaza.net.HttpObservers;
import com.dorvaza.net.NextModel;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseRecyclerViewActivity;
import com.dorvaza.util.Utils;
import com.dorvaza.view.SideBar;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrequentSellerActivity1 extends BaseRecyclerViewActivity {

    private SideBar sideBar;
    private TextView dialogtext;

    private final String[] letters = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l",
            "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "#","@","*"};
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
        // The adapter's retry runs loadData again, which repeats all three requests.
        adapter = new NewFrequentFirstAdapter(mContext, new ArrayList(), new ReloadListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
        recyclerView.setAdapter(adapter);

        sideBar = (SideBar) findViewById(R.id.sidebar);
        dialogtext = (TextView) findViewById(R.id.dialog_text);
        sideBar.setTextViewDialog(dialogtext);
        sideBar.setOnLetterTouchedChangeListener(new SideBar.onLetterTouchedChangeListener() {
            @Override
            public void onTouchedLetterChange(String letterTouched) {
                ((NewFrequentFirstAdapter)adapter).goTo(letterTouched,recyclerView);
            }
        });
        // loadData runs after the side bar is wired, so a letter touch always finds its listener
        // in place.
        loadData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        // zip pairs the first emission of each request into one array of brands, accident items
        // and local parts, in that order. An error from any of the three reaches onError instead.
        Observable.zip(XApiMethod.getHistoryBrand(), XApiMethod.getHistoryYisun(), XApiMethod.getHistoryJubu(),
                new Function3<NextModel, NextModel, NextModel, NextModel[]>() {
                    @Override
                    public NextModel[] apply(NextModel brands, NextModel yisuns, NextModel jubus) throws Exception {
                        return new NextModel[]{brands, yisuns, jubus};
                    }
                }).subscribe(new HttpObservers() {
            @Override
            public void onStart() {
                startLoading();
            }

            @Override
            public void onSuccess(String[] json) {
                List<CarBrand> listBrand = JSON.parseArray(json[0], CarBrand.class);
                List<String> listYisun = JSON.parseArray(json[1], String.class);
                List<String> listJubu = JSON.parseArray(json[2], String.class);

                // The local-parts list is used only in this emptiness test. With brands and
                // accident items empty but local parts present, sort still runs and shows just the
                // "@" group.
                if (listBrand.size() > 0 || listYisun.size() > 0 || listJubu.size() > 0) {
                    sort(listBrand,listYisun);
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


    @Override
    protected int getLayoutResource() {
        return R.layout.frequent_seller_activity;
    }

    /**
     * One list is reused across loads, so sort empties it before rebuilding.
     */
    private List<SortModel> sortList = new ArrayList<>();

    // Groups brands by first letter, accident items under "*" and the local-parts entry under "@"
    private void sort(List<CarBrand> mList,List<String> yisuns) {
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
            // A brand's code picks its own group when the map has it; for example, "B" gives 1.
            // Any other code goes to "#" at index 26.
            int position = casePosition.get(code) == null ? casePosition.get("#") : casePosition.get(code);
            sortList.get(position).list.add(carBrand);
        }

        for (String name : yisuns) {
            // All accident items go into the "*" group, index 28, without regard to their first
            // letter.
            sortList.get(casePosition.get("*")).list.add(name);
        }

        // The "@" group, index 27, always holds this one entry, so at least one group survives the
        // removal loop below.
        sortList.get(casePosition.get("@")).list.add("局部件");

        // The loop walks backwards so that remove(i) doesn't shift unchecked groups. Index 0 ("A")
        // is removed too when empty.
        for (int i = sortList.size() - 1; i >= 0; i--) {
            if (sortList.get(i).list.size() == 0) {
                sortList.remove(i);
            }
        }
        // loadEnd receives only the non-empty groups, in the order of letters.
        loadEnd(sortList);
    }

}
