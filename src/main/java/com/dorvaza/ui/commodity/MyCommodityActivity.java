/*
 * Shows the signed-in company's own commodities in a paged swipe list, and lets the user filter,
 * search, edit, and put items on or off the shelf. initView builds five SelectCommodity filter
 * objects, and mSelectCommodity points at whichever one the last picker, brand event or reset
 * chose. loadData sends that filter to get_commoditys, or sends mKeyStr to the keyword endpoint
 * when isKeySelect is set. Every picker callback writes its code into its filter, repoints
 * mSelectCommodity, clears isKeySelect and calls onRefreshData, which loads from page 1. Brand
 * choices arrive over RxBus, so the activity registers in initView and unregisters in onDestroy.
 */
package com.dorvaza.ui.commodity;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.dorvaza.model.CarSystem;
import com.dorvaza.model.CarType;
import com.dorvaza.model.CommodityList;
import com.dorvaza.model.CommodityListItem;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.model.ProductQuality;
import com.dorvaza.model.SelectCommodity;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.MoreBrandActivity;
import com.dorvaza.ui.base.BaseSwipeRecyclerViewActivity;
import com.dorvaza.ui.dialog.ShelfDialog;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.Utils;
import com.dorvaza.util.addressselector.BottomDialog;
import com.dorvaza.util.addressselector.OnAddressSelectedListener;
import com.dorvaza.util.addressselector.model.MyAddress;
import com.dorvaza.util.code.RxBusCode;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the inherited page, pageSize, mLists, mAdapter and mSwipeRecyclerView. Both observers
 * report results through the inherited loadEnd, noData and loadError.
 */
public class MyCommodityActivity extends BaseSwipeRecyclerViewActivity {

    /**
     * Brand tab. Its white background marks it as the active tab, and the jubu and yisun tabs use
     * the same scheme.
     */
    @BindView(R.id.car_brand_tv)
    TextView carBrandTv;
    @BindView(R.id.right_text)
    TextView rightText;
    /**
     * Holds the car type and car system pickers. It is hidden while a part tab is active and shown
     * again once a brand has been chosen.
     */
    @BindView(R.id.car_select_ll)
    LinearLayout carSelectLl;

    @BindView(R.id.car_type)
    TextView carType;
    @BindView(R.id.car_system)
    TextView carSystem;
    @BindView(R.id.product_quality_code)
    TextView productQualityCode;


    /**
     * The filter sent by loadData. It starts as its own object with only isMyself=1, so the first
     * load lists every own commodity; after that it aliases one of the typed filters below.
     */
    private SelectCommodity mSelectCommodity;
    /**
     * Filter with busi_type "1". Brand, car type, car system and product quality codes all
     * accumulate here, so they combine with each other.
     */
    private SelectCommodity mSelectCommodityBanrd;
    private SelectCommodity mSelectCommodityCode;

    /**
     * Null until the brand picker posts an event to carInfoSelect. Its id keys the car-type
     * dialog, so car_type refuses to open without it.
     */
    private CarBrand mCarBrandSelect;
    /**
     * Car-type picker. It is built lazily with the brand id baked in, and clearCarType drops it so
     * that the next open uses the new brand.
     */
    private BottomDialog dialog;
    private BottomDialog dialogCar;

    @BindView(R.id.jubu_tv)
    TextView jubuTv;
    @BindView(R.id.yisun_tv)
    TextView yisunTv;
    /**
     * Filter with busi_type "2". The picked part name becomes its commodity_name.
     */
    private SelectCommodity mSelectCommodityJB;
    /**
     * Levels of the last car-system selection, together with cityRegion and countyRegion. They
     * preselect the same entries when the system dialog reopens.
     */
    private MyAddress provinceRegion;
    private MyAddress provinceRegionCarType;

    private BottomDialog dialogJB;

    private BottomDialog dialogProduct;

    private MyAddress cityRegion;
    private MyAddress countyRegion;

    private MyAddress provinceRegionProduct;
    private CompanyModel companyModelInfo;

    @BindView(R.id.commodity_code_et)
    EditText commodityCodeEt;

    /**
     * Filter with busi_type "3", filled the same way as mSelectCommodityJB.
     */
    private SelectCommodity mSelectCommodityYS;

    private MyAddress provinceRegionJB;
    private MyAddress provinceRegionYS;

    private BottomDialog dialogYS;
    /**
     * When true, loadData uses the keyword endpoint and ignores mSelectCommodity. Every picker, the
     * brand tab, the shelf choice and the 10004 refresh set it back to false.
     */
    private boolean isKeySelect = false;


    /**
     * Last non-empty trimmed keyword from select_iv. It is read only while isKeySelect is true.
     */
    private String mKeyStr="";
    @Override
    public void initData() {
        // The first load runs with the default own-items filter and whatever page the base class
        // starts with.
        loadData();
    }

    @Override
    public void initView() {
        setUserBasck(true);
        // Registration is needed for carInfoSelect and refreshData to receive events; onDestroy
        // undoes it.
        RxBus.get().register(this);
        // Parsed from the account's company JSON. Its com_busi_type decides which add screen the
        // add button opens.
        companyModelInfo = JSON.parseObject(XApplication.getInstance().getAccount().getCom_info(), CompanyModel.class);

        setTitle("我的商品");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("全部");
        mLists = new ArrayList<>();
        initLodmoView(true,true);
        initSwipeRecyclerView();
        // Each filter carries isMyself=1, so whichever one is active, only the user's own
        // commodities are requested.
        mSelectCommodity = new SelectCommodity();
        mSelectCommodity.setIsMyself(1);

        mSelectCommodityBanrd = new SelectCommodity();
        mSelectCommodityBanrd.setBusi_type("1");
        mSelectCommodityBanrd.setIsMyself(1);

        mSelectCommodityJB = new SelectCommodity();
        mSelectCommodityJB.setBusi_type("2");
        mSelectCommodityJB.setIsMyself(1);

        mSelectCommodityYS = new SelectCommodity();
        mSelectCommodityYS.setBusi_type("3");
        mSelectCommodityYS.setIsMyself(1);

        mSelectCommodityCode = new SelectCommodity();
        mSelectCommodityCode.setIsMyself(1);
    }
    /**
     * 加载数据
     */

    public void loadData() {
        // page has already been set by onRefreshData or onLoadMoreData. The keyword branch sends
        // the user id as a string, and each branch uses its own observer because the two response
        // shapes differ.
        if (isKeySelect){
            XApiMethod.search_commodity_key(page,pageSize,mKeyStr, XApplication.getInstance().getAccount().getUser_id()+"").subscribe(getObserverKay());
        }else{
            XApiMethod.get_commoditys(page, pageSize, mSelectCommodity).subscribe(getObserver());
        }
    }

    @NonNull
    private HttpObserver getObserverKay() {
        return new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                List<CommodityListItem> list = JSON.parseArray(json, CommodityListItem.class);
                if (list!=null&& list.size()!= 0){
                    loadEnd(list);
                }else{
                    noData(null);
                }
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

                // The filtered list endpoint wraps its items in an object, and the items are read
                // from its rows.
                CommodityList commodityList = JSON.parseObject(json, CommodityList.class);
                List<CommodityListItem> list = commodityList.getRows();
                if (list!=null&& list.size()!= 0){
                    loadEnd(list);
                }else{
                    noData(null);
                }
            }

            @Override
            public void onError(String error) {
                loadError(error);
            }
        };
    }


    private void initSwipeRecyclerView() {
        mSwipeRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The detail screen opens only when the login check passes. It is opened in mode 2
                // with the row's commodity id.
                if (LoginUtil.isAuthenticationToAuthentication(MyCommodityActivity.this)){
                    CommodityListItem commodityListItem = (CommodityListItem) mLists.get(position);
                    CommodityInfoActivity.gotoCommodityInfoActivity(MyCommodityActivity.this, 2,commodityListItem.getTgj_commodity_id());
                }
            }
        });
        // 创建侧滑菜单。
        SwipeMenuCreator mSwipeMenuCreator =
                new SwipeMenuCreator() {
                    @Override
                    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu,  int viewType) {
                        // Both menu items share one width taken from a dimension resource, and
                        // they fill the row height.
                        int width = getResources().getDimensionPixelSize(R.dimen.margin_135px);
                        int height = ViewGroup.LayoutParams.MATCH_PARENT;

                        SwipeMenuItem updateItem = new SwipeMenuItem(MyCommodityActivity.this).setBackground(R.color.color_EEEEEE)
                                .setText("编辑")
                                .setTextColor(Color.BLACK)
                                .setWidth(width)
                                .setHeight(height);
                        swipeRightMenu.addMenuItem(updateItem);

                        // viewType comes from the adapter override below: 0 means the row is off
                        // the shelf, so the offer is to put it on; any other type offers to take
                        // it off.
                        SwipeMenuItem deleteItem = new SwipeMenuItem(MyCommodityActivity.this).setBackground(R.color.color_e95040)
                                .setText(viewType == 0 ? "上架" : "下架")
                                .setTextColor(Color.WHITE)
                                .setWidth(width)
                                .setHeight(height);
                        swipeRightMenu.addMenuItem(deleteItem);
                    }
                };

        mSwipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener(){
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int position = menuBridge.getAdapterPosition();
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();
                // The adapter position indexes mLists directly, because the adapter is built over
                // that same list.
                CommodityListItem commodityListItem = (CommodityListItem) mLists.get(position);
                AppLogger.e(commodityListItem.toString());
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                // Index 0 is the edit item and index 1 is the shelf toggle, in the order they were
                // added to the right menu.
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                // -1 为右侧菜单
                if (direction == -1) {
                    if (menuPosition==0){
                          // An item on the shelf ("1") cannot be edited; the handler shows a toast
                          // and returns before any screen opens.
                          if (commodityListItem.getIs_shelf().equals("1")) {
                              showToast("请先下架商品!");
                              return;
                          }
                        // Types 2 and 3 share the same edit screen. Any other busi_type does
                        // nothing.
                        switch( commodityListItem.getBusi_type()) {
                            case 1:
                                AddCommodityActivity.gotoUpdateCommodityActivity(MyCommodityActivity.this, commodityListItem);
                                break;
                            case 2:
                                AddJYCommodityActivity.gotoUpdateJYCommodityActivity(MyCommodityActivity.this, commodityListItem);
                                break;
                            case 3:
                                AddJYCommodityActivity.gotoUpdateJYCommodityActivity(MyCommodityActivity.this, commodityListItem);
                                break;
                        }
                        }else{
                        // The requested state is the opposite of the current one. For example,
                        // is_shelf "1" sends 0, and any other value sends 1.
                        shelf_commodity_udpate(commodityListItem,commodityListItem.getIs_shelf().equals("1")?0:1);
                    }
                }
            }
        };
        mSwipeRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        RecyclerView.ItemDecoration itemDecoration = new DefaultItemDecoration(ContextCompat.getColor(this, R.color.color_EEEEEE));
        mSwipeRecyclerView.addItemDecoration(itemDecoration);// 添加分割线。
        // 创建布局管理器，线性列表。
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSwipeRecyclerView.setLayoutManager(mLayoutManager);

        // The view type must follow is_shelf so that each shelf state gets its matching swipe menu
        // label.
        mAdapter = new CommodityAdapter(mContext, mLists) {
            @Override
            public int getItemViewType(int position) {
                // The swipe menu is built once per view type, so a row's type is its shelf state.
                return ((CommodityListItem) mLists.get(position)).getIs_shelf().equals("0") ? 0 : 1;
            }
        };
        mSwipeRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_commodity;
    }


    @OnClick({R.id.add_bt, R.id.car_brand_tv, R.id.car_type, R.id.car_system, R.id.right_text, R.id.jubu_tv, R.id.product_quality_code, R.id.yisun_tv,R.id.select_iv})
    public void onClick(View view) {
        // The keyboard is hidden before any tab or button action runs.
        Utils.closeSoftInput(this, view);
        switch (view.getId()) {
            case R.id.add_bt:
                // 1 opens the standard add screen and 2 or 3 open the JY add screen; other values
                // do nothing.
                switch (companyModelInfo.com_busi_type){
                    case 1:
                        AddCommodityActivity.gotoAddCommodityActivity(this);
                        break;
                    case 2:
                        AddJYCommodityActivity.gotoAddJYCommodityActivity(this);
                        break;
                    case 3:
                        AddJYCommodityActivity.gotoAddJYCommodityActivity(this);
                        break;
                }
                break;
            case R.id.car_brand_tv:
                // The picker's result is not returned here. It comes back later through RxBus to
                // carInfoSelect.
                MoreBrandActivity.gotoMoreBrandActivityAddCommodity(this, 2);
                // The car rows reappear only once a brand exists, because type and system need it.
                // Their filter applies again, even if the picker returns without a choice.
                if (mCarBrandSelect != null) {
                    carSelectLl.setVisibility(View.VISIBLE);
                    mSelectCommodity = mSelectCommodityBanrd;
                    isKeySelect = false;
                    onRefreshData();
                }
                // Tab highlighting: the active tab is white and the other two use content_bg.
                carBrandTv.setBackgroundResource(R.color.white);
                yisunTv.setBackgroundResource(R.color.content_bg);
                jubuTv.setBackgroundResource(R.color.content_bg);
                break;
            case R.id.car_type:
                // The car-type dialog is built with the brand id, so it cannot open before a brand
                // exists.
                if (mCarBrandSelect == null) {
                    showToast("请先选择汽车品牌");
                } else {
                    addressDialog("选择车系");
                }
                break;
            case R.id.car_system:
                // The system picker does not depend on the brand and can open at any time.
                addressDialogCar("选择系统");

                break;

            case R.id.right_text:
                ShelfDialog dialog = new ShelfDialog(this, R.style.bottom_dialog);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Together with the gravity below, these values offset the dialog from the
                // top-right corner of the window.
                params.x = 10;
                params.y = 100;
                window.setAttributes(params);
                window.setGravity(Gravity.TOP | Gravity.RIGHT);
                dialog.setClickListener(new ShelfDialog.BtnClickListener() {

                    @Override
                    public void onOkClicked() {
                        // "1" lists shelved items and "0" lists unshelved ones, and the right-hand
                        // label shows which is active.
                        setShelf("1");
                        rightText.setText("已上架");
                    }

                    @Override
                    public void onNoClicked() {
                        setShelf("0");
                        rightText.setText("已下架");
                    }
                });
                dialog.show();
                break;
            case R.id.jubu_tv:
                // Opening the part picker switches the tab highlight and hides the car row right
                // away. The active filter changes only once a part is picked.
                addressDialogdialogJB("选择局部件");
                carSelectLl.setVisibility(View.GONE);
                carBrandTv.setBackgroundResource(R.color.content_bg);
                yisunTv.setBackgroundResource(R.color.content_bg);
                jubuTv.setBackgroundResource(R.color.white);
                break;
            case R.id.yisun_tv:
                addressDialogdialogYS("选择易损件");
                carSelectLl.setVisibility(View.GONE);
                carBrandTv.setBackgroundResource(R.color.content_bg);
                yisunTv.setBackgroundResource(R.color.white);
                jubuTv.setBackgroundResource(R.color.content_bg);
                break;
            case R.id.product_quality_code:
                addressDialogdialogProduct("选择零件品质");
                break;
            case R.id.select_iv:
                // A keyword that is empty after trimming shows a toast and returns, leaving the
                // current mode and filter untouched.
                String keyword = commodityCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)){
                    showToast("输入关键字!");
                    return;
                }
                mKeyStr = keyword;
                // Keyword mode stays on for load-more pages until a picker, the shelf choice, a
                // brand event or a refresh event clears it.
                isKeySelect = true;
                onRefreshData();
                break;
        }
    }

    /**
     * The shelf choice is written into every filter object, so it still applies after a later
     * picker switches the active filter. It ends a keyword search and reloads from page 1.
     */
    private void setShelf(String is_shelf) {
        mSelectCommodity.setIs_shelf(is_shelf);

        mSelectCommodityCode.setIs_shelf(is_shelf);

        mSelectCommodityBanrd.setIs_shelf(is_shelf);

        mSelectCommodityJB.setIs_shelf(is_shelf);

        mSelectCommodityYS.setIs_shelf(is_shelf);
        isKeySelect = false;
        onRefreshData();
    }
    @Override
    public void onRefreshData() {
        // Every filter or mode change comes through here, so a new query always starts at page 1.
        page = 1;
        loadData();
    }
    @Override
    public void onLoadMoreData() {
        // The next page reuses the current mode and filter unchanged.
        page++;
        loadData();
    }


    /**
     * is_shelf is 0 or 1. On success only the local row is updated; the list is not reloaded.
     */
    public void shelf_commodity_udpate(CommodityListItem commodityListItem, int is_shelf) {
        XApiMethod.shelf_commodity(commodityListItem.getTgj_commodity_id(), is_shelf).subscribe(new HttpObserver() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                // Stored as "0" or "1", the same form the adapter and menu handler compare
                // against.
                commodityListItem.setIs_shelf(is_shelf+"");
                // A full refresh makes getItemViewType run again, so the row's swipe menu switches
                // its label to match the new state.
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String error) {
                loadError(error);
            }
        });
    }

    private void addressDialog(String titleName) {
        // Created once for each brand, in mode 1 with the brand id. The listener is reattached on
        // every open.
        if (dialog == null) {
            dialog = new BottomDialog(this, mCarBrandSelect.getId() + "", 1);
        }
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province != null ? province.getName() : "") + (city != null ? city.getName()
                        : "") + (county != null ? county.getName() : "") + (street != null ? street.getName() : "");
                // Only the first level of the selection is used, and it is cast to CarType to read
                // its code.
                provinceRegionCarType = province;
                (carType).setText(address);
                mSelectCommodityBanrd.setCar_type(((CarType) province).getCar_type_code() + "");
                mSelectCommodity = mSelectCommodityBanrd;
                isKeySelect = false;
                onRefreshData();
                dialog.dismiss();
            }
        });
        // Preselects the last chosen car type by id. -1 marks levels with no selection.
        dialog.setContent(provinceRegionCarType != null ? provinceRegionCarType.getId() : -1L, -1L, -1L, -1L);
        dialog.setTitleName(titleName);
        dialog.setShowProvince(true);
        dialog.show();
    }
    private void addressDialogCar(String titleName) {
        if (dialogCar == null) {
            dialogCar = new BottomDialog(this, "", 2);
        }
        dialogCar.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province != null ? province.getName() : "") + (city != null ? city.getName()
                        : "") + (county != null ? county.getName() : "") + (street != null ? street.getName() : "");
                provinceRegion = province;
                cityRegion = city;
                countyRegion = county;
                (carSystem).setText(address);
                // The code comes from the third level. If no third level was picked, the empty
                // string clears the car-system filter.
                mSelectCommodityBanrd.setCar_system(countyRegion != null ? (((CarSystem) countyRegion).getCar_system_code() + "") : "");

                mSelectCommodity = mSelectCommodityBanrd;
                isKeySelect = false;
                onRefreshData();
                dialogCar.dismiss();
            }
        });
        // Passes the three stored levels back so the dialog reopens on the previous choice.
        dialogCar.setContent(provinceRegion != null ? provinceRegion.getId() : -1L, cityRegion != null ? cityRegion.getId() : -1L, countyRegion != null ? countyRegion.getId() : -1L, -1L);
        dialogCar.setTitleName(titleName);
        // Streets are hidden, so this picker goes at most three levels deep.
        dialogCar.setShowStreets(false);
        dialogCar.show();
    }
    private void addressDialogdialogProduct(String titleName) {
        if (dialogProduct == null) {
            dialogProduct = new BottomDialog(this, "", 3);
        }
        dialogProduct.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province != null ? province.getName() : "") + (city != null ? city.getName()
                        : "") + (county != null ? county.getName() : "") + (street != null ? street.getName() : "");
                provinceRegionProduct = province;

                (productQualityCode).setText(address);
                // Product quality is written into the brand filter, so it combines with any chosen
                // brand, type and system.
                mSelectCommodityBanrd.setProduct_quality_code(((ProductQuality) province).getProduct_quality_code() + "");
                mSelectCommodity = mSelectCommodityBanrd;
                isKeySelect = false;
                onRefreshData();
                dialogProduct.dismiss();
            }
        });
        dialogProduct.setContent(provinceRegionProduct != null ? provinceRegionProduct.getId() : -1L, -1L, -1L, -1L);
        dialogProduct.setTitleName(titleName);
        dialogProduct.setShowProvince(true);
        dialogProduct.show();
    }
    private void addressDialogdialogJB(String title) {
        if (dialogJB == null) {
            dialogJB = new BottomDialog(this, "", 4);
        }
        dialogJB.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province != null ? province.getName() : "") + (city != null ? city.getName()
                        : "") + (county != null ? county.getName() : "") + (street != null ? street.getName() : "");
                provinceRegionJB = province;

                (jubuTv).setText(address);
                // The part filter matches on the picked entry's name, not on an id.
                mSelectCommodityJB.setCommodity_name(province.getName()+"");
                mSelectCommodity = mSelectCommodityJB;
                isKeySelect = false;
                onRefreshData();
                dialogJB.dismiss();
            }
        });
        dialogJB.setContent(provinceRegionJB != null ? provinceRegionJB.getId() : -1L, -1L, -1L, -1L);
        dialogJB.setTitleName(title);
        dialogJB.setShowProvince(true);
        dialogJB.show();
    }

    private void addressDialogdialogYS(String title) {
        if (dialogYS == null) {
            dialogYS = new BottomDialog(this, "", 5);
        }
        dialogYS.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province != null ? province.getName() : "") + (city != null ? city.getName()
                        : "") + (county != null ? county.getName() : "") + (street != null ? street.getName() : "");
                provinceRegionYS = province;

                (yisunTv).setText(address);
                // Same rule as the part picker: the picked name becomes commodity_name.
                mSelectCommodityYS.setCommodity_name(province.getName()+"");
                mSelectCommodity = mSelectCommodityYS;
                isKeySelect = false;
                onRefreshData();
                dialogYS.dismiss();
            }
        });
        dialogYS.setContent(provinceRegionYS != null ? provinceRegionYS.getId() : -1L, -1L, -1L, -1L);
        dialogYS.setTitleName(title);
        dialogYS.setShowProvince(true);
        dialogYS.show();
    }

    @Subscribe(code = RxBusCode.SELECT_BRAND_MY_SELECT_COMMODITY, threadMode = ThreadMode.MAIN)
    public void carInfoSelect(CarBrand carBrand) {
        AppLogger.e("------------------------------------aaaa");
        // Runs on the main thread because of the subscription's thread mode, so views can be
        // updated directly.
        mCarBrandSelect = carBrand;
        carSelectLl.setVisibility(View.VISIBLE);
        carBrandTv.setText(mCarBrandSelect.getName());
        mSelectCommodityBanrd.setCar_brand(mCarBrandSelect.getId() + "");
        mSelectCommodity = mSelectCommodityBanrd;
        // A new brand makes the old car type meaningless, so it is cleared before the reload.
        clearCarType();
        isKeySelect = false;
        onRefreshData();
    }

    private void clearCarType() {
        // BottomDialog keeps the brand id it was built with, so dropping it forces a rebuild for
        // the new brand.
        dialog = null;
        provinceRegionCarType = null;
        carType.setText("车系");
        // The empty string removes the car-type condition from the brand filter.
        mSelectCommodityBanrd.setCar_type("");
    }

    @Subscribe(code = RxBusCode.REFRESH_MY_COMMODITY, threadMode = ThreadMode.MAIN)
    public void refreshData() {
        // An external refresh leaves keyword mode and reloads page 1 with the current filter.
        isKeySelect = false;
        onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, no more bus events reach this destroyed activity's views.
        RxBus.get().unRegister(this);
    }

}
