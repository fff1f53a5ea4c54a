/*
 * Looks up logistics routes between two points that the user picks through chains of list dialogs.
 * Side one is a province (proOne) and then a place fetched with getPoint type 1. Side two is a
 * province (proTwo), then a city (cityTwo), sometimes with an extra sub-level, and then a place
 * fetched with getPoint type 2. Picking a higher level clears every level below it, so a place
 * string always belongs to the region chosen above it. search sends the two region codes with
 * their place names and fills WuliuAdapter with the routes that come back.
 */
package com.dorvaza.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.adapter.ItemClickListener;
import com.dorvaza.adapter.ReloadListener;
import com.dorvaza.adapter.SelecteCityAdapter;
import com.dorvaza.adapter.WuliuAdapter;
import com.dorvaza.model.CityModel;
import com.dorvaza.model.WuliuModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.HttpObservers;
import com.dorvaza.net.NextModel;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public class SearchWuliuActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mMainList;
    private TextView onePro;
    private TextView onePlace;
    private TextView twoPro;
    private TextView twoCity;
    private TextView twoPlace;
    private LinearLayout search;

    /**
     * These fields hold the current picks. proOne and proTwo are provinces and cityTwo is the city
     * on side two. placeOne and placeTwo are the place strings, and they are null until picked and
     * again after any higher level changes.
     */
    private CityModel proOne;
    private CityModel proTwo;
    private CityModel cityTwo;
    private String placeOne;
    private String placeTwo;
    private WuliuAdapter adapter;


    @Override
    protected int getLayoutResource() {
        return R.layout.search_wuliu_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setUserBasck is called before super.onCreate, so whatever the base class does with that
        // flag during creation already sees it.
        setUserBasck(true);
        super.onCreate(savedInstanceState);

        setTitle("查询物流");
        // The views are bound here, before the adapter and layout manager are attached to
        // mMainList below.
        initView();

        // The reload callback does nothing, so new results arrive only through search().
        adapter = new WuliuAdapter(this, new ArrayList<WuliuModel>(), new ReloadListener() {
            @Override
            public void reload() {

            }
        });
        mMainList.setLayoutManager(new LinearLayoutManager(this));
        mMainList.setAdapter(adapter);

    }

    @Override
    public void initView() {
        onePro = (TextView) findViewById(R.id.one_pro);
        onePro.setOnClickListener(this);
        onePlace = (TextView) findViewById(R.id.one_place);
        onePlace.setOnClickListener(this);

        twoPro = (TextView) findViewById(R.id.two_pro);
        twoPro.setOnClickListener(this);
        twoCity = (TextView) findViewById(R.id.two_city);
        twoCity.setOnClickListener(this);
        twoPlace = (TextView) findViewById(R.id.two_place);
        twoPlace.setOnClickListener(this);

        search = (LinearLayout) findViewById(R.id.search);
        search.setOnClickListener(this);

        mMainList = (RecyclerView) findViewById(R.id.main_list);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_pro:
                // An empty key asks GetCityList for the top-level list, which both province
                // pickers use.
                selectCity("", onePro);
                break;
            case R.id.one_place:
                // Each lower-level picker checks that its parent has been picked, because its
                // request is keyed by the parent's code.
                if (proOne == null)
                    showErr("请先选择城市");
                else
                    selectPlace(proOne.getCode(), onePlace);
                break;

            case R.id.two_pro:
                selectCity("", twoPro);
                break;
            case R.id.two_city:
                if (proTwo == null)
                    showErr("请先选择第一级城市");
                else
                    selectCity(proTwo.getCode(), twoCity);
                break;
            case R.id.two_place:
                if (cityTwo == null)
                    showErr("请先选择第二级城市");
                else
                    selectPlace(cityTwo.getCode(), twoPlace);
                break;
            case R.id.search:
                // A non-empty placeOne can only be set after proOne was picked, and a non-empty
                // placeTwo only after cityTwo was picked. This guard therefore also keeps proOne
                // and cityTwo non-null inside search().
                if (TextUtils.isEmpty(placeOne) || TextUtils.isEmpty(placeTwo))
                    showErr("请先选择汽配城和地点");
                else
                    search();
                break;
        }
    }

    /**
     * Fetches a list of regions for key, shows them in a dialog, and writes the tapped entry into
     * the field that matches textView's id, clearing the levels below it. Each path shows the
     * loading state on start and dismisses it once a response arrives.
     */
    private void selectCity(String key, final TextView textView) {

        // The two-request branch runs only for a non-empty key whose side-two province name occurs
        // inside the fixed name string. It reads proTwo whatever textView is, and a non-empty key
        // is only passed from the two_city case, where proTwo is already set.
        if (!TextUtils.isEmpty(key) && "北京市上海市天津市重庆市".contains(proTwo.getName())) {

            // Two sub-lists are requested at once, with "01" and "02" appended to the key; for
            // code "31" the requests are "3101" and "3102". zip emits a single pair only after
            // both requests respond.
            Observable.zip(XApiMethod.GetCityList(key + "01"), XApiMethod.GetCityList(key + "02"), new BiFunction<NextModel, NextModel, NextModel[]>() {
                @Override
                public NextModel[] apply(NextModel first, NextModel second) throws Exception {
                    return new NextModel[]{first, second};
                }
            }).subscribe(new HttpObservers() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onSuccess(String[] jsons) {
                    dissmissDialog();
                    // Each half is added only if it parsed to a non-null list, so one failed parse
                    // still leaves the other half in the dialog.
                    List<CityModel> lists1 = JSON.parseArray(jsons[0], CityModel.class);
                    List<CityModel> lists2 = JSON.parseArray(jsons[1], CityModel.class);
                    final List<CityModel> lists = new ArrayList<>();
                    if (lists1 != null)
                        lists.addAll(lists1);
                    if (lists2 != null)
                        lists.addAll(lists2);
                    if (lists != null && lists.size() > 0) {
                        final Dialog dialog = new Dialog(mContext, R.style.comment_dialog);
                        dialog.setContentView(R.layout.select_city_dialog);
                        RecyclerView eList = (RecyclerView) dialog.findViewById(R.id.list);
                        eList.setLayoutManager(new LinearLayoutManager(mContext));
                        SelecteCityAdapter adapter = new SelecteCityAdapter(mContext, lists, null);
                        adapter.setItemListener(new ItemClickListener() {
                            @Override
                            public void onItem(int pos) {
                                // pos indexes the merged list, first-half entries first. In this
                                // branch a two_city pick is taken directly, with no further
                                // sub-level lookup.
                                CityModel model = lists.get(pos);
                                switch (textView.getId()) {
                                    case R.id.one_pro:
                                        onePro.setText(model.getName());
                                        proOne = model;
                                        onePlace.setText("请选择");
                                        placeOne = null;
                                        break;
                                    case R.id.two_city:
                                        twoCity.setText(model.getName());
                                        cityTwo = model;
                                        twoPlace.setText("请选择");
                                        placeTwo = null;
                                        break;
                                    case R.id.two_pro:
                                        twoPro.setText(model.getName());
                                        // A new side-two province makes the city and place below
                                        // it stale, so both are cleared along with their labels.
                                        proTwo = model;
                                        twoCity.setText("请选择");
                                        cityTwo = null;
                                        twoPlace.setText("请选择");
                                        placeTwo = null;
                                        break;
                                }
                                dialog.cancel();
                            }
                        });
                        eList.setAdapter(adapter);
                        dialog.show();
                    } else
                        showErr("城市列表为空");
                }

                @Override
                public void onError(String error) {
                    showErr(error);
                }
            });

        } else
            XApiMethod.GetCityList(key).subscribe(new HttpObserver() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onSuccess(String json) {
                    dissmissDialog();
                    final List<CityModel> lists = JSON.parseArray(json, CityModel.class);
                    if (lists != null && lists.size() > 0) {
                        final Dialog dialog = new Dialog(mContext, R.style.comment_dialog);
                        dialog.setContentView(R.layout.select_city_dialog);
                        RecyclerView eList = (RecyclerView) dialog.findViewById(R.id.list);
                        eList.setLayoutManager(new LinearLayoutManager(mContext));
                        SelecteCityAdapter adapter = new SelecteCityAdapter(mContext, lists, null);
                        adapter.setItemListener(new ItemClickListener() {
                            @Override
                            public void onItem(int pos) {
                                final CityModel model = lists.get(pos);
                                switch (textView.getId()) {
                                    case R.id.one_pro:
                                        onePro.setText(model.getName());
                                        proOne = model;
                                        onePlace.setText("请选择");
                                        placeOne = null;
                                        break;
                                    case R.id.two_city:
                                        // codes that are not 6 digits long have a further level to choose from
                                        if (model.getCode().length() != 6) {
                                            // A code of any length other than six fetches the
                                            // chosen entry's children and opens a second dialog.
                                            // The first dialog is cancelled at the end of this tap
                                            // without waiting for that request to finish.
                                            XApiMethod.GetCityList(model.getCode()).subscribe(new HttpObserver() {
                                                @Override
                                                public void onStart() {
                                                    showLoading();
                                                }

                                                @Override
                                                public void onSuccess(String json) {
                                                    dissmissDialog();
                                                    final List<CityModel> lists = JSON.parseArray(json, CityModel.class);
                                                    if (lists != null && lists.size() > 0) {
                                                        final Dialog dialog = new Dialog(mContext, R.style.comment_dialog);
                                                        dialog.setContentView(R.layout.select_city_dialog);
                                                        RecyclerView eList = (RecyclerView) dialog.findViewById(R.id.list);
                                                        eList.setLayoutManager(new LinearLayoutManager(mContext));
                                                        SelecteCityAdapter adapter = new SelecteCityAdapter(mContext, lists, null);
                                                        adapter.setItemListener(new ItemClickListener() {
                                                            @Override
                                                            public void onItem(int pos) {
                                                                CityModel child = lists.get(pos);
                                                                // The label joins the parent and child names; parent
                                                                // "A" and child "B" show as "AB". cityTwo holds the
                                                                // child, so the child's code is the one used for
                                                                // place lookup and for search.
                                                                twoCity.setText(model.getName() + child.getName());
                                                                cityTwo = child;
                                                                twoPlace.setText("请选择");
                                                                placeTwo = null;
                                                                dialog.cancel();
                                                            }
                                                        });
                                                        eList.setAdapter(adapter);
                                                        dialog.show();
                                                    } else
                                                        showErr("城市列表为空");
                                                }

                                                @Override
                                                public void onError(String error) {
                                                    showErr(error);
                                                }
                                            });
                                        } else {
                                            // A six-digit code is used directly as the side-two
                                            // city.
                                            twoCity.setText(model.getName());
                                            cityTwo = model;
                                            twoPlace.setText("请选择");
                                            placeTwo = null;
                                        }
                                        break;
                                    case R.id.two_pro:
                                        twoPro.setText(model.getName());
                                        proTwo = model;
                                        twoCity.setText("请选择");
                                        cityTwo = null;
                                        twoPlace.setText("请选择");
                                        placeTwo = null;
                                        break;
                                }
                                // Runs after every branch of the switch above, including the
                                // two_city branch that only starts a sub-level request.
                                dialog.cancel();
                            }
                        });
                        eList.setAdapter(adapter);
                        dialog.show();
                    } else
                        showErr("城市列表为空");
                }

                @Override
                public void onError(String error) {
                    showErr(error);
                }
            });
    }

    private void selectPlace(String key, final TextView textView) {
        // The tapped view decides the point type: 1 for the side-one place, and 2 for any other
        // view, which in practice is two_place.
        final int type = textView.getId() == R.id.one_place ? 1 : 2;
        XApiMethod.getPoint(type, key).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                // Places are plain strings, shown through the same SelecteCityAdapter used for
                // regions.
                final List<String> lists = JSON.parseArray(json, String.class);
                if (lists != null && lists.size() > 0) {
                    final Dialog dialog = new Dialog(mContext, R.style.comment_dialog);
                    dialog.setContentView(R.layout.select_city_dialog);
                    RecyclerView eList = (RecyclerView) dialog.findViewById(R.id.list);
                    eList.setLayoutManager(new LinearLayoutManager(mContext));
                    SelecteCityAdapter adapter = new SelecteCityAdapter(mContext, lists, null);
                    adapter.setItemListener(new ItemClickListener() {
                        @Override
                        public void onItem(int pos) {
                            String place = lists.get(pos);
                            // type is captured when the request starts, so the pick goes to the
                            // side that opened this dialog.
                            if (type == 1) {
                                onePlace.setText(place);
                                placeOne = place;
                            } else {
                                twoPlace.setText(place);
                                placeTwo = place;
                            }
                            dialog.cancel();
                        }
                    });
                    eList.setAdapter(adapter);
                    dialog.show();
                } else {
                    // An empty or unparsable list shows a message that depends on type, and leaves
                    // the current pick unchanged.
                    showErr(type == 1 ? "汽配城列表为空" : "物流点列表为空");
                }
            }

            @Override
            public void onError(String error) {
                showErr(error);
            }
        });

    }

    /**
     * Sends the two endpoints as a two-element list, side one first. Each element carries a region
     * code and a place name.
     */
    private void search() {
        List<CityModel> lists = new ArrayList<>();
        CityModel model = new CityModel();
        // Side one uses the province code and side two uses the city code, or the sub-level
        // child's code when one was picked.
        model.setCode(proOne.getCode());
        model.setName(placeOne);
        CityModel two = new CityModel();
        two.setCode(cityTwo.getCode());
        two.setName(placeTwo);
        lists.add(model);
        lists.add(two);
        XApiMethod.getWuliuByPoint(lists).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在加载数据……");
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                List<WuliuModel> lists = JSON.parseArray(json, WuliuModel.class);
                if (lists != null && lists.size() > 0) {
                    adapter.setData(lists);
                } else {
                    // When nothing is found, the earlier results are replaced with an empty list
                    // so routes from a previous search do not stay on screen.
                    adapter.setData(new ArrayList<WuliuModel>());
                    showErr("暂未查找到相关数据");
                }
            }

            @Override
            public void onError(String error) {
                showErr(error);
            }
        });
    }
}
