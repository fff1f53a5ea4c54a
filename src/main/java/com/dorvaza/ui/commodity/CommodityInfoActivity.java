/*
 * Shows the details of one commodity fetched by its id and lets the user act on it from a bottom
 * bar. A static launcher packs the source mode, the commodity id and, for quotation use, a car id
 * plus serialized QuotationModel and CommodityListItem into the Intent. initView reads these back
 * and picks which bottom controls show, initData requests the detail JSON, and setDataView fills
 * the screen from the parsed CommodityInfo. The source mode stays in mSource and steers the price
 * display, the bottom bar and the add button: source 0 adds to the shopping cart, and any other
 * value adds the item to a quotation list. A successful add broadcasts an RxBus event and closes
 * the screen.
 */
package com.dorvaza.ui.commodity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.donkingliang.labels.LabelsView;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.CommodityInfo;
import com.dorvaza.model.CommodityListItem;
import com.dorvaza.model.QuotationModel;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.seller.SellerDetailActivity;
import com.dorvaza.util.CountUtils;
import com.dorvaza.util.ImageLoderUtils;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.MessageUtils;
import com.dorvaza.util.PiceUtils;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

import java.util.ArrayList;
import java.util.List;

public class CommodityInfoActivity extends BaseActivity {

    @BindView(R.id.product_price_banner)
    BGABanner productPriceBanner;
    @BindView(R.id.sell_price_tv)
    TextView sellPriceTv;
    @BindView(R.id.in_stock_tv)
    TextView inStockTv;
    @BindView(R.id.commodity_name_tv)
    TextView commodityNameTv;
    @BindView(R.id.car_brand_tv)
    TextView carBrandTv;
    @BindView(R.id.car_type_tv)
    TextView carTypeTv;
    @BindView(R.id.car_system_tv)
    TextView carSystemTv;
    @BindView(R.id.product_quality_code_tv)
    TextView productQualityCodeTv;
    @BindView(R.id.car_type_tv_ll)
    LinearLayout carTypeTvll;
    @BindView(R.id.car_system_tv_ll)
    LinearLayout carSystemTvll;
    @BindView(R.id.product_quality_code_tv_ll)
    LinearLayout productQualityCodeTvll;
    @BindView(R.id.commodity_code_tv)
    TextView commodityCodeTv;
    @BindView(R.id.car_model_tv)
    TextView carModelTv;
    @BindView(R.id.commodity_origin_tv)
    TextView commodityOriginTv;
    @BindView(R.id.commodity_origin_tv_ll)
    LinearLayout commodityOriginTvLL;
    @BindView(R.id.warranty_time_tv)
    TextView warrantyTimeTv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.car_title_brand_tv)
    TextView car_title_brand_tv;

    /**
     * Stays null until the detail request succeeds; setDataView does nothing without it and
     * onClick ignores every tap while it is null.
     */
    private CommodityInfo mCommodityInfo;
    /**
     * Id of the shown commodity, sent unchanged to the detail, cart and quotation requests.
     */
    private String tgj_commodity_id;
    /**
     * Where the screen was opened from: 0 by default, 1 from the quotation launcher, otherwise
     * whatever the caller passed. It decides the price masking, the bottom bar and what the add
     * button does.
     */
    private int mSource = 0;
    /**
     * Car the quotation list belongs to; an empty string when the Intent had no such extra, and
     * only used when a new quotation list is created.
     */
    private String car_id;
    private QuotationModel quotationModel;
    /**
     * Item appended to the quotation's commodity list; contains() on that list decides duplicates,
     * so a match depends on CommodityListItem's equals.
     */
    private CommodityListItem commodityListItem;
    @BindView(R.id.in_stock_show_tv)
    TextView in_stock_show_tv;
    @BindView(R.id.chat_ll)
    LinearLayout chat_ll;
    @BindView(R.id.add_car_ll)
    LinearLayout add_car_ll;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;

    /**
     * Launcher without quotation extras; with them absent, add_commodity_offer returns at once, so
     * a non-zero source here makes the add button do nothing.
     */
    public static void gotoCommodityInfoActivity(Context context, int source, String tgj_commodity_id) {
        Intent intent = new Intent(context, CommodityInfoActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("tgj_commodity_id", tgj_commodity_id);
        context.startActivity(intent);
    }

    /**
     * Launcher for quotation mode, which is always source 1; both models travel as Serializable
     * extras and both must be non-null for the add button to act.
     */
    public static void gotoCommodityInfoActivity(Context context, String tgj_commodity_id, String car_id,
                                                 QuotationModel quotationModel, CommodityListItem commodityListItem) {
        Intent intent = new Intent(context, CommodityInfoActivity.class);
        intent.putExtra("source", 1);
        intent.putExtra("car_id", car_id);
        intent.putExtra("tgj_commodity_id", tgj_commodity_id);
        intent.putExtra("quotationModel", quotationModel);
        intent.putExtra("commodityListItem", commodityListItem);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitle("商品详情");
        // Falls back to 0, the cart mode, when the caller set no source.
        mSource = getIntent().getIntExtra("source", 0);
        tgj_commodity_id = getIntent().getStringExtra("tgj_commodity_id");
        // The hasExtra checks keep car_id non-null and leave both models null when the shorter
        // launcher was used.
        car_id = getIntent().hasExtra("car_id") ? getIntent().getStringExtra("car_id") : "";
        quotationModel = getIntent().hasExtra("quotationModel") ? (QuotationModel) getIntent().getSerializableExtra("quotationModel") : null;
        commodityListItem = getIntent().hasExtra("commodityListItem") ? (CommodityListItem) getIntent().getSerializableExtra("commodityListItem") : null;
        // Banner items are image URLs; each page loads its URL into the ImageView the banner
        // supplies.
        productPriceBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                ImageLoderUtils.load(mContext, model, itemView);
            }
        });
        productPriceBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                showToast("点击轮播图");
            }
        });
        productPriceBanner.setAutoPlayAble(true);
        // Branch order matters: source 0 with a logged-in account of type 0 hides the bar first;
        // source 1 shows it without the chat button and relabels the add button; source 2 hides
        // it; anything else, including source 0 with no account or another type, shows the full
        // bar.
        UserInfo userInfo = XApplication.getInstance().getAccount();
        if (userInfo != null && userInfo.getType() == 0 && mSource == 0) {
            bottom_ll.setVisibility(View.GONE);
        } else if (mSource == 1) {// opened to add the commodity to a quotation list
            bottom_ll.setVisibility(View.VISIBLE);
            chat_ll.setVisibility(View.GONE);
            right_tv.setText("添加到报价清单");
        } else if (mSource == 2) {
            bottom_ll.setVisibility(View.GONE);
        } else {
            bottom_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // The loading dialog is dismissed on both outcomes, but on error mCommodityInfo stays
        // null, so the page stays empty and taps are ignored.
        XApiMethod.get_commodity_detail(tgj_commodity_id).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                // fastjson maps the response body onto CommodityInfo, which is all setDataView
                // reads.
                mCommodityInfo = JSON.parseObject(json, CommodityInfo.class);
                setDataView();
            }

            @Override
            public void onError(String error) {
                dissmissDialog();
            }
        });
    }

    private void setDataView() {
        if (mCommodityInfo != null) {
            // For source 0 with a logged-in account of type 0, the same case that hides the bottom
            // bar, a fixed placeholder goes into the total-price string instead of the price;
            // every other case formats the real sell price.
            if (mSource == 0 && LoginUtil.isAccountLogined() && XApplication.getInstance().getAccount().getType() == 0) {
                sellPriceTv.setText(getString(R.string.order_total_price, "xxxx"));
            } else {
                sellPriceTv.setText(PiceUtils.getPiceStr(this, mCommodityInfo.getSell_price()));
            }
            // inStockTv is shown only when in_stock is null or empty, while in_stock_show_tv holds
            // the value otherwise.
            inStockTv.setVisibility(TextUtils.isEmpty(mCommodityInfo.getIn_stock()) ? View.VISIBLE : View.GONE);
            commodityCodeTv.setText(mCommodityInfo.getCommodity_code());
            carModelTv.setText(mCommodityInfo.getCar_model());
            warrantyTimeTv.setText(mCommodityInfo.getWarranty_time());
            in_stock_show_tv.setText(TextUtils.isEmpty(mCommodityInfo.getIn_stock()) ? "" : mCommodityInfo.getIn_stock());
            // A busi_type of "1" fills the car type, system and quality rows from the *_show
            // fields; any other value hides those rows and the origin row, takes the brand from
            // the plain car_brand field and relabels that row as product brand.
            if (mCommodityInfo.getBusi_type().equals("1")) {
                commodityOriginTv.setVisibility(View.VISIBLE);
                commodityNameTv.setText(mCommodityInfo.getNameStr());
                commodityOriginTv.setText(mCommodityInfo.getCommodity_origin());
                // Null or empty values are mapped to an empty string before display.
                carBrandTv.setText(TextUtils.isEmpty(mCommodityInfo.getCar_brand_show()) ? "" : mCommodityInfo.getCar_brand_show());
                carTypeTv.setText(TextUtils.isEmpty(mCommodityInfo.getCar_type_show()) ? "" : mCommodityInfo.getCar_type_show());
                carSystemTv.setText(TextUtils.isEmpty(mCommodityInfo.getCar_system_show()) ? "" : mCommodityInfo.getCar_system_show());
                productQualityCodeTv.setText(TextUtils.isEmpty(mCommodityInfo.getProduct_quality()) ? "" : mCommodityInfo.getProduct_quality());
            } else {
                commodityNameTv.setText(mCommodityInfo.getNameStr());
                commodityOriginTvLL.setVisibility(View.GONE);
                carBrandTv.setText(TextUtils.isEmpty(mCommodityInfo.getCar_brand()) ? "" : mCommodityInfo.getCar_brand());
                carTypeTvll.setVisibility(View.GONE);
                carSystemTvll.setVisibility(View.GONE);
                productQualityCodeTvll.setVisibility(View.GONE);
                car_title_brand_tv.setText("产品品牌");
            }
            // product_price holds the banner image URLs joined by backticks: "a.jpg`b.jpg`" gives
            // two pages, since split drops trailing empty strings, and a null or empty value
            // passes an empty list.
            List<String> pics = new ArrayList<>();
            if (!TextUtils.isEmpty(mCommodityInfo.getProduct_price())) {
                String[] paths = mCommodityInfo.getProduct_price().split("`");
                for (String path : paths) {
                    pics.add(path);
                }
            }
            productPriceBanner.setData(pics, null);
            productPriceBanner.getViewPager().setFocusable(false);
            name.setText(mCommodityInfo.getCom_name());
            // Labels list the brands parsed from the JSON array in branks first, then the
            // backtick-separated names in com_sell_brand. If parsing branks throws, the sell
            // brands are skipped too and an empty list is set.
            ArrayList<String> labellist = new ArrayList<>();
            try {
                address.setText(mCommodityInfo.getCom_addr());
                List<CarBrand> carBrands = JSON.parseArray(mCommodityInfo.getBranks(), CarBrand.class);
                if (carBrands != null && carBrands.size() > 0) {
                    for (CarBrand carBrand : carBrands) {
                        labellist.add(carBrand.getName());
                    }
                }
                String[] sellBrands = TextUtils.isEmpty(mCommodityInfo.getCom_sell_brand()) ? new String[0] : mCommodityInfo.getCom_sell_brand().split("`");
                if (sellBrands.length > 0) {
                    for (int i = 0; i < sellBrands.length; i++) {
                        labellist.add(sellBrands[i]);
                    }
                }
            } catch (Exception e) {

            }

            labels.setLabels(labellist);
            // Without pub_acc_pic the add button is greyed out; onClick uses the same check in
            // source 0 to refuse the cart add with a toast.
            if (TextUtils.isEmpty(mCommodityInfo.getPub_acc_pic())) {
                add_car_ll.setBackgroundResource(R.color.color_aaaaaa);
            }
        }

    }

    //控制器的layout
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_commodity_info;
    }

    /**
     * Chat records a contact count and opens a chat with the seller's user id, name and head
     * picture; the seller row opens the seller detail screen for that user id; the add button goes
     * to the cart in source 0 and to the quotation list otherwise.
     */
    @OnClick({R.id.chat_ll, R.id.add_car_ll, R.id.sellerdetail_ll})
    public void onClick(View view) {
        if (mCommodityInfo != null) {
            switch (view.getId()) {
                case R.id.chat_ll:
                    CountUtils.contact_him(mCommodityInfo.getUser_id() + "");
                    MessageUtils.startCatMessage(this, mCommodityInfo.getUser_id(), mCommodityInfo.getCom_name(), mCommodityInfo.getHead_pic());
                    break;
                case R.id.sellerdetail_ll:
                    SellerDetailActivity.gotoSellerDetailActivity(this, 4, mCommodityInfo.getUser_id());
                    break;
                case R.id.add_car_ll:
                    if (mSource == 0) {
                        if (!TextUtils.isEmpty(mCommodityInfo.getPub_acc_pic())) {
                            add_shopcar();
                        } else {
                            showToast("该商品暂时无法购买!");
                        }
                    } else {
                        add_commodity_offer();
                    }
                    break;
            }
        }
    }

    /**
     * Adds this commodity to the cart with a count of 1; on success it sends
     * REFRESH_SETTLEMENT_CENTER_LIST so listeners on that code can refresh, then closes the
     * screen.
     */
    public void add_shopcar() {
        XApiMethod.add_shopcar(tgj_commodity_id, 1).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                showToast("添加成功!");
                // notify that the shopping cart changed
                RxBus.get().send(RxBusCode.REFRESH_SETTLEMENT_CENTER_LIST);
                finish();
            }

            @Override
            public void onError(String error) {
                dissmissDialog();
                showToast("添加失败!");
            }
        });
    }

    /**
     * Does nothing unless both quotation extras were passed, and refuses an item already in the
     * list before any request. A list id that is empty or "-1" is treated as no list yet, so
     * add_commodity_offer creates one for car_id; otherwise edit_commodity_offer adds the
     * commodity to the existing list.
     */
    public void add_commodity_offer() {
        if (quotationModel != null && commodityListItem != null) {
            final String quotation_list_id = quotationModel.getQuotation_list_id();
            if (quotationModel.getCommodities() != null && quotationModel.getCommodities().contains(commodityListItem)) {
                showToast("已经添加了，请不要重复添加。");
                return;
            }
            if (TextUtils.isEmpty(quotation_list_id) || quotation_list_id.equals("-1")) {
                XApiMethod.add_commodity_offer(car_id, tgj_commodity_id).subscribe(new HttpObserver() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(String json) {
                        showToast("添加成功");
                        AppLogger.e(json + "-----------------------------");
                        // The raw response body is stored as the list id, so a model carrying it
                        // takes the edit branch on a later add.
                        quotationModel.setQuotation_list_id(json);
                        // A fresh model may have no commodity list yet, so one is created before
                        // appending.
                        if (quotationModel.getCommodities() == null) {
                            quotationModel.setCommodities(new ArrayList<CommodityListItem>());
                        }
                        // The item is appended only after the server accepted it, so a failed
                        // request leaves the model unchanged and a toast is the only feedback.
                        quotationModel.getCommodities().add(commodityListItem);
                        // notify that the quotation list changed
                        RxBus.get().send(RxBusCode.REFRESH_QUOTATION_LIST_ID, quotationModel);
                        finish();
                    }
                    @Override
                    public void onError(String error) {
                        showToast("添加失败");
                    }
                });
            } else {
                // Existing list: its id is left as is and, as in the create branch, the item is
                // appended and the model broadcast on success.
                XApiMethod.edit_commodity_offer(quotation_list_id, tgj_commodity_id, 1).subscribe(new HttpObserver() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        showToast("添加成功");
                        AppLogger.e(json + "-----------------------------");
                        if (quotationModel.getCommodities() == null) {
                            quotationModel.setCommodities(new ArrayList<CommodityListItem>());
                        }
                        quotationModel.getCommodities().add(commodityListItem);
                        RxBus.get().send(RxBusCode.REFRESH_QUOTATION_LIST_ID, quotationModel);
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        showToast("添加失败");
                    }
                });
            }

        }
    }

}
