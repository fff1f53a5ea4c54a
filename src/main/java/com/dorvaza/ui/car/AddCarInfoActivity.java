/*
 * Lets a user enter a car's brand, the chejianhaoET text and up to ten pictures, or shows an
 * existing car record read-only and leads on to a quote for it. The static entry points pack
 * isEditPut, source, car_id, json and user_id into the Intent. initView reads them back, builds
 * the picture grid and fills it from JSON, and for source 3 initData fetches that JSON from the
 * server. Picked images are uploaded one at a time, and each returned path is appended to mList,
 * which the grid adapter shares. The go button either posts the brand, the backtick-joined
 * pictures and the text, or fetches a quotation list and opens the offer screen.
 */
package com.dorvaza.ui.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CarRecordModel;
import com.dorvaza.model.QuotationModel;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.MoreBrandActivity;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.commodity.OfferCommodityActivity;
import com.dorvaza.ui.seller.SellerByConditionActivity;
import com.dorvaza.util.ImageLoderUtils;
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

public class AddCarInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.logoTV)
    TextView logoTV;
    @BindView(R.id.chejianhaoET)
    EditText chejianhaoET;
    @BindView(R.id.product_add_gridView)
    GridViewForScrollView productAddGridView;
    @BindView(R.id.go)
    Button go;

    /**
     * myGridAdapter holds the same mList object, so additions and removals made here show up in
     * the grid after notifyDataSetChanged.
     */
    private MyGridAdapter myGridAdapter;
    private List<String> mList;

    /**
     * Set only from the brand picker result (request code 1). A loaded record never fills it, so
     * posting needs a brand chosen on this screen.
     */
    private String brandid;
    private String brandname;

    /**
     * Editable entry for adding a new car. source is stored and decides the title, and when it is
     * 0 it also decides what opens after a successful post.
     */
    public static void gotoAddCarInfoActivity(Context context, int source) {
        start(context, true, source, "", "", "");
    }

    /**
     * Read-only entry (source 2) that shows the car from the given JSON; the go button is hidden
     * for this source.
     */
    public static void gotoAddCarInfoActivityInfo(Context context, String car_id, String json) {
        start(context, false, 2, car_id, json, "");
    }

    /**
     * Read-only entry (source 3). Its JSON is fetched by car_id in initData, and user_id decides
     * whether the go button shows.
     */
    public static void gotoAddCarInfoActivityInfoChat(Context context, String car_id, String user_id) {//聊天点击进来的
        start(context, false, 3, car_id, "", user_id);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity.
     */
    private static void start(Context context, boolean isEditPut, int source, String car_id, String json, String user_id) {
        Intent intent = new Intent(context, AddCarInfoActivity.class);
        intent.putExtra("isEditPut", isEditPut);
        intent.putExtra("source", source);
        intent.putExtra("car_id", car_id);
        intent.putExtra("json", json);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }

    /**
     * Request code for the picture picker, kept distinct from the brand picker's request code 1 so
     * that onActivityResult can tell the two results apart.
     */
    private final int PHOTO_TYPE = 14;
    private boolean isEditPut = true;
    /**
     * 0 or 1 adds a car, 2 views a record passed in, and 3 views a record fetched by id.
     */
    private int mSource = 0;
    private String mCarID = "";
    private String mJson = "";
    private CarRecordModel mCarRecordModel;
    private String sendMessageUserID = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.add_car_info_activity;
    }

    @Override
    public void initData() {
        // In mode 3 the intent carries no JSON, so the record is loaded here and shown through
        // setdateView once it arrives.
        if (mSource == 3) {//聊天点击进来的
            XApiMethod.get_publish_buy_info_byid(mCarID).subscribe(new HttpObserver() {
                @Override
                public void onStart() {
                    showLoading("获取……");
                }

                @Override
                public void onError(String error) {
                    dissmissDialog();
                }

                @Override
                public void onSuccess(String json) {
                    dissmissDialog();
                    AppLogger.e("======" + json);
                    mJson = json;
                    setdateView(mJson);
                }
            });

        }
        // Fetches an upload token only when none is cached, so that image uploads in postImage
        // have one.
        if (OSSTokenServer.getInstance().getmOSSToken() == null) ServerOSSToken.getOSSToken();
    }

    @Override
    public void initView() {
        setUserBasck(true);
        RxBus.get().register(this);
        // Extras are read before the adapter is built because MyGridAdapter takes isEditPut, which
        // decides whether the trailing add tile exists.
        mSource = getIntent().getIntExtra("source", 0);
        isEditPut = getIntent().getBooleanExtra("isEditPut", true);
        mCarID = getIntent().getStringExtra("car_id");
        mJson = getIntent().getStringExtra("json");
        sendMessageUserID = getIntent().getStringExtra("user_id");
        mList = new ArrayList<>();
        myGridAdapter = new MyGridAdapter(this, mList, isEditPut);
        productAddGridView.setAdapter(myGridAdapter);
        productAddGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the last cell is the add tile. With 3 images getCount() is 4, so
                // position 3 opens the picker and positions 0 to 2 open the full image.
                if (position == myGridAdapter.getCount() - 1 && isEditPut) {
                    // getCount() - 1 is the image count, so picking stops once the list holds 10
                    // images.
                    if ((myGridAdapter.getCount() - 1) < 10) {
                        startPictureSelector(PHOTO_TYPE, 1);
                    } else {
                        showToast("最多上传10张图片！");
                    }
                } else {
                    ImageInfoActivity.navImageInfoActivity(AddCarInfoActivity.this, mList.get(position));
                }
            }
        });
        if (mSource == 0 || mSource == 1) {
            setTitle("添加车辆信息");
        } else {
            setTitle("车辆信息");
        }
        // Must run after the adapter is set, because setdateView calls notifyDataSetChanged on it.
        setdateView(mJson);

        // Hides the go button when viewing a passed-in record, or in mode 3 when the user_id extra
        // equals the current account's user id.
        if (mSource == 2 || (mSource == 3 && sendMessageUserID.equals("" + XApplication.getInstance().getAccount().getUser_id()))) {
            go.setVisibility(View.GONE);
        }
        chejianhaoET.setEnabled(isEditPut);
        logoTV.setEnabled(isEditPut);

        // Read-only mode turns the button into the quote action; edit mode keeps it as the submit
        // action.
        if (!isEditPut) {
            go.setText("报价");
        } else {
            go.setText("买配件");
        }
    }

    /**
     * Fills the brand text, chejianhaoET and the grid from a CarRecordModel JSON. part_pic holds
     * backtick-separated paths, so "a`b" adds two entries. An empty JSON leaves everything as it
     * is. Any parse or field failure leaves mCarRecordModel null, which sends the go button down
     * the submit branch.
     */
    private void setdateView(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                mCarRecordModel = JSON.parseObject(json, CarRecordModel.class);
                logoTV.setText(mCarRecordModel.getBrand_name());
                chejianhaoET.setText(mCarRecordModel.getCar_sn());
                String[] pics = mCarRecordModel.getPart_pic().split("`");
                mList.addAll(Arrays.asList(pics));
                myGridAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                mCarRecordModel = null;
            }
        }
    }

    /**
     * Opens the gallery with the camera allowed, cropping off and compression on. max limits how
     * many images one pick returns, and the result comes back to onActivityResult under type.
     */
    private void startPictureSelector(int type, int max) {
        AppLogger.e("---------------------------max: == " + max);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.get())
                .theme(R.style.picture_default_style)
                .isCamera(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .previewImage(true)
                .enableCrop(false)
                .withAspectRatio(1, 1)
                .maxSelectNum(max)
                .minimumCompressSize(100)
                .compress(true)
                .scaleEnabled(true)
                .selectionMode(2)
                .forResult(type);
    }


    /**
     * Closes this screen when the quotation-list close event is posted on the bus; it runs on the
     * main thread.
     */
    @Subscribe(code = RxBusCode.CLOSE_QUOTATION_LIST_ID, threadMode = ThreadMode.MAIN)
    public void close_f() {
        finish();
    }

    @OnClick({R.id.go, R.id.logoTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go:
                // Submits when editing, or when no record was loaded. Otherwise the screen is
                // showing a record and the button asks for a quote.
                if (isEditPut || mCarRecordModel == null) {
                    if (TextUtils.isEmpty(brandid)) {
                        showToast("请选择汽车品牌!");
                        return;
                    }
                    String pictures = "";
                    // Joins mList with backticks, the same separator setdateView splits on:
                    // ["a","b"] gives "a`b", and an empty list gives "".
                    for (int i = 0; i < mList.size(); i++) {
                        pictures += mList.get(i) + (i == mList.size() - 1 ? "" : "`");
                    }
                    if (TextUtils.isEmpty(pictures)) {

                        showToast("请至少上传1张图片信息!");
                        return;
                    }
                    String chejianhao = chejianhaoET.getText().toString().trim();
                    if (TextUtils.isEmpty(chejianhao))
                        chejianhao = "";
                    postfile(pictures, chejianhao);
                } else {
                    UserInfo userInfo = XApplication.getInstance().getAccount();
                    // A quote is refused only for an account of type 0 whose auth info has no
                    // pub_acc_pic; every other account goes on.
                    if (!(userInfo.getType() == 0 && TextUtils.isEmpty(userInfo.getAuth_info().getPub_acc_pic()))) {
                        get_quotation_list();
                    } else {
                        showToast("请先上传对公账户!");
                    }
                }
                break;
            case R.id.logoTV:
                Intent intent = new Intent(AddCarInfoActivity.this, MoreBrandActivity.class);
                intent.putExtra("select", true);
                // Request code 1 routes the chosen brand back to onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /*购买配件报价列表*/
    public void get_quotation_list() {
        // Asks for page 1, with 20 entries, of the quotations for the loaded record's id.
        XApiMethod.get_quotation_list(1, 20, mCarRecordModel.getId() + "").subscribe(new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }

            @Override
            public void onSuccess(String json) {
                AppLogger.e(json);
                QuotationModel quotationModel = null;
                try {
                    quotationModel = JSON.parseObject(json, QuotationModel.class);//解析json
                    AppLogger.e(quotationModel.toString());
                    if (quotationModel == null) return;
                } catch (Exception e) {
                    quotationModel = new QuotationModel();
                    quotationModel.setQuotation_list_id("-1");
                    if (quotationModel == null) return;
                } finally {
                    if (quotationModel != null) {
                        AppLogger.e(quotationModel.toString());
                        OfferCommodityActivity.navOfferCommodityActivity(AddCarInfoActivity.this, mCarRecordModel, quotationModel);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without touching the brand or picture state.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    brandid = data.getStringExtra("brand_id");
                    brandname = data.getStringExtra("name");
                    logoTV.setText(brandname);
                    break;
                case PHOTO_TYPE:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    List<String> tempList = new ArrayList<>();
                    for (LocalMedia localMedia : result) {
                        // The compressed copy's path is preferred over the original when the
                        // picker produced one.
                        if (localMedia.isCompressed()) {
                            tempList.add(localMedia.getCompressPath());
                        } else {
                            tempList.add(localMedia.getPath());
                        }
                    }
                    postImage(tempList);
                    break;
            }
        }
    }

    private void postImage(List<String> paths) {
        showLoading();
        // Only the first path is uploaded, matching the picker's limit of one image per pick. The
        // uploader gets the current user id and the value 3.
        new AliyunPut(getApplicationContext()).put("" + XApplication.getInstance().getAccount().getUser_id(), 3, paths.get(0), getUploadLisener());
    }

    private UploadLisener getUploadLisener() {
        return new UploadLisener() {
            @Override
            public void loading(long currentSize, long totalSize) {
            }

            @Override
            public void success(String path) {
                dissmissDialog();
                AppLogger.e(path + "---------------------------");
                // The returned path goes through handler instead of changing mList here, so the
                // list and the adapter are changed in handleMessage.
                Message message = new Message();
                message.obj = path;
                handler.sendMessage(message);
            }

            @Override
            public void fail(String erroMesage) {
                dissmissDialog();
                showToast(erroMesage);
            }
        };
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the activity. Each message appends one uploaded path and refreshes the grid.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mList.add((String) msg.obj);
            myGridAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Posts brandid, the joined picture string and the chejianhaoET text. On success the screen
     * finishes, and for source 0 it goes on to SellerByConditionActivity with the brand and the
     * server's response.
     */
    private void postfile(String photo, String code) {
        XApiMethod.PostCarInfo(brandid, photo, code).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在上传信息……");
            }

            @Override
            public void onError(String error) {
                dissmissDialog();
                showToast("上传失败，请重新提交!");
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                AppLogger.e("======" + json);
                XApplication.showToast(mContext, "上传成功");
                finish();
                if (mSource == 0) {
                    SellerByConditionActivity.gotoSellerByConditionActivityCarInfo(AddCarInfoActivity.this, brandname, brandid, json);

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus stops delivering close_f to a
        // destroyed activity.
        RxBus.get().unRegister(this);
    }

    /**
     * Grid adapter over the activity's mList. In edit mode it adds one trailing add tile and lets
     * each image be removed with its close icon.
     */
    class MyGridAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<String> imgList;
        private boolean isEditPut = true;

        public MyGridAdapter(Context con, List<String> list, boolean isEditPut) {
            mContext = con;
            mInflater = LayoutInflater.from(con);
            imgList = list;
            this.isEditPut = isEditPut;
        }

        public int getCount() {
            // Edit mode counts one extra cell for the add tile, so an empty list still shows one
            // cell.
            return isEditPut ? imgList.size() + 1 : imgList.size();
        }

        public Object getItem(int position) {
            return imgList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is never reused, so each cell
            // is built fresh.
            ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_add_car_photo_lay, null);
            holder.imgPictrue = (ImageView) convertView.findViewById(R.id.image);
            holder.closeIV = (ImageView) convertView.findViewById(R.id.closeIV);
            convertView.setTag(holder);

            if (isEditPut && position == getCount() - 1) {
                holder.closeIV.setVisibility(View.GONE);
                holder.imgPictrue.setImageResource(R.drawable.img_add_2_register);
            } else {
                holder.closeIV.setVisibility(View.VISIBLE);
                ImageLoderUtils.load(mContext, imgList.get(position), holder.imgPictrue);
            }
            // Read-only mode hides every close icon, so images cannot be removed.
            if (!isEditPut) {
                holder.closeIV.setVisibility(View.GONE);
            }
            holder.closeIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes from the shared mList by the cell's position and refreshes, so later
                    // images shift down one slot.
                    mList.remove(position);
                    myGridAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView imgPictrue;
            ImageView closeIV;
        }
    }

}
