/*
 * Shows a paged list of commodities in a quotation, loaded either by quotation list id or by car
 * source id, and offers actions that depend on the account type. initView reads the intent extras
 * and builds the swipe list. initData, onRefreshData and onLoadMoreData all go through loadData,
 * whose shared observer parses each response into mQuotationModel and passes its commodities to
 * the base class. Type 0 accounts can swipe to delete a row, which sends edit_commodity_offer and
 * then reloads from page 1, and their button publishes the list for the car. For other accounts
 * the button adds the commodities of the most recent response to the shopping cart.
 */
package com.dorvaza.ui.commodity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.CommodityAdapter;
import com.dorvaza.model.CommodityListItem;
import com.dorvaza.model.QuotationModel;
import com.dorvaza.model.shopcart.AddShopcart;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseSwipeRecyclerViewActivity;
import com.dorvaza.util.code.RxBusCode;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import gorden.rxbus2.RxBus;

import java.util.ArrayList;
import java.util.List;

public class DetailedActivity extends BaseSwipeRecyclerViewActivity {

    /**
     * 有 quotation_list_id 时按报价列表加载，否则按 car_id 加载
     */
    private String car_id = "", quotation_list_id = "";

    /**
     * 以报价列表id进入
     *
     * @param context
     * @param quotation_list_id 报价列表id
     */
    public static void navDetailedActivityType(Context context, String quotation_list_id) {
        // FLAG_ACTIVITY_NEW_TASK lets this entry point start from a context that is not an
        // Activity; the car_id entry point below does not set it.
        Intent intent = new Intent(context, DetailedActivity.class);
        intent.putExtra("quotation_list_id", quotation_list_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 以车源id进入
     *
     * @param context
     * @param car_id 车源id
     */
    public static void navDetailedActivity(Context context, String car_id) {
        Intent intent = new Intent(context, DetailedActivity.class);
        intent.putExtra("car_id", car_id);
        context.startActivity(intent);
    }

    /**
     * Both the label and the click action of this button depend on the account type, checked in
     * initView and again in onClick.
     */
    @BindView(R.id.add_bt)
    Button addBt;

    @Override
    protected void initView() {
        setTitle("报价清单");

        // Account type 0 gets the send-to-repair-shop label and the publish action in onClick; any
        // other type gets the add-to-cart label and action.
        addBt.setText(XApplication.getInstance().getAccount().getType() == 0 ? "发送给汽修厂" : "添加到购物车");

        // A missing extra becomes an empty string rather than null, so the TextUtils.isEmpty check
        // in loadData chooses the car_id request whenever quotation_list_id was not passed.
        car_id = getIntent().hasExtra("car_id") ? getIntent().getStringExtra("car_id") : "";
        quotation_list_id = getIntent().hasExtra("quotation_list_id") ? getIntent().getStringExtra("quotation_list_id") : "";

        // mLists must be created before initSwipeRecyclerView hands it to the adapter and before
        // the menu callbacks index into it.
        mLists = new ArrayList<>();
        initLodmoView(true, false);
        initSwipeRecyclerView();
    }

    private void initSwipeRecyclerView() {
        // Each row gets one red delete item on the right, with a fixed width and the full row
        // height; the creator is attached below only for type 0 accounts.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                CommodityListItem item = (CommodityListItem) mLists.get(position);
                int width = getResources().getDimensionPixelSize(R.dimen.margin_135px);
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                SwipeMenuItem deleteItem = new SwipeMenuItem(DetailedActivity.this).setBackground(R.color.color_e95040)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);

                rightMenu.addMenuItem(deleteItem);
            }
        };
        // 仅账号类型为 0 时可侧滑删除
        if (XApplication.getInstance().getAccount().getType() == 0)
            mSwipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The adapter position indexes mLists to find the swiped commodity, and the menu
                // is closed before any request is sent.
                int position = menuBridge.getAdapterPosition();
                menuBridge.closeMenu();
                CommodityListItem commodityListItem = (CommodityListItem) mLists.get(position);
                AppLogger.e(commodityListItem.toString());
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                // -1 为右侧菜单
                if (direction == -1 && menuPosition == 0) {
                    showToast("删除" + position);
                    // The delete item sends operation code 0 with the current model's
                    // quotation_list_id and the row's commodity id; on success
                    // edit_commodity_offer reloads the list from page 1.
                    edit_commodity_offer(mQuotationModel.getQuotation_list_id(), ((CommodityListItem) mLists.get(position)).getTgj_commodity_id(), 0);
                }
            }
        };
        mSwipeRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        RecyclerView.ItemDecoration itemDecoration = new DefaultItemDecoration(ContextCompat.getColor(this, R.color.color_EEEEEE));
        mSwipeRecyclerView.addItemDecoration(itemDecoration);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSwipeRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CommodityAdapter(mContext, mLists);
        mSwipeRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends a change for one commodity in a quotation list. Success shows a toast and reloads from
     * page 1 through onRefreshData; failure only shows a toast and leaves the list as it is.
     */
    public void edit_commodity_offer(String quotation_list_id, String tgj_commodity_id, int oper_code) {
        XApiMethod.edit_commodity_offer(quotation_list_id, tgj_commodity_id, oper_code).subscribe(new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                showToast("修改成功");
                onRefreshData();
            }

            @Override
            public void onError(String msg) {
                showToast("修改失败");
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detailed;
    }

    public void loadData() {
        // An empty quotation_list_id, including when only car_id was passed, selects
        // get_quotation_list by car_id; otherwise get_commodity_offer by quotation_list_id is
        // used. Both take the base class page and pageSize.
        if (TextUtils.isEmpty(quotation_list_id))
            XApiMethod.get_quotation_list(page, pageSize, car_id).subscribe(getObserver());
        else
            XApiMethod.get_commodity_offer(page, pageSize, quotation_list_id).subscribe(getObserver());
    }

    /**
     * Holds the most recently parsed response, so after a load-more it reflects only the last
     * page. Delete and add-to-cart both read from it.
     */
    private QuotationModel mQuotationModel;

    @NonNull
    private HttpObserver getObserver() {
        return new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Stays null if parsing or getCommodities throws, which sends the finally block to
                // noData.
                List<CommodityListItem> commodityListItems = null;
                AppLogger.e(result);
                try {
                    mQuotationModel = JSON.parseObject(result, QuotationModel.class);
                    commodityListItems = mQuotationModel.getCommodities();
                    // The broadcast runs only after a successful parse, so subscribers always
                    // receive a parsed model; if parsing throws, the send is skipped.
                    RxBus.get().send(RxBusCode.REFRESH_QUOTATION_LIST_ID, mQuotationModel);
                } catch (Exception e) {
                    // 解析失败时按无数据处理
                } finally {
                    // Runs whether or not parsing failed: a null or empty result goes to noData,
                    // and otherwise the items go to loadEnd.
                    if (commodityListItems == null || commodityListItems.size() == 0) {
                        noData(null);
                    } else {
                        loadEnd(commodityListItems);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                loadError(msg);
            }
        };
    }

    @Override
    public void onRefreshData() {
        // Resets to the first page before reloading.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreData() {
        // Advances the page before the request, because loadData reads page at call time.
        page++;
        loadData();
    }

    @OnClick(R.id.add_bt)
    public void onClick() {
        // Type 0 publishes the quotation list for car_id. When the screen was opened by
        // quotation_list_id, car_id is the empty string here.
        if (XApplication.getInstance().getAccount().getType() == 0) {
            XApiMethod.publish_quotation_list(car_id).subscribe(new HttpObserver() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    showToast("报价清单发送成功!");
                    // On success, subscribers are told to close through CLOSE_QUOTATION_LIST_ID
                    // and this screen finishes; on error the server message is shown and the
                    // screen stays open.
                    RxBus.get().send(RxBusCode.CLOSE_QUOTATION_LIST_ID);
                    finish();
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);

                }
            });
        } else {
            add_shopcar();
        }
    }

    /**
     * Does nothing until a load has set mQuotationModel with at least one commodity. Each
     * commodity in that model becomes one cart entry with quantity "1", and the local mLists hides
     * the field of the same name.
     */
    public void add_shopcar() {
        //添加到购物车
        if (mQuotationModel == null || mQuotationModel.getCommodities().size() < 1)
            return;
        List<AddShopcart> mLists = new ArrayList<>();
        for (CommodityListItem item : mQuotationModel.getCommodities()) {
            AddShopcart model = new AddShopcart();
            model.setTgj_commodity_id(item.getTgj_commodity_id());
            model.setNum("1");
            mLists.add(model);
        }
        XApiMethod.add_shopcar(mLists).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                // The loading dialog shown here is dismissed in both onSuccess and onError.
                showLoading();
            }

            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                showToast("加入购物车成功!");
                // After a successful add, the settlement center list is asked to refresh through
                // RxBus and this screen closes.
                RxBus.get().send(RxBusCode.REFRESH_SETTLEMENT_CENTER_LIST);
                finish();
            }

            @Override
            public void onError(String msg) {
                dissmissDialog();
                showToast("添加失败!");
            }
        });
    }
}
