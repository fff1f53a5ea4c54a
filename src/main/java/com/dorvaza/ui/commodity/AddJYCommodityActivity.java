/*
 * Lets a company add a new wear-part or partial-part item, or edit an existing one. The source
 * extra picks the mode: 0 adds, and 1 loads the passed CommodityListItem into the form. The user
 * picks the product name from a BottomDialog, types brand, code, model, price, warranty and stock,
 * and adds images. Images are uploaded one at a time to Aliyun OSS, and the returned paths collect
 * in mList and show in the grid. submit validates in field order, joins the paths with backticks
 * and sends add_commodity or update_commodity; on success it broadcasts a refresh over RxBus and
 * closes.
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

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CommodityListItem;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//添加或修改易损件/局部件
public class AddJYCommodityActivity extends BaseActivity {

  /**
   * Bound as a TextView because the name is filled from the dialog selection, not typed.
   */
  @BindView(R.id.commodity_name_et)
  TextView commodityNameEt;  //商品名称
  @BindView(R.id.commodity_brand_et)
  EditText commodityBrandEt;
  @BindView(R.id.commodity_code_et)
  EditText commodityCodeEt;
  @BindView(R.id.car_model_et)
  EditText carModelEt;  //使用车型
  @BindView(R.id.price_to_et)
  EditText priceToEt;
  @BindView(R.id.warranty_time_et)
  EditText warrantyTimeEt;
  @BindView(R.id.in_stock_et)
  EditText inStockEt;           //库存

  /**
   * Shows the uploaded image paths from mList plus a trailing add tile.
   */
  @BindView(R.id.product_price_gv)
  GridViewForScrollView productPriceGv;//图片


  private BottomDialog dialog;
  /**
   * Province entry last picked in the name dialog; its name becomes commodity_name, and while it
   * is null in add mode, submit is blocked.
   */
  private MyAddress provinceRegion;
  /**
   * Fallback preselection id for the dialog while nothing has been picked.
   */
  private long provinceID = -1;
  /**
   * Request code for the picture picker, matched again in onActivityResult.
   */
  private final int PHOTO_TYPE = 11;
  private int mSource = 0;    //0：add   1:update
  /**
   * Reused in the success toast, so initView must set it before any submit.
   */
  private String titleStr = "";

  CompanyModel companyModelInfo;
  /**
   * Starts as the company's type and, in update mode, is replaced by the item's own type; it
   * chooses the title wording and the dialog's level argument.
   */
  private int busi_type;

  private CommodityListItem mCommodityListItem;

  private MyGridAdapter myGridAdapter;

  public static void gotoAddJYCommodityActivity(Context context) {
    Intent intent = new Intent(context, AddJYCommodityActivity.class);
    intent.putExtra("source", 0);
    context.startActivity(intent);
  }

  /**
   * The item travels as a Serializable extra and is read back in initView when source is 1.
   */
  public static void gotoUpdateJYCommodityActivity(Context context, CommodityListItem commodity) {
    Intent intent = new Intent(context, AddJYCommodityActivity.class);
    intent.putExtra("source", 1);
    intent.putExtra("commodity", commodity);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_add_jy_commodity;
  }

  @Override
  protected void initView() {
    // Company info is stored on the account as a JSON string and parsed on every entry; its
    // business type decides the wording.
    companyModelInfo = JSON.parseObject(XApplication.getInstance().getAccount().getCom_info(), CompanyModel.class);
    busi_type = companyModelInfo.com_busi_type;
    mSource = getIntent().getIntExtra("source", 0);
    if (mSource == 0) {//添加
      titleStr = "添加" + (busi_type == 2 ? "局部件" : "易损件");
    }
    // mList must exist before the adapter, which keeps the same list instance, so later adds and
    // removes show after notifyDataSetChanged.
    mList = new ArrayList<>();
    myGridAdapter = new MyGridAdapter(this, mList, true);
    productPriceGv.setAdapter(myGridAdapter);
    // 产品资质
    productPriceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the trailing tile reacts, and its position equals the image count. With 5 images
        // getCount is 6, the tile is position 5, and 5 < 6 opens the picker. With 6 images, 6 < 6
        // fails and the limit toast shows.
        if (position == myGridAdapter.getCount() - 1) {//添加按钮的点击事件
          if (myGridAdapter.getCount() - 1 < 6) {
            startPictureSelector(PHOTO_TYPE, 1);
          } else {
            showToast("最多上传6张图片！");
          }
        }
      }
    });
    if (mSource == 1) {//修改
      // busi_type is taken from the item so the title follows the edited item's type rather than
      // the company's.
      mCommodityListItem = (CommodityListItem) getIntent().getSerializableExtra("commodity");
      busi_type = mCommodityListItem.getBusi_type();
      setDataView();
      titleStr = "修改" + (busi_type == 2 ? "局部件" : "易损件");
    }
    setTitle(titleStr);
    // The filter from EditTextUtils constrains what can be typed as a price.
    priceToEt.setFilters(EditTextUtils.getEditPayNumberInputFilter(priceToEt));
  }
  private void setDataView() {
    commodityNameEt.setText(mCommodityListItem.getCommodity_name());
    commodityBrandEt.setText(mCommodityListItem.getCar_brand());
    commodityCodeEt.setText(mCommodityListItem.getCommodity_code());
    carModelEt.setText(mCommodityListItem.getCar_model());
    priceToEt.setText(mCommodityListItem.getSell_price());
    warrantyTimeEt.setText(mCommodityListItem.getWarranty_time());
    inStockEt.setText(""+mCommodityListItem.getIn_stock());

    // Stored pictures are one backtick-joined string, the inverse of the join in submit; "a`b"
    // yields two grid entries.
    String[] pics = mCommodityListItem.getProduct_price().split("`");
    mList.addAll(Arrays.asList(pics));
    myGridAdapter.notifyDataSetChanged();
  }
  /**
   * 启动相册选择器
   */
  private void startPictureSelector(int resultCode, int max) {
    AppLogger.e("---------------------------max: == " + max);
    // Opens the gallery with camera and compression on. resultCode is used as the request code,
    // and max caps how many images one pick returns; the grid passes 1.
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.get())
        .theme(R.style.picture_default_style)
        .isCamera(true)
        .showCropFrame(true)
        .showCropGrid(true)
        .previewImage(true)
        .enableCrop(false)
        .minimumCompressSize(100)
        .compress(true)
        .withAspectRatio(1, 1)
        .maxSelectNum(max)
        .scaleEnabled(true)
        .selectionMode(2)
        .forResult(resultCode);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed picks are ignored.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case PHOTO_TYPE:
          List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
          ArrayList<String> tempList = new ArrayList<>();
          for (LocalMedia localMedia : result) {
            // The compressed file is preferred because compression is requested; otherwise the
            // original path is used.
            if (localMedia.isCompressed()) {
              tempList.add(localMedia.getCompressPath());
            } else {
              tempList.add(localMedia.getPath());
            }
          }
          // postImage uploads only the first path, matching the single-image pick.
          postImage(tempList);
          break;
      }
    }
  }

  /**
   * Created while the activity is constructed on the main thread, so mList and the adapter are
   * changed there, whatever thread success is called on.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      mList.add((String) msg.obj);
      myGridAdapter.notifyDataSetChanged();
    }
  };
  private void postImage(List<String> paths) {
    showLoading();
    AliyunPut aliyunPut = new AliyunPut(getApplicationContext());
    // The user id is passed as a string together with the file path; the listener below reports
    // the outcome.
    aliyunPut.put(XApplication.getInstance().getAccount().getUser_id() + "", 6, paths.get(0), getUploadLisener());

  }
  /**
   * oss阿里云上传监听
   */
  private UploadLisener getUploadLisener() {
    return new UploadLisener() {
      @Override
      public void fail(String erroMesage) {
        // Failure only closes the loading dialog and shows the message; mList is left unchanged.
        dissmissDialog();
        showToast(erroMesage);
      }

      @Override
      public void loading(long currentSize, long totalSize) {
      }

      @Override
      public void success(String path) {
        dissmissDialog();
        AppLogger.e(path + "---------------------------");
        // The returned path reaches mList only through the handler, one message per upload.
        Message message = new Message();
        message.obj = path;
        handler.sendMessage(message);
      }
    };
  }

  private ArrayList<String> mList;

  @Override
  protected void initData() {
    // Requests an OSS token when none is cached, so an upload has one before the first image is
    // picked.
    if (OSSTokenServer.getInstance().getmOSSToken() == null) {
      ServerOSSToken.getOSSToken();
    }
  }




  @OnClick({R.id.commodity_name_rl, R.id.submit_bt})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.commodity_name_rl:
        // The title wording here comes from the company's type, not from busi_type.
        addressDialogY(companyModelInfo.com_busi_type == 2 ? "局部件" : "易损件");
        break;
      case R.id.submit_bt:
        submit();
        break;
    }
  }
//提交
  private void submit() {
    // In update mode no pick is needed, since the stored name is reused.
    if (mSource == 0 && provinceRegion == null) {
      showToast("请先选择产品名称");
    } else {
      String commodityBrand = commodityBrandEt.getText().toString().trim();
      if (TextUtils.isEmpty(commodityBrand)) {
        showToast("请输入产品品牌!");
        return;
      } else {
        String commodity_code = commodityCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(commodity_code)) {
          showToast("请输入产品编码!");
          return;
        }
        String car_model = carModelEt.getText().toString().trim();
        if (TextUtils.isEmpty(car_model)) {
          showToast("请输入车型!");
          return;
        }
        String price = priceToEt.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
          showToast("请输入价格!");
          return;
        }
        // A price that PiceUtils.getPice001 rejects gets the at-least-0.01 message.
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


        //产品资质
        String pictures = "";
        // Joins the paths with backticks and no trailing separator, so ["x","y"] becomes "x`y". An
        // empty list yields "", which is rejected below.
        for (int i = 0; i < mList.size(); i++) {
          pictures += mList.get(i) + (i == mList.size() - 1 ? "" : "`");
        }

        if (TextUtils.isEmpty(pictures)) {
          showToast("请至少上传1张图片信息!");
          return;
        }
        // A newly picked name overrides the stored one; in update mode without a pick, the item's
        // existing name is sent.
        postData(provinceRegion != null ? provinceRegion.getName()+"" : mCommodityListItem.getCommodity_name(), commodityBrand, commodity_code, car_model,
            price, warranty_time, in_stock, pictures);
      }
    }
  }

  private void postData(String commodity_name, String car_brand, String commodity_code, String car_model,
                        String sell_price, String warranty_time, String in_stock,
                        String product_price) {
    // Update also sends the item's tgj_commodity_id so the server edits that record.
    if (mSource == 0) {//添加
      XApiMethod.add_commodity(commodity_name, car_brand, commodity_code, car_model, sell_price, warranty_time, in_stock, product_price)
          .subscribe(getObserver());
    } else {//修改
      XApiMethod.update_commodity(mCommodityListItem.getTgj_commodity_id(), commodity_name, car_brand, commodity_code, car_model, sell_price, warranty_time, in_stock, product_price)
          .subscribe(getObserver());
    }
  }

  @NonNull
  private HttpObserver getObserver() {
    return new HttpObserver() {

      @Override
      public void onStart() {
        // The loading dialog opens when the request starts and closes on both success and error.
        showLoading("正在上传信息……");
      }

      @Override
      public void onSuccess(String json) {
        dissmissDialog();
        // REFRESH_MY_COMMODITY tells RxBus subscribers to reload before this screen finishes.
        RxBus.get().send(RxBusCode.REFRESH_MY_COMMODITY);
        showToast(titleStr + "成功！");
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
   * 选择地址提示框
   */
  private void addressDialogY(String titleName) {
    // One dialog is kept for the activity's life, so its level argument is fixed at first creation
    // from busi_type.
    if (dialog == null) {
      dialog = new BottomDialog(AddJYCommodityActivity.this, "", busi_type == 2 ? 4 : 5);
    }
    // The listener is replaced on each open. It stores only the province as the selection, while
    // the label shows all non-null level names joined without separators.
    dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
      @Override
      public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
        String address = (province != null ? province.getName() : "") + (city != null ? city.getName() : "")
            + (county != null ? county.getName() : "") + (street != null ? street.getName() : "");
        AddJYCommodityActivity.this.provinceRegion = province;
        commodityNameEt.setText(address);
        dialog.dismiss();
      }
    });
    // Preselects the last picked province, or provinceID (-1) when none has been picked.
    dialog.setContent(provinceRegion != null ? provinceRegion.getId() : provinceID, -1, -1, -1);
    dialog.setTitleName(titleName);
    dialog.setShowProvince(true);
    dialog.show();
  }


  /**
   * Adapter over the activity's mList; with isEditPut it appends one add tile after the images.
   */
  class MyGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> imgList;
    private boolean isEditPut;//点击添加

    public MyGridAdapter(Context con, List<String> list, boolean isEditPut) {
      mContext = con;
      mInflater = LayoutInflater.from(con);
      imgList = list;
      this.isEditPut = isEditPut;
    }

    @Override
    public int getCount() {
      // With isEditPut, 3 images give 4 cells, and the last cell is the add tile.
      return isEditPut ? imgList.size() + 1 : imgList.size();
    }

    @Override
    public Object getItem(int position) {
      return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    class ViewHolder {
      ImageView imgPictrue;
      ImageView closeIV;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      final ViewHolder holder = new ViewHolder();
      // A fresh row is inflated on every call; convertView is not reused.
      convertView = mInflater.inflate(R.layout.item_register_select,
          null);
      holder.imgPictrue = (ImageView) convertView
          .findViewById(R.id.image);
      holder.closeIV = (ImageView) convertView.findViewById(R.id.closeIV);
      convertView.setTag(holder);
      // The tile cell shows the add drawable and hides the close icon.
      if (isEditPut && position == getCount() - 1) {
        holder.closeIV.setVisibility(View.GONE);
        holder.imgPictrue
            .setImageResource(R.drawable.img_add_2_register);
      } else {
        holder.closeIV.setVisibility(View.VISIBLE);
        ImageLoderUtils.load(mContext, imgList.get(position), holder.imgPictrue);
      }
      if (!isEditPut) {
        holder.closeIV.setVisibility(View.GONE);
      }
      // Close removes the image at this position from mList, which is the same list as imgList,
      // then redraws.
      holder.closeIV.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          mList.remove(position);
          MyGridAdapter.this.notifyDataSetChanged();
        }
      });
      return convertView;
    }
  }
}
