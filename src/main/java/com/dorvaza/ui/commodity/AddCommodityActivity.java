/*
 * Screen for adding a new commodity or editing an existing one; the two static launchers choose
 * the mode through the "source" extra. In edit mode the form is filled from the CommodityListItem
 * passed in the intent. The brand comes back from MoreBrandActivity as an RxBus event, while car
 * type, system and part quality come from three BottomDialog pickers whose picks are kept in
 * MyAddress fields. A picked picture is uploaded with AliyunPut, and the path returned to the
 * listener is appended to mList through a Handler so the grid redraws. Submit validates the form,
 * merges new picks with the stored values and sends add_commodity or update_commodity; on success
 * it broadcasts a refresh and closes the screen.
 */
package com.dorvaza.ui.commodity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.CarSystem;
import com.dorvaza.model.CarType;
import com.dorvaza.model.CommodityListItem;
import com.dorvaza.model.ProductQuality;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.MoreBrandActivity;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.EditTextUtils;
import com.dorvaza.util.ImageLoderUtils;
import com.dorvaza.util.PiceUtils;
import com.dorvaza.util.addressselector.BottomDialog;
import com.dorvaza.util.addressselector.OnAddressSelectedListener;
import com.dorvaza.util.addressselector.model.MyAddress;
import com.dorvaza.util.aliyun.AliyunPut;
import com.dorvaza.util.aliyun.OSSTokenServer;
import com.dorvaza.util.aliyun.ServerOSSToken;
import com.dorvaza.util.aliyun.UploadLisener;
import com.dorvaza.view.GridViewForScrollView;
import com.dorvaza.util.GlideEngine;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered with RxBus in initView and unregistered in onDestroy, so the brand subscription lasts
 * only as long as the screen.
 */
public class AddCommodityActivity extends BaseActivity {
    @BindView(R.id.car_brand_tv)
    TextView carBrandTv;
    @BindView(R.id.car_type_tv)
    TextView carTypeTv;
    @BindView(R.id.car_system_tv)
    TextView carSystemTv;
    @BindView(R.id.product_quality_code_tv)
    TextView productQualityCodeTv;
    @BindView(R.id.commodity_name_et)
    EditText commodityNameEt;
    @BindView(R.id.commodity_code_et)
    EditText commodityCodeEt;
    @BindView(R.id.car_model_et)
    EditText carModelEt;//年款
    @BindView(R.id.commodity_origin_et)
    EditText commodityOriginEt;//产地
    @BindView(R.id.price_to_et)
    EditText priceToEt;//价格
    @BindView(R.id.warranty_time_et)
    EditText warrantyTimeEt;//质保期
    @BindView(R.id.in_stock_et)
    EditText inStockEt;//库存
    @BindView(R.id.product_price_gv)
    GridViewForScrollView productPriceGv;//商品图片
    /**
     * Set only by carInfoSelect; null means no brand was picked on this screen, which in edit mode
     * means the stored brand is kept.
     */
    private CarBrand mCarBrand;//已经选好的车品牌
    /**
     * Fallback ids passed to the car type and quality dialogs when nothing has been picked yet;
     * they start at -1 as assigned here.
     */
    private long provinceIDCarType = -1, provinceIDProduct = -1;
    /**
     * The same kind of fallback ids, one for each of the three levels of the system dialog.
     */
    private long provinceID = -1, cityID = -1, countyID = -1;

    /**
     * Add mode (source 0) sends no commodity extra, so mCommodityListItem stays null.
     */
    public static void gotoAddCommodityActivity(Context context) {
        Intent intent = new Intent(context, AddCommodityActivity.class);
        intent.putExtra("source", 0);
        context.startActivity(intent);
    }

    /**
     * Edit mode (source 1) sends the commodity as a Serializable extra, which initView reads back.
     */
    public static void gotoUpdateCommodityActivity(Context context, CommodityListItem commodity) {
        Intent intent = new Intent(context, AddCommodityActivity.class);
        intent.putExtra("source", 1);
        intent.putExtra("commodity", commodity);
        context.startActivity(intent);
    }

    /**
     * A new observer is built for each request and is shared by add and update; mSource only
     * chooses the success text. On error the screen stays open with its inputs intact, so the user
     * can submit again.
     */
    @NonNull
    private HttpObserver getObserver() {
        return new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在上传信息……");
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                // REFRESH_MY_COMMODITY is sent before finish so that subscribers can reload their
                // lists.
                RxBus.get().send(RxBusCode.REFRESH_MY_COMMODITY);
                showToast(mSource == 0 ? "添加商品成功！" : "修改商品成功！");
                finish();
            }

            @Override
            public void onError(String error) {
                dissmissDialog();
                AppLogger.e(error);
                showToast("上传失败，请重新提交!");
            }
        };
    }

    /**
     * Read from the intent in initView; every branch here tests for 0, so any other value is
     * treated as edit mode.
     */
    private int mSource = 0;//0,表示添加 1,表示修改

    @Override
    public void initView() {
        // Registering first lets the brand event reach carInfoSelect.
        RxBus.get().register(this);
        mSource = getIntent().getIntExtra("source", 0);
        setTitle(mSource == 0 ? "添加商品" : "修改商品");
        // mList is shared by reference with the adapter, so each add or remove on it, followed by
        // notifyDataSetChanged, redraws the grid.
        mList = new ArrayList<String>();
        myGridAdapter = new MyGridAdapter(AddCommodityActivity.this, mList, true);
        productPriceGv.setAdapter(myGridAdapter);
        productPriceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built with isEditPut true, so the last cell is the add button and
                // its position equals mList.size(); tapping a picture cell does nothing here.
                if (position == myGridAdapter.getCount() - 1) {
                    // getCount() - 1 is the number of pictures. Example: 5 pictures give a count
                    // of 6, and 5 < 6, so the picker opens for one image; with 6 pictures the
                    // toast is shown instead.
                    if (myGridAdapter.getCount() - 1 < 6) {
                        startPictureSelector(PHOTO_TYPE, 1);
                    } else {
                        showToast("最多上传6张图片！");
                    }
                }
            }
        });
        // setDataView fills mList and refreshes the adapter, so it must run after both are created
        // above.
        if (mSource == 1) {
            mCommodityListItem = (CommodityListItem) getIntent().getSerializableExtra("commodity");
            setDataView();
        }
        priceToEt.setFilters(EditTextUtils.getEditPayNumberInputFilter(priceToEt));
    }

    /**
     * The selector labels show the stored display names, not the codes; the codes stay in
     * mCommodityListItem and submit reuses them when no new pick is made.
     */
    private void setDataView() {
        carBrandTv.setText(mCommodityListItem.getCar_brand_show());
        carTypeTv.setText(mCommodityListItem.getCar_type_show());
        carSystemTv.setText(mCommodityListItem.getCar_system_show());
        productQualityCodeTv.setText(mCommodityListItem.getProduct_quality());
        commodityNameEt.setText(mCommodityListItem.getCommodity_name());
        commodityCodeEt.setText(mCommodityListItem.getCommodity_code());
        carModelEt.setText(mCommodityListItem.getCar_model());
        commodityOriginEt.setText(mCommodityListItem.getCommodity_origin());
        priceToEt.setText(mCommodityListItem.getSell_price());
        warrantyTimeEt.setText(mCommodityListItem.getWarranty_time());
        inStockEt.setText(mCommodityListItem.getIn_stock() + "");
        // Pictures are stored as one string joined with backquotes; splitting restores the list,
        // which submit joins again. Example: "a`b" becomes ["a", "b"].
        String[] pics = mCommodityListItem.getProduct_price().split("`");
        mList.addAll(Arrays.asList(pics));
        myGridAdapter.notifyDataSetChanged();
    }

    /**
     * A token is requested only when OSSTokenServer holds none, so one fetch is started before any
     * upload.
     */
    @Override
    public void initData() {
        if (OSSTokenServer.getInstance().getmOSSToken() == null) {
            ServerOSSToken.getOSSToken();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_commodity;
    }

    @OnClick({R.id.car_brand_rl, R.id.car_type_rl, R.id.car_system_rl, R.id.product_quality_code_rl, R.id.submit_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_brand_rl:
                // The picked brand comes back later through carInfoSelect, not through
                // onActivityResult.
                MoreBrandActivity.gotoMoreBrandActivityAddCommodity(this, 1);
                break;
            case R.id.car_type_rl:
                // The car type dialog is built from the brand id, so it stays blocked until a
                // brand is picked on this screen, even in edit mode.
                if (mCarBrand == null) {
                    showToast("请先选择汽车品牌");
                } else {
                    addressDialog("选择车系");
                }
                break;
            case R.id.car_system_rl:
                addressDialogCar("选择系统");
                break;
            case R.id.product_quality_code_rl:
                addressDialogdialogProduct("选择零件品质");
                break;
            case R.id.submit_bt:
                submit();
                break;
        }
    }

    /**
     * The checks run in form order and stop at the first failure, so each tap shows at most one
     * toast.
     */
    private void submit() {
        // Only add mode requires all four selectors. Edit mode skips these checks and uses the
        // stored values for any selector left untouched, except that a new brand needs a new car
        // type.
        if (mSource == 0) {//添加
            if (mCarBrand == null) {
                showToast("请先选择汽车品牌");
                return;
            }
            if (provinceRegionCarType == null) {
                showToast("请先选择车系");
                return;
            }
            // The system picker sets all three levels at once; countyRegion is the level whose
            // code is sent.
            if (provinceRegion == null || cityRegion == null || countyRegion == null) {
                showToast("请先选择系统");
                return;
            }
            if (provinceRegionProduct == null) {
                showToast("请先选零件品质");
                return;
            }
        } else if (mCarBrand != null && provinceRegionCarType == null) {//修改时换了品牌
            showToast("请先选择车系");
            return;
        }
        String commodity_name = commodityNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(commodity_name)) {
            showToast("请输入产品名称!");
            return;
        }
        String commodity_code = commodityCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(commodity_code)) {
            showToast("请输入产品编码!");
            return;
        }
        String car_model = carModelEt.getText().toString().trim();
        if (TextUtils.isEmpty(car_model)) {
            showToast("请输入年款!");
            return;
        }
        String commodity_origin = commodityOriginEt.getText().toString().trim();
        if (TextUtils.isEmpty(commodity_origin)) {
            showToast("请输入产地!");
            return;
        }
        String price = priceToEt.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            showToast("请输入价格!");
            return;
        }
        // A non-empty price still fails here when PiceUtils.getPice001 rejects it; the toast
        // states a minimum of 0.01.
        if (!PiceUtils.getPice001(price)) {
            showToast("价格必须大于等于0.01");
            return;
        }

        String warranty_time = warrantyTimeEt.getText().toString().trim();
        if (TextUtils.isEmpty(warranty_time)) {
            showToast("请输入质保时间!");
            return;
        }
        String in_stock = inStockEt.getText().toString().trim();
        if (TextUtils.isEmpty(in_stock)) {
            showToast("请输入库存!");
            return;
        }
        // Backquotes go between entries and none after the last. Example: ["a", "b", "c"] gives
        // "a`b`c"; an empty list gives "", which is rejected below.
        String pictures = "";//多个图片用`分割
        for (int i = 0; i < mList.size(); i++) {
            pictures += (mList.get(i) + ((i == mList.size() - 1) ? "" : "`"));
        }
        if (TextUtils.isEmpty(pictures)) {
            showToast("请至少上传1张图片信息!");
            return;
        }
        // Each selector value is used if the user picked one here, and otherwise taken from the
        // loaded item. In add mode the checks above guarantee the selector values, so the null
        // mCommodityListItem is never read; in edit mode a picked brand comes with a picked type.
        postData(mCarBrand != null ? "" + mCarBrand.getId() : mCommodityListItem.getCar_brand(),
                provinceRegionCarType != null ? "" + ((CarType) provinceRegionCarType).getCar_type_code() : mCommodityListItem.getCar_type(),
                countyRegion != null ? "" + ((CarSystem) countyRegion).getCar_system_code() : mCommodityListItem.getCar_system(),
                provinceRegionProduct != null ? "" + ((ProductQuality) provinceRegionProduct).getProduct_quality_code() : mCommodityListItem.getProduct_quality_code(),
                commodity_name,
                commodity_code,
                car_model,
                commodity_origin,
                price,
                warranty_time,
                in_stock,
                pictures,
                mCarBrand != null ? "" + mCarBrand.getName() : mCommodityListItem.getCar_brand_show(),
                provinceRegionCarType != null ? ((CarType) provinceRegionCarType).getCar_type_name() + "" : mCommodityListItem.getCar_type_show(),
                countyRegion != null ? ((CarSystem) countyRegion).getCar_system_name() + "" : mCommodityListItem.getCar_system_show(),
                provinceRegionProduct != null ? ((ProductQuality) provinceRegionProduct).getProduct_quality_name() + "" : mCommodityListItem.getProduct_quality()
        );

    }

    /**
     * Codes and ids come first, then the form text, the joined pictures and the display names;
     * update differs only by the commodity id placed in front.
     */
    private void postData(String car_brand,//品牌id
                          String car_type,//	车型编码CAR_TYPE_CODE
                          String car_system,//	车系编码CAR_SYSTEM_CODE
                          String product_quality_code,//	质量编码
                          String commodity_name,//	商品名称
                          String commodity_code,//	商品编号
                          String car_model,//	年款
                          String commodity_origin,//	商品产地
                          String sell_price,//	商品价格
                          String warranty_time,//	质保时间
                          String in_stock,//	库存
                          String product_price,//	多个商品图片
                          String car_brand_show,//	品牌名称
                          String car_type_show,//	车型名称
                          String car_system_show,//	车系名称
                          String product_quality//	质量名称
    ) {
        if (mSource == 0) {
            XApiMethod.add_commodity(car_brand,//品牌id
                    car_type,//	车型编码CAR_TYPE_CODE
                    car_system,//	车系编码CAR_SYSTEM_CODE
                    product_quality_code,//	质量编码
                    commodity_name,//	商品名称
                    commodity_code,//	商品编号
                    car_model,//	年款
                    commodity_origin,//	商品产地
                    sell_price,//	商品价格
                    warranty_time,//	质保时间
                    in_stock,//	库存
                    product_price,//	多个商品图片
                    car_brand_show,//	品牌名称
                    car_type_show,//	车型名称
                    car_system_show,//	车系名称
                    product_quality//	质量名称
            ).subscribe(getObserver());
        } else {
            // Uses the id of the item loaded in initView, which is set whenever source is 1
            // through gotoUpdateCommodityActivity.
            XApiMethod.update_commodity(mCommodityListItem.getTgj_commodity_id(),
                    car_brand,//品牌id
                    car_type,//	车型编码CAR_TYPE_CODE
                    car_system,//	车系编码CAR_SYSTEM_CODE
                    product_quality_code,//	质量编码
                    commodity_name,//	商品名称
                    commodity_code,//	商品编号
                    car_model,//	年款
                    commodity_origin,//	商品产地
                    sell_price,//	商品价格
                    warranty_time,//	质保时间
                    in_stock,//	库存
                    product_price,//	多个商品图片
                    car_brand_show,//	品牌名称
                    car_type_show,//	车型名称
                    car_system_show,//	车系名称
                    product_quality)
                    .subscribe(getObserver());
        }


    }

    /**
     * Uploaded picture paths in display order; shared with MyGridAdapter and joined by submit.
     */
    private ArrayList<String> mList;
    private MyGridAdapter myGridAdapter;
    /**
     * Request code passed to the picker and matched in onActivityResult.
     */
    private final int PHOTO_TYPE = 0x0b;
    private CommodityListItem mCommodityListItem;

    /**
     * 打开图片多选
     *
     * @param code
     * @param max
     */
    private void startPictureSelector(final int code, int max) {
        AppLogger.e("---------------------------max: == " + max);
        // Opens the gallery with the camera allowed, compression on and cropping off; the result
        // arrives in onActivityResult under code. The only caller passes max 1, so each round adds
        // one image.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.get())
                .theme(R.style.picture_default_style)
                .isCamera(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .previewImage(true)
                .minimumCompressSize(100)
                .compress(true)
                .enableCrop(false)
                .withAspectRatio(1, 1)
                .maxSelectNum(max)
                .scaleEnabled(true)
                .selectionMode(2)//多选
                .forResult(code);
    }

    /**
     * Grid adapter over the shared picture list; when isEditPut is true it adds one trailing add
     * cell and shows a delete icon on each picture.
     */
    class MyGridAdapter extends BaseAdapter {

        private List<String> imgList;

        private LayoutInflater mInflater;

        private Context mContext;
        private boolean isEditPut;

        public MyGridAdapter(Context con, List<String> list, boolean isEditPut) {
            mContext = con;
            mInflater = LayoutInflater.from(con);
            imgList = list;
            this.isEditPut = isEditPut;
        }

        @Override
        public int getCount() {
            // Example: 3 pictures with isEditPut true give 4 cells, the last being the add button.
            return isEditPut ? imgList.size() + 1 : imgList.size();
        }

        @Override
        public Object getItem(int position) {
            // Valid only for picture positions; the add cell's position is one past the end of
            // imgList.
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new view is inflated on every call and convertView is not used, so each cell gets
            // a fresh holder.
            ViewHolder holder = new ViewHolder();
            View view = mInflater.inflate(R.layout.item_register_select, null);

            holder.imgPictrue = (ImageView) view.findViewById(R.id.image);
            holder.closeIV = (ImageView) view.findViewById(R.id.closeIV);
            view.setTag(holder);

            if (isEditPut && position == getCount() - 1) {
                holder.closeIV.setVisibility(View.GONE);
                holder.imgPictrue.setImageResource(R.drawable.img_add_2_register);
            } else {
                holder.closeIV.setVisibility(View.VISIBLE);
                ImageLoderUtils.load(mContext, imgList.get(position), holder.imgPictrue);
            }

            // Without isEditPut, every cell hides its delete icon.
            if (!isEditPut) {
                holder.closeIV.setVisibility(View.GONE);
            }

            // The listener captures this cell's position; removing it shifts later pictures down,
            // and the redraw binds the new positions. It is also set on the add cell, but the icon
            // is hidden there.
            holder.closeIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mList.remove(position);
                    myGridAdapter.notifyDataSetChanged();
                }
            });

            return view;
        }

        class ViewHolder {
            ImageView closeIV, imgPictrue;
        }
    }

    /**
     * Created with the activity, so messages are handled on the thread that built it, where mList
     * and the grid are changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mList.add((String) msg.obj);
            myGridAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks that return any other result code, such as a cancel, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_TYPE:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    //图片选择结果回调
                    ArrayList<String> picList = new ArrayList<>();
                    for (LocalMedia localMedia : list) {
                        // Uses the compressed file when the library made one and falls back to the
                        // original path otherwise.
                        if (localMedia.isCompressed()) {
                            picList.add(localMedia.getCompressPath());
                        } else {
                            picList.add(localMedia.getPath());
                        }
                    }
                    postImage(picList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the first path is uploaded; with max 1 in the picker that is the whole pick. The
     * loading dialog opened here is closed in the listener's success or fail.
     */
    private void postImage(List<String> paths) {
        showLoading();
        AliyunPut aliyunPut = new AliyunPut(getApplicationContext());
        aliyunPut.put(XApplication.getInstance().getAccount().getUser_id() + "", 6, paths.get(0), getUploadLisener());
    }

    private UploadLisener getUploadLisener() {
        return new UploadLisener() {
            @Override
            public void loading(long currentSize, long totalSize) {
            }

            @Override
            public void success(String path) {
                // The path reaches mList only through handler, so the list change and grid refresh
                // run on the handler's thread, not in this callback.
                dissmissDialog();

                AppLogger.e(path + "---------------------------");
                Message msg = new Message();
                msg.obj = path;
                handler.sendMessage(msg);
            }

            @Override
            public void fail(String erroMesage) {
                dissmissDialog();
                showToast(erroMesage);
            }
        };
    }

    /**
     * The dialogs are created on first open and kept afterwards; only the car type dialog is
     * reset, by clearCarType, because it is built for one brand.
     */
    private BottomDialog dialog;
    private BottomDialog dialogCar;
    private BottomDialog dialogProduct;
    /**
     * Picks from the pickers; null means nothing was picked on this screen. The car type and
     * quality pickers keep only the first level, while the system picker fills the three fields
     * that follow.
     */
    private MyAddress provinceRegionCarType;
    private MyAddress provinceRegion;
    private MyAddress cityRegion;
    private MyAddress provinceRegionProduct;
    private MyAddress countyRegion;

    /**
     * 选择车系
     * 选择车型
     *
     * @param titleName
     */
    private void addressDialog(String titleName) {
        // Built with the current brand id; clearCarType nulls it when the brand changes, so the
        // next open builds one for the new brand.
        if (dialog == null) {
            dialog = new BottomDialog(AddCommodityActivity.this, mCarBrand.getId() + "", 1);
        }
        // The listener is set again on each open and writes the pick into provinceRegionCarType
        // and the label.
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province != null ? province.getName() : "")
                        + (city != null ? city.getName() : "")
                        + (county != null ? county.getName() : "")
                        + (street != null ? street.getName() : "");
                provinceRegionCarType = province;
                carTypeTv.setText(address);
                dialog.dismiss();
            }
        });
        // Preselects the earlier pick, or the fallback id if none; the lower levels get -1.
        dialog.setContent(provinceRegionCarType != null ? provinceRegionCarType.getId() : provinceIDCarType, -1, -1, -1);
        dialog.setTitleName(titleName);
        dialog.setShowProvince(true);
        dialog.show();
    }

    /**
     * 选择系统
     *
     * @param titleName
     */
    private void addressDialogCar(String titleName) {
        if (dialogCar == null) {
            dialogCar = new BottomDialog(AddCommodityActivity.this, "", 2);
        }
        dialogCar.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province != null ? province.getName() : "")
                        + (city != null ? city.getName() : "")
                        + (county != null ? county.getName() : "")
                        + (street != null ? street.getName() : "");
                provinceRegion = province;
                cityRegion = city;
                countyRegion = county;
                carSystemTv.setText(address);
                String tempstr = commodityNameEt.getText().toString().trim();
                // A pick that includes a third level puts that level's name into the name field;
                // otherwise the trimmed typed name is kept.
                commodityNameEt.setText(county != null ? county.getName() : (TextUtils.isEmpty(tempstr) ? "" : tempstr));
                dialogCar.dismiss();
            }
        });
        // Restores every level picked before, each falling back to its own id field.
        dialogCar.setContent(provinceRegion != null ? provinceRegion.getId() : provinceID, cityRegion != null ? cityRegion.getId() : cityID, countyRegion != null ? countyRegion.getId() : countyID, -1);
        dialogCar.setTitleName(titleName);
        dialogCar.setShowStreets(false);
        dialogCar.show();
    }

    /**
     * 选择品质
     *
     * @param titleName
     */
    private void addressDialogdialogProduct(String titleName) {
        if (dialogProduct == null) {
            dialogProduct = new BottomDialog(AddCommodityActivity.this, "", 3);
        }
        dialogProduct.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                String address = (province != null ? province.getName() : "")
                        + (city != null ? city.getName() : "")
                        + (county != null ? county.getName() : "")
                        + (street != null ? street.getName() : "");
                provinceRegionProduct = province;
                productQualityCodeTv.setText(address);
                dialogProduct.dismiss();
            }
        });
        // Preselects the earlier quality pick or the fallback id, with the other levels at -1.
        dialogProduct.setContent(provinceRegionProduct != null ? provinceRegionProduct.getId() : provinceIDProduct, -1, -1, -1);
        dialogProduct.setTitleName(titleName);
        dialogProduct.setShowProvince(true);
        dialogProduct.show();
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so views can be updated directly.
     */
    @Subscribe(code = RxBusCode.SELECT_BRAND_ADD_COMMODITY, threadMode = ThreadMode.MAIN)
    public void carInfoSelect(CarBrand carBrand) {
        AppLogger.e("------------------------------------aaaa");
        mCarBrand = carBrand;
        carBrandTv.setText(mCarBrand.getName());
        // A new brand voids any car type picked under the old one; in edit mode submit then
        // requires a new car type before it posts.
        clearCarType();
    }

    private void clearCarType() {
        dialog = null;
        provinceRegionCarType = null;
        carTypeTv.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, brand events no longer reach this finished screen.
        RxBus.get().unRegister(this);
    }
}
