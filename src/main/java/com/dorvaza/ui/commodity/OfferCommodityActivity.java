/*
 * Shows a paged list of the user's commodities and lets the user add them to a quotation for one
 * car record. Each load either runs a keyword search, when isKeySelect is set, or runs a filter
 * query with whichever SelectCommodity mSelectCommodity points to at that moment. Picking a filter
 * rewrites one SelectCommodity, points mSelectCommodity at it, turns keyword mode off and reloads
 * from page 1. Adding an item creates the quotation on the server when it has no usable id,
 * otherwise edits it, then records the item in mQuotationModel. RxBus events, registered in
 * initView and unregistered in onDestroy, deliver brand choices, refreshes, quotation updates and
 * a close request.
 */
package com.dorvaza.ui.commodity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.CommodityAdapter;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.CarRecordModel;
import com.dorvaza.model.CarSystem;
import com.dorvaza.model.CarType;
import com.dorvaza.model.CommodityList;
import com.dorvaza.model.CommodityListItem;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.model.ProductQuality;
import com.dorvaza.model.QuotationModel;
import com.dorvaza.model.SelectCommodity;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.MoreBrandActivity;
import com.dorvaza.ui.base.BaseSwipeRecyclerViewActivity;
import com.dorvaza.util.Utils;
import com.dorvaza.util.addressselector.BottomDialog;
import com.dorvaza.util.addressselector.OnAddressSelectedListener;
import com.dorvaza.util.addressselector.model.MyAddress;
import com.dorvaza.util.code.RxBusCode;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on page, pageSize, mLists, mAdapter, mSwipeRecyclerView and mContext from the base class,
 * since none of them is declared here.
 */
public class OfferCommodityActivity extends BaseSwipeRecyclerViewActivity {


    @BindView(R.id.car_brand_tv)
    TextView carBrandTv;
    @BindView(R.id.car_type)
    TextView carType;
    @BindView(R.id.car_system)
    TextView carSystem;
    @BindView(R.id.car_select_ll)
    LinearLayout carSelectLl;
    @BindView(R.id.commodity_code_et)
    EditText commodityCodeEt;
    @BindView(R.id.product_quality_code)
    TextView productQualityCode;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.jubu_tv)
    TextView jubuTv;
    @BindView(R.id.yisun_tv)
    TextView yisunTv;

    /**
     * Each dialog is built on first use and then kept, so reopening it shows the same tree.
     * clearCarType sets dialog to null so that the car type dialog is rebuilt with the newly
     * chosen brand id.
     */
    private BottomDialog dialog;
    private BottomDialog dialogCar;
    private BottomDialog dialogProduct;
    private BottomDialog dialogJB;
    private BottomDialog dialogYS;

    /**
     * Last items picked in each dialog. Their ids are passed back to setContent to preselect them,
     * with -1 meaning nothing picked yet.
     */
    private MyAddress provinceRegion;
    private MyAddress cityRegion;
    private MyAddress countyRegion;
    private MyAddress provinceRegionCarType;
    private MyAddress provinceRegionProduct;
    private MyAddress provinceRegionJB;
    private MyAddress provinceRegionYS;
    /**
     * Stays null until carInfoSelect receives a brand. The car type dialog cannot be opened before
     * then, because it is built from this brand's id.
     */
    private CarBrand mCarBrandSelect;
    /**
     * The filter that loadData sends. It starts as its own object and is later reassigned to
     * mSelectCommodityBanrd, mSelectCommodityJB or mSelectCommodityYS, so writing through it also
     * changes the object it points to.
     */
    private SelectCommodity mSelectCommodity;
    private SelectCommodity mSelectCommodityBanrd;
    private SelectCommodity mSelectCommodityJB;
    private SelectCommodity mSelectCommodityYS;
    private SelectCommodity mSelectCommodityCode;

    /**
     * Set to true only by the search button. Every filter selection and the refresh event set it
     * back to false, so the next load uses mSelectCommodity again.
     */
    private boolean isKeySelect = false;
    private String mKeyStr = "";
    /**
     * Both models are read from the launching intent in initView. The quotation may be null, and
     * that case is handled when the user clicks or adds an item.
     */
    private CarRecordModel mCarRecordModel;
    private QuotationModel mQuotationModel;

    /**
     * Parsed with fastjson from the company info string of the logged-in account.
     */
    private CompanyModel companyModelInfo;

    /**
     * Puts both models into the intent as Serializable extras, under the same keys that initView
     * reads back. A null quotationModel comes back as null.
     */
    public static void navOfferCommodityActivity(Context context, CarRecordModel carRecordModel, QuotationModel quotationModel) {
        Intent intent = new Intent(context, OfferCommodityActivity.class);
        intent.putExtra("carRecordModel", carRecordModel);
        intent.putExtra("quotationModel", quotationModel);
        context.startActivity(intent);
    }


    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initView() {
        setUserBasck(true);
        // Needed for the @Subscribe methods below to receive events. Every registration must be
        // matched by the unRegister call in onDestroy.
        RxBus.get().register(this);
        mCarRecordModel = (CarRecordModel) getIntent().getSerializableExtra("carRecordModel");
        mQuotationModel = (QuotationModel) getIntent().getSerializableExtra("quotationModel");
        companyModelInfo = JSON.parseObject(XApplication.getInstance().getAccount().getCom_info(), CompanyModel.class);
        setTitle("商品报价");
        rightText.setVisibility(View.GONE);
        rightText.setText("全部");
        // The list has to exist before initSwipeRecyclerView hands it to CommodityAdapter, because
        // the adapter and the load callbacks share this same list.
        mLists = new ArrayList<>();
        initLodmoView(true, true);
        initSwipeRecyclerView();

        // The default filter only sets isMyself and, through setShelf, is_shelf. It has no
        // busi_type, so the first page is not limited to any category.
        mSelectCommodity = new SelectCommodity();//分类
        mSelectCommodity.setIsMyself(1);

        // Brand, car type, car system and part quality all write into this one object, so these
        // filters add up. For example, choosing a brand and then a quality sends both values.
        mSelectCommodityBanrd = new SelectCommodity();//分类 1
        mSelectCommodityBanrd.setBusi_type("1");
        mSelectCommodityBanrd.setIsMyself(1);

        // Part and wear tabs each use their own object with a fixed busi_type. Choosing one of
        // them therefore drops the brand and system filters from the query, though those filters
        // are kept for later.
        mSelectCommodityJB = new SelectCommodity();//分类 2
        mSelectCommodityJB.setBusi_type("2");
        mSelectCommodityJB.setIsMyself(1);

        mSelectCommodityYS = new SelectCommodity();//分类 3
        mSelectCommodityYS.setBusi_type("3");
        mSelectCommodityYS.setIsMyself(1);

        mSelectCommodityCode = new SelectCommodity();
        mSelectCommodityCode.setIsMyself(1);

        // Must run after all five filter objects are created, because setShelf writes to each of
        // them.
        setShelf("1");
    }

    /**
     * Loads the page currently in page. Callers set it first: onRefreshData sets 1, and
     * onLoadMoreData adds one.
     */
    public void loadData() {
        if (isKeySelect) {//商品名称模糊搜索
            // Concatenating with "" turns the numeric user id into the String that the search call
            // takes.
            XApiMethod.search_commodity_key(page, pageSize, mKeyStr, "" + XApplication.getInstance().getAccount().getUser_id()).subscribe(getObserverKay());
        } else {
            XApiMethod.get_commoditys(page, pageSize, mSelectCommodity).subscribe(getObserver());
        }
    }

    /**
     * Observer for keyword search. That response body is a bare JSON array of items, not the
     * wrapped object with rows that getObserver parses.
     */
    @NonNull
    private HttpObserver getObserverKay() {
        return new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                List<CommodityListItem> list = JSON.parseArray(json, CommodityListItem.class);
                // A missing or empty list goes to noData and returns early, so loadEnd only ever
                // receives a non-empty list.
                if (list == null || list.size() == 0) {
                    noData(null);
                    return;
                }
                loadEnd(list);
            }

            @Override
            public void onError(String error) {
                loadError(error);
            }
        };
    }

    @NonNull
    private HttpObserver getObserver() {
        return new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                // The filter endpoint wraps its items in CommodityList, and only getRows is used.
                // An empty rows list is treated the same way as in keyword search.
                CommodityList commodityList = JSON.parseObject(json, CommodityList.class);
                List<CommodityListItem> list = commodityList.getRows();
                if (list == null || list.size() == 0) {
                    noData(null);
                    return;
                }
                loadEnd(list);

            }

            @Override
            public void onError(String error) {
                loadError(error);
            }
        };
    }

    /**
     * Fetches the quotation for the current car record and stores it in mQuotationModel. This
     * reuses the list's page and pageSize values.
     */
    public void get_quotation_list() {
        XApiMethod.get_quotation_list(page, pageSize, mCarRecordModel.getId() + "").subscribe(new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                AppLogger.e(json);
                try {
                    mQuotationModel = JSON.parseObject(json, QuotationModel.class);
                    AppLogger.e(mQuotationModel.toString());
                } catch (Exception e) {
                    mQuotationModel = new QuotationModel();
                    mQuotationModel.setQuotation_list_id("-1");
                } finally {
                    AppLogger.e(mQuotationModel.toString());
                }
            }

            @Override
            public void onError(String error) {
                // On error mQuotationModel is left unchanged, so a null model makes the next click
                // or add request it again.
                showToast(error);
            }
        });
    }

    private void initSwipeRecyclerView() {
        //添加每个item的点击事件
        mSwipeRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A click with no quotation only starts the fetch and does not open details. The
                // user has to tap again once the response arrives.
                if (mQuotationModel == null) {//如果没有列表，重新请求一下
                    get_quotation_list();
                } else {
                    // Cast needed because the inherited list holds items of a general type.
                    // Position indexes straight into mLists, which the adapter displays.
                    CommodityListItem commodityListItem = (CommodityListItem) mLists.get(position);
                    // The car record id is turned into a String by concatenation, as in the other
                    // calls that take it.
                    CommodityInfoActivity.gotoCommodityInfoActivity(OfferCommodityActivity.this, commodityListItem.getTgj_commodity_id(), mCarRecordModel.getId() + "", mQuotationModel, commodityListItem);

                }
            }
        });
        RecyclerView.ItemDecoration itemDecoration = new DefaultItemDecoration(ContextCompat.getColor(this, R.color.color_EEEEEE));
        //添加分割线
        mSwipeRecyclerView.addItemDecoration(itemDecoration);
        //设置布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSwipeRecyclerView.setLayoutManager(mLayoutManager);
        //设置适配器
        mAdapter = new CommodityAdapter(mContext, mLists, new CommodityAdapter.OnAddClickListener() {
            @Override
            public void onClick(CommodityListItem model) {
                add_commodity_offer(model);
            }
        });
        mSwipeRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_offer_commodity;
    }

    @OnClick({R.id.select_iv, R.id.car_brand_tv, R.id.car_type, R.id.car_system, R.id.product_quality_code, R.id.jubu_tv, R.id.yisun_tv, R.id.add_bt, R.id.right_text})
    public void onClick(View view) {
        // Hides the keyboard before any click is handled, which also closes it after typing a
        // search keyword.
        Utils.closeSoftInput(this, view);
        switch (view.getId()) {
            case R.id.select_iv://搜索
                String trim = commodityCodeEt.getText().toString().trim();
                // Blank or whitespace-only input only shows a toast. The previous keyword and mode
                // stay as they were, and nothing reloads.
                if (TextUtils.isEmpty(trim)) {
                    showToast("输入关键字!");
                } else {
                    mKeyStr = trim;
                    isKeySelect = true;
                    onRefreshData();
                }
                break;
            case R.id.car_brand_tv://选择品牌
                // Opens the brand picker with argument 2. carInfoSelect handles the brand event
                // that this screen subscribes to.
                MoreBrandActivity.gotoMoreBrandActivityAddCommodity(OfferCommodityActivity.this, 2);
                // The car type and system row is shown again only if a brand was picked earlier.
                // The highlight moves to the brand tab: white for the active tab, content_bg for
                // the other two.
                if (mCarBrandSelect != null) {
                    carSelectLl.setVisibility(View.VISIBLE);
                }
                carBrandTv.setBackgroundResource(R.color.white);
                yisunTv.setBackgroundResource(R.color.content_bg);
                jubuTv.setBackgroundResource(R.color.content_bg);

                break;
            case R.id.car_type://选择车型
                // Blocked until a brand exists, because addressDialog builds its dialog from
                // mCarBrandSelect's id.
                if (mCarBrandSelect == null) {
                    showToast("请先选择汽车品牌");
                } else {
                    addressDialog("选择车系");
                }
                break;
            case R.id.car_system://选择系统
                addressDialogCar("选择系统");
                break;
            case R.id.product_quality_code://选择零件品质
                addressDialogdialogProduct("选择零件品质");
                break;
            case R.id.jubu_tv://选择局部
                addressDialogdialogJB("选择局部件");
                // The part and wear tabs hide the car row, since their filter objects ignore
                // brand, type and system.
                carSelectLl.setVisibility(View.GONE);
                carBrandTv.setBackgroundResource(R.color.content_bg);
                yisunTv.setBackgroundResource(R.color.content_bg);
                jubuTv.setBackgroundResource(R.color.white);
                break;
            case R.id.yisun_tv://选择易损
                addressDialogdialogYS("选择易损件");
                carSelectLl.setVisibility(View.GONE);
                carBrandTv.setBackgroundResource(R.color.content_bg);
                yisunTv.setBackgroundResource(R.color.white);
                jubuTv.setBackgroundResource(R.color.content_bg);
                break;
            case R.id.add_bt:
                // Opens the detail screen for the current car record.
                DetailedActivity.navDetailedActivity(this, mCarRecordModel.getId() + "");
                break;
        }
    }


    /**
     * Writes the same shelf flag to all five filter objects, so any of them can become
     * mSelectCommodity with a consistent is_shelf value.
     */
    private void setShelf(String is_shelf) {
        mSelectCommodity.setIs_shelf(is_shelf);
        mSelectCommodityCode.setIs_shelf(is_shelf);
        mSelectCommodityBanrd.setIs_shelf(is_shelf);
        mSelectCommodityJB.setIs_shelf(is_shelf);
        mSelectCommodityYS.setIs_shelf(is_shelf);
    }

    @Override
    public void onRefreshData() {
        // Restarting at page 1 is what makes every filter change show its results from the top.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreData() {
        // Moves to the next page and loads it, using the same mode and filter as the page before.
        page++;
        loadData();
    }

    /**
     * Checks for a duplicate through contains, which depends on CommodityListItem equality. The
     * local commodities list is changed only inside the success callbacks.
     */
    public void add_commodity_offer(final CommodityListItem commodityListItem) {
        if (mQuotationModel == null) {//如果没有列表，重新请求一下
            get_quotation_list();
        } else if (mQuotationModel.getCommodities() != null && mQuotationModel.getCommodities().contains(commodityListItem)) {
            showToast("已经添加了，请不要重复添加。");
        } else {
            // An empty id or "-1" means no quotation list exists yet. For example, after the parse
            // fallback in get_quotation_list the id is "-1", so this calls add_commodity_offer.
            // Its response then becomes the id, and later adds take the edit branch.
            if (TextUtils.isEmpty(mQuotationModel.getQuotation_list_id()) || mQuotationModel.getQuotation_list_id().equals("-1")) {//首次添加，创建列表
                XApiMethod.add_commodity_offer(mCarRecordModel.getId() + "", commodityListItem.getTgj_commodity_id())
                        .subscribe(new HttpObserver() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String json) {
                                showToast("添加成功");
                                AppLogger.e(json + "-----------------------------");
                                // Recreates the model if it became null before the response
                                // arrived, for example if refresh_quotation_list_id set it to
                                // null.
                                if (mQuotationModel == null) {
                                    mQuotationModel = new QuotationModel();
                                }
                                // The whole response body is stored as the new quotation id.
                                mQuotationModel.setQuotation_list_id(json);
                                if (mQuotationModel.getCommodities() == null) {
                                    mQuotationModel.setCommodities(new ArrayList<CommodityListItem>());
                                }
                                mQuotationModel.getCommodities().add(commodityListItem);
                            }

                            @Override
                            public void onError(String error) {
                                showToast("添加失败");
                            }
                        });
            } else {
                // Adds one commodity to the existing quotation, using its id and 1 as the third
                // argument.
                XApiMethod.edit_commodity_offer(mQuotationModel.getQuotation_list_id(), commodityListItem.getTgj_commodity_id(), 1).subscribe(new HttpObserver() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        showToast("添加成功");
                        AppLogger.e(json + "-----------------------------");
                        // The item is recorded only after success, so a failed add leaves no local
                        // entry and can be tried again.
                        if (mQuotationModel.getCommodities() == null) {
                            mQuotationModel.setCommodities(new ArrayList<CommodityListItem>());
                        }
                        mQuotationModel.getCommodities().add(commodityListItem);
                    }

                    @Override
                    public void onError(String error) {
                        showToast("添加失败");
                    }
                });
            }

        }

    }


    /**
     * The listener is set again on every open, but all it does is update the car type filter and
     * reload. The dialog keeps the brand id it was built with until clearCarType discards it.
     */
    private void addressDialog(String titleName) {
        if (dialog == null) {
            dialog = new BottomDialog(this, mCarBrandSelect.getId() + "", 1);
        }

        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province == null ? "" : province.getName())
                        + (city == null ? "" : city.getName())
                        + (county == null ? "" : county.getName())
                        + (street == null ? "" : street.getName());

                provinceRegionCarType = province;

                carType.setText(address);
                // Needs the first-level item to be a CarType. Its code is turned into a String for
                // the filter.
                mSelectCommodityBanrd.setCar_type(((CarType) province).getCar_type_code() + "");

                // Points the active filter at the shared brand filter, so the car type is sent
                // together with any brand, system and quality already chosen.
                mSelectCommodity = mSelectCommodityBanrd;
                isKeySelect = false;
                onRefreshData();

                dialog.dismiss();
            }
        });

        dialog.setContent(provinceRegionCarType == null ? -1 : provinceRegionCarType.getId(), -1, -1, -1);
        dialog.setTitleName(titleName);
        dialog.setShowProvince(true);
        dialog.show();
    }

    /**
     * Called when the brand changes, so that a car type from the old brand is not sent along with
     * the new brand. It also resets the label and forces the dialog to be rebuilt.
     */
    private void clearCarType() {
        dialog = null;
        provinceRegionCarType = null;
        carType.setText("车系");
        mSelectCommodityBanrd.setCar_type("");
    }

    /**
     * Remembers three levels of selection and hides the fourth, street, level.
     */
    private void addressDialogCar(String titleName) {
        if (dialogCar == null) {
            dialogCar = new BottomDialog(this, "", 2);
        }

        dialogCar.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province == null ? "" : province.getName())
                        + (city == null ? "" : city.getName())
                        + (county == null ? "" : county.getName())
                        + (street == null ? "" : street.getName());
                provinceRegion = province;
                cityRegion = city;
                countyRegion = county;
                carSystem.setText(address);

                // Only the third-level code filters the list. If the third level is null, an empty
                // string is sent, which clears any earlier system filter.
                mSelectCommodityBanrd.setCar_system(countyRegion == null ? "" : ((CarSystem) countyRegion).getCar_system_code() + "");
                mSelectCommodity = mSelectCommodityBanrd;
                isKeySelect = false;
                onRefreshData();

                dialogCar.dismiss();
            }
        });

        // Preselects all three remembered levels, using -1 for each level not yet chosen.
        dialogCar.setContent(provinceRegion == null ? -1 : provinceRegion.getId(), cityRegion == null ? -1 : cityRegion.getId(), countyRegion == null ? -1 : countyRegion.getId(), -1);
        dialogCar.setTitleName(titleName);
        dialogCar.setShowStreets(false);
        dialogCar.show();
    }

    /**
     * Part quality dialog. It shows only the first level, and that item's quality code is written
     * into the shared brand filter.
     */
    private void addressDialogdialogProduct(String titleName) {
        if (dialogProduct == null) {
            dialogProduct = new BottomDialog(this, "", 3);
        }

        dialogProduct.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province == null ? "" : province.getName())
                        + (city == null ? "" : city.getName())
                        + (county == null ? "" : county.getName())
                        + (street == null ? "" : street.getName());

                provinceRegionProduct = province;
                productQualityCode.setText(address);

                // Needs the first-level item to be a ProductQuality.
                mSelectCommodityBanrd.setProduct_quality_code(((ProductQuality) province).getProduct_quality_code() + "");

                mSelectCommodity = mSelectCommodityBanrd;
                isKeySelect = false;
                onRefreshData();
                dialogProduct.dismiss();
            }
        });

        dialogProduct.setContent(provinceRegionProduct == null ? -1 : provinceRegionProduct.getId(), -1, -1, -1);
        dialogProduct.setTitleName(titleName);
        dialogProduct.setShowProvince(true);
        dialogProduct.show();
    }

    /**
     * Part dialog. The chosen item's name becomes commodity_name on the busi_type "2" filter,
     * which is then made active.
     */
    private void addressDialogdialogJB(String titleName) {
        if (dialogJB == null) {
            dialogJB = new BottomDialog(this, "", 4);
        }

        dialogJB.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province == null ? "" : province.getName())
                        + (city == null ? "" : city.getName())
                        + (county == null ? "" : county.getName())
                        + (street == null ? "" : street.getName());

                provinceRegionJB = province;
                jubuTv.setText(address);

                // Concatenating with "" turns a null name into the text "null".
                mSelectCommodityJB.setCommodity_name(province.getName() + "");
                mSelectCommodity = mSelectCommodityJB;
                isKeySelect = false;
                onRefreshData();
                dialogJB.dismiss();
            }
        });

        dialogJB.setContent(provinceRegionJB == null ? -1 : provinceRegionJB.getId(), -1, -1, -1);
        dialogJB.setTitleName(titleName);
        dialogJB.setShowProvince(true);
        dialogJB.show();
    }

    /**
     * Wear part dialog. It works like the part dialog but writes to the busi_type "3" filter.
     */
    private void addressDialogdialogYS(String titleName) {
        if (dialogYS == null) {
            dialogYS = new BottomDialog(this, "", 5);
        }

        dialogYS.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province == null ? "" : province.getName())
                        + (city == null ? "" : city.getName())
                        + (county == null ? "" : county.getName())
                        + (street == null ? "" : street.getName());

                provinceRegionYS = province;
                yisunTv.setText(address);

                mSelectCommodityYS.setCommodity_name(province.getName() + "");
                mSelectCommodity = mSelectCommodityYS;
                isKeySelect = false;
                onRefreshData();

                dialogYS.dismiss();
            }
        });

        dialogYS.setContent(provinceRegionYS == null ? -1 : provinceRegionYS.getId(), -1, -1, -1);
        dialogYS.setTitleName(titleName);
        dialogYS.setShowProvince(true);
        dialogYS.show();
    }

    //    选择汽车品牌后刷新
    @Subscribe(code = RxBusCode.SELECT_BRAND_MY_SELECT_COMMODITY, threadMode = ThreadMode.MAIN)
    public void carInfoSelect(CarBrand carBrand) {
        // Runs on the main thread, so the views can be updated directly.
        AppLogger.e("------------------------------------aaaa");
        mCarBrandSelect = carBrand;
        carSelectLl.setVisibility(View.VISIBLE);
        carBrandTv.setText(mCarBrandSelect.getName());
        // The brand id goes into the shared brand filter, which then becomes active.
        mSelectCommodityBanrd.setCar_brand(mCarBrandSelect.getId() + "");
        mSelectCommodity = mSelectCommodityBanrd;
        // Runs after the brand is set, so the old car type is cleared while the new brand stays in
        // the filter.
        clearCarType();
        isKeySelect = false;
        onRefreshData();
    }

    //    刷新列表
    @Subscribe(code = RxBusCode.REFRESH_MY_COMMODITY, threadMode = ThreadMode.MAIN)
    public void refreshData() {
        // Turns keyword mode off before reloading, so this event always shows the current filter
        // from page 1.
        isKeySelect = false;
        onRefreshData();
    }

    //    刷新报价单
    @Subscribe(code = RxBusCode.REFRESH_QUOTATION_LIST_ID, threadMode = ThreadMode.MAIN)
    public void refresh_quotation_list_id(QuotationModel quotationModel) {
        // Replaces the quotation, so later adds use its id and commodities list for the
        // create-or-edit choice and the duplicate check.
        mQuotationModel = quotationModel;
        AppLogger.e(mQuotationModel.toString());
    }

    //关闭界面
    @Subscribe(code = RxBusCode.CLOSE_QUOTATION_LIST_ID, threadMode = ThreadMode.MAIN)
    public void close_f() {
        // Closes this screen when the close event arrives.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that no events are delivered to the destroyed activity.
        RxBus.get().unRegister(this);
    }
}
