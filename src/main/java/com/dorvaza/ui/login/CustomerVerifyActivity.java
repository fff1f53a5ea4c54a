/*
 * Collects a customer's identity verification form and submits it: unit name, phone, a region
 * picked in a bottom address dialog, a detailed address, a business license image, front and back
 * ID images, an account image (shown only when identity_type is "0"), and up to 10 extra images.
 * Each image slot sets mPhotoType and opens the picture selector. The chosen file is uploaded with
 * AliyunPut, and the returned path is handed through the Handler to showImage, which files it by
 * the same mPhotoType. So mPhotoType must not change between opening the selector and the upload
 * finishing. submit() validates the fields in order and fills verifyData and companyModel, then
 * post() sends them through XApiMethod.Verify and closes the screen on success.
 */
package com.dorvaza.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.model.NewVerifyData;
import com.dorvaza.model.UserInfo;
import com.dorvaza.model.VerifyDataParam;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.ImageLoderUtils;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.addressselector.BottomDialog;
import com.dorvaza.util.addressselector.OnAddressSelectedListener;
import com.dorvaza.util.addressselector.model.MyAddress;
import com.dorvaza.util.aliyun.AliyunPut;
import com.dorvaza.util.aliyun.OSSTokenServer;
import com.dorvaza.util.aliyun.ServerOSSToken;
import com.dorvaza.util.aliyun.UploadLisener;
import com.dorvaza.view.GridViewForScrollView;
import com.dorvaza.util.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class CustomerVerifyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_area)
    RelativeLayout backArea;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.userNameET)
    EditText userNameET;
    @BindView(R.id.tellphoneET)
    EditText tellphoneET;
    @BindView(R.id.regionRL)
    RelativeLayout regionRL;
    @BindView(R.id.regionTV)
    TextView regionTV;
    @BindView(R.id.contactAddressET)
    EditText contactAddressET;
    @BindView(R.id.phoneTV)
    TextView phoneTV;
    @BindView(R.id.product_add_gridView)
    GridViewForScrollView productAddGridView;
    @BindView(R.id.type)
    AppCompatSpinner type;
    @BindView(R.id.licenseIV)
    ImageView licenseIV;
    @BindView(R.id.closeLicenseIV)
    ImageView closeLicenseIV;
    @BindView(R.id.identity1IV)
    ImageView identity1IV;
    @BindView(R.id.identity2IV)
    ImageView identity2IV;
    @BindView(R.id.closeidentity1IV)
    ImageView closeidentity1IV;
    @BindView(R.id.closeidentity2IV)
    ImageView closeidentity2IV;
    @BindView(R.id.registerBT)
    Button registerBT;
    @BindView(R.id.accounts_ll)
    LinearLayout accounts_ll;
    @BindView(R.id.closeAccountsIV)
    ImageView closeAccountsIV;
    @BindView(R.id.accountsIV)
    ImageView accountsIV;

    /**
     * Both models are filled only by submit() and are passed together to XApiMethod.Verify in
     * post().
     */
    private VerifyDataParam verifyData = new VerifyDataParam();
    private CompanyModel companyModel = new CompanyModel();
    /**
     * mList is the same list object the adapter holds as imgList, so showImage's add and the close
     * icon's remove change what the grid shows, and each change must be followed by
     * notifyDataSetChanged.
     */
    private MyGridAdapter myGridAdapter;
    private  List<String> mList ;
    /**
     * Created on first use and reused, so later openings keep the same dialog instance.
     */
    private BottomDialog dialog;
    /**
     * The four regions are written only by the dialog listener for type 1. submit() reads them to
     * build the address id, and AddressDialog feeds them back to preselect the last choice.
     */
    private MyAddress provinceRegion;
    private MyAddress cityRegion;
    private MyAddress countyRegion;
    private MyAddress streetRegion;
    private  Button mNext;
    /**
     * These constants are both request codes for the selector and values of mPhotoType.
     * onActivityResult ignores requestCode, so routing relies on mPhotoType alone.
     */
    private   final int PHOTO_LICENSE = 11;
    private final int PHOTO_IDENTITY_1 = 12;
    private final int PHOTO_IDENTITY_2 = 13;
    private final int PHOTO_PRODUCT = 14;
    private final int PHOTO_ACCOUNTS = 15;
    private  int mPhotoType = PHOTO_LICENSE;
    /**
     * Each path holds the string returned by a successful upload, not the local file path. An
     * empty string means the slot is unset, which is what submit's isEmpty checks test.
     */
    private  String licensePath = "";
    private  String accountsPath = "";
    private String  identity1Path = "";
    private String  identity2Path = "";
    /**
     * Fallback ids handed to the dialog while no region has been picked; nothing in this class
     * reassigns them.
     */
    private  long provinceID = -1;
    private  long cityID = -1;
    private  long countyID = -1;
    private  String mPhone="";
    private String user_id="";
    private String identity_type="";
    /**
     * Never reassigned here, so the grid always shows the trailing add cell and the close icons.
     */
    private boolean isEditPut = true;
    private   NewVerifyData data = new NewVerifyData();
    /**
     * When an account is logged in, user_id and type come from that account. Otherwise user_id is
     * empty and identity_type is "1", which hides the account image row.
     */
    public static void gotoCustomerVerifyActivity(Context context, String phone) {
        Intent intent = new Intent(context, CustomerVerifyActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("user_id",LoginUtil.isAccountLogined() ?    ""+ XApplication.getInstance().getAccount().getUser_id():"");
        intent.putExtra("identity_type",LoginUtil.isAccountLogined() ?     ""+XApplication.getInstance().getAccount().getType():"1");
        context.startActivity(intent);
    }
    /**
     * identity_type must not be null, because initView calls equals on it directly.
     */
    public static void gotoCustomerVerifyActivity(Context context, String phone, String user_id, String identity_type) {
        Intent intent = new Intent(context, CustomerVerifyActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("user_id", user_id);
        intent.putExtra("identity_type", identity_type);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.customer_verify;
    }

    @Override
    public void initView() {
        setUserBasck(true);
        mPhone = getIntent().getStringExtra("phone");
        user_id = getIntent().getStringExtra("user_id");
        identity_type = getIntent().getStringExtra("identity_type");
        // Only identity_type "0" shows the account image row. Any other value, including the
        // default "1", hides it.
        accounts_ll.setVisibility(identity_type.equals("0")?View.VISIBLE :View.GONE);
        AppLogger.e(user_id+"---------------------------------------------------------------------------------------aaa");
        setTitle("身份认证");
        phoneTV.setText(mPhone);
        mList = new ArrayList<>();

        // Passing mList shares the list rather than copying it, as the remove inside getView
        // relies on.
        myGridAdapter = new MyGridAdapter(this, mList, isEditPut);
        productAddGridView.setAdapter(myGridAdapter);
        productAddGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEditPut) {
                    // Only the trailing add cell reacts; taps on existing images do nothing.
                    if (position == myGridAdapter.getCount() - 1) {
                        // In edit mode getCount()-1 equals the number of images. With 9 images the
                        // count is 10 and 9<10 opens the selector; with 10 images the count is 11
                        // and 10<10 fails, so a toast is shown instead.
                        if (myGridAdapter.getCount() - 1 < 10) {
                            mPhotoType = PHOTO_PRODUCT;
                            startPictureSelector(mPhotoType);
                        } else {
                            showToast("最多上传10张图片！");
                        }
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // A token request is fired only when none is cached, so uploads started later can find
        // one.
        if(OSSTokenServer.getInstance().getmOSSToken() == null){
            ServerOSSToken.getOSSToken();
        }
    }
    /**
     * Shows a loading dialog that is closed in both the success and fail callbacks of the
     * listener.
     */
    private void postImage(String path){
        showLoading();
        new AliyunPut(getApplicationContext()).put(user_id,2,path,getUploadLisener());
    }
    /**
     * A new listener is built for each upload. On success the path is not applied to views here
     * but posted to the handler. On failure only a toast is shown, so the slot keeps its previous
     * path and image. Progress callbacks are ignored.
     */
    private UploadLisener getUploadLisener(){
       return new UploadLisener() {
            @Override
            public void success(String path) {
                dissmissDialog();
                AppLogger.e(path+"---------------------------");
                Message message = new Message();
                message.obj = path;
                handler.sendMessage(message);

            }

            @Override
            public void fail(String erroMesage) {
                dissmissDialog();
                showToast(erroMesage);
            }

            @Override
            public void loading(long currentSize, long totalSize) {

            }
        };
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves every path and mPhotoType unchanged, and no upload starts.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> tempList = new ArrayList<>();
            // The compressed file is preferred when present, since the selector runs with
            // compress(true).
            for (LocalMedia localMedia : result) {
                if (localMedia.isCompressed()) {
                    tempList.add(localMedia.getCompressPath());
                } else {
                    tempList.add(localMedia.getPath());
                }
            }
            // maxSelectNum(1) limits the result to one entry, so only index 0 is uploaded.
            postImage(tempList.size() >0?tempList.get(0):"");
        }
    }

    /**
     * Decides where the path goes from the mPhotoType that was set when the selector opened.
     */
    private void showImage(String path){
        switch (mPhotoType) {
            case PHOTO_PRODUCT:
                mList.add(path);
                myGridAdapter.notifyDataSetChanged();
                break;
            case PHOTO_LICENSE:
                licensePath = path;
                AppLogger.e(licensePath);
                ImageLoderUtils.load(this, licensePath,  licenseIV);
                closeLicenseIV.setVisibility(View.VISIBLE);
                break;
            case PHOTO_ACCOUNTS:
                accountsPath = path;
                AppLogger.e(accountsPath);
                ImageLoderUtils.load(this, accountsPath,  accountsIV);
                closeAccountsIV.setVisibility(View.VISIBLE);
                break;
            case PHOTO_IDENTITY_1:
                identity1Path = path;
                // The back-of-ID slot is revealed only once a front image has been uploaded.
                identity2IV.setVisibility(View.VISIBLE);
                closeidentity1IV.setVisibility(View.VISIBLE);
                ImageLoderUtils.load(this,  identity1Path, identity1IV);
                break;
            case PHOTO_IDENTITY_2:
                identity2Path = path;
                 AppLogger.e(identity2Path);
                ImageLoderUtils.load(this,  identity2Path, identity2IV);
                closeidentity2IV.setVisibility(View.VISIBLE);
                break;
                default:
                    break;
        }
    }
    /**
     * ButterKnife binds this handler to the listed ids, so only these views reach the switch.
     */
    @OnClick({
            R.id.regionRL, R.id.registerBT,R.id.licenseIV,R.id.closeLicenseIV,
            R.id.identity1IV,R.id.closeidentity1IV,R.id.identity2IV,R.id.closeidentity2IV,
            R.id.accountsIV,R.id.closeAccountsIV,
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regionRL:
                AddressDialog(1, "选择地址");
                break;
            case R.id.registerBT:
                submit();
                break;
            case R.id.licenseIV:
                mPhotoType = PHOTO_LICENSE;
                 startPictureSelector(mPhotoType);
                break;
            case R.id.identity1IV:
                mPhotoType = PHOTO_IDENTITY_1;
                startPictureSelector(mPhotoType);
                break;
            case R.id.identity2IV:
                mPhotoType = PHOTO_IDENTITY_2;
                startPictureSelector(mPhotoType);
                break;
            case R.id.accountsIV:
                mPhotoType = PHOTO_ACCOUNTS;
                startPictureSelector(mPhotoType);
                break;
            // Clearing a path to "" makes submit reject the form again until a new upload. The
            // placeholder is reloaded and the close icon hidden. Closing the front ID does not
            // hide identity2IV.
            case R.id.closeLicenseIV:
                licensePath = "";
                ImageLoderUtils.load(mContext, licensePath, licenseIV, R.drawable.img_add_2_register);
                closeLicenseIV.setVisibility(View.GONE);
                break;
            case R.id.closeidentity1IV:
                identity1Path = "";
                ImageLoderUtils.load(mContext, identity1Path, identity1IV, R.drawable.img_add_2_register);
                closeidentity1IV.setVisibility(View.GONE);
                break;
            case R.id.closeidentity2IV:
                identity2Path = "";
                ImageLoderUtils.load(mContext, identity2Path, identity2IV, R.drawable.img_add_2_register);
                closeidentity2IV.setVisibility(View.GONE);
                break;
            case R.id.closeAccountsIV:
                accountsPath = "";
                ImageLoderUtils.load(mContext, accountsPath, accountsIV, R.drawable.img_add_2_register);
                closeAccountsIV.setVisibility(View.GONE);
                break;
                default:
                    break;
        }
    }
    /**
     * Opens the gallery with the camera allowed, for one compressed image. The request code is
     * passed but not read back, because the result is routed by mPhotoType.
     */
    private  void startPictureSelector(int requestCode){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.get())
                .theme(R.style.picture_default_style)
                .isCamera(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .previewImage(true)
                .enableCrop(false)
                .withAspectRatio(1, 1)
                .maxSelectNum(1)
                .scaleEnabled(true)
                .compress(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(requestCode);
    }

    /**
     * Fields are checked top to bottom. The first failure shows a toast and returns, so later
     * fields are not checked and nothing is sent.
     */
    private void submit() {
        verifyData.id_name   = userNameET.getText().toString().trim();
        // The same trimmed name fills both the personal id_name and the company com_name.
        companyModel.com_name = userNameET.getText().toString().trim();
        if (TextUtils.isEmpty(verifyData.id_name)) {
            showToast("请输入单位简称!");
            return;
        }
        verifyData.telphone  = tellphoneET.getText().toString().trim();
        if (TextUtils.isEmpty(verifyData.telphone)) {
        }
        String regionStr = regionTV.getText().toString().trim();
        if (TextUtils.isEmpty(regionStr)) {
            showToast("请选择单位地址!");
            return;
        }
        String contactAddresstr = contactAddressET.getText().toString().trim();
        if (TextUtils.isEmpty(contactAddresstr)) {
            showToast("请输入详细地址!");
            return;
        }
        // The limit is measured on the trimmed text: 50 characters pass, 51 are rejected.
        if (contactAddresstr.length()>50) {
            showToast("地址信息太长请重新输入!");
            return;
        }

        // For example, region text "AB" and detail "Road 5" give "AB Road 5".
        companyModel.com_addr = regionStr +" "+ contactAddresstr;
        // The regions are set by the address dialog, which is also the only place regionTV gets
        // its text. The last level picked gives the id: a region may have no county level.
        companyModel.com_addr_id   = (countyRegion != null ? countyRegion : cityRegion != null ? cityRegion : provinceRegion).getId() +"";
        if (TextUtils.isEmpty(licensePath)) {
            showToast("请上传营业执照!");
            return;
        }
        verifyData.busi_license   = licensePath;

        if (identity_type.equals("0")) {
            if (TextUtils.isEmpty(accountsPath)) {
            }
        }
        // Assigned whatever it holds, so an empty string is sent when no account image was
        // uploaded.
        verifyData.pub_acc_pic   = accountsPath;
        if (TextUtils.isEmpty(identity1Path)) {
            showToast("请上传身份证正面!");
            return;
        }
        verifyData.id_pic_face   = identity1Path;
        if (TextUtils.isEmpty(identity2Path)) {
            showToast("请上传身份证反面!");
            return;
        }else{
            verifyData.id_pic_back   = identity2Path;
        }
        // Other qualification images are joined with a backtick separator
        String otherQualification = "";
        // For example, ["a","b","c"] gives "a`b`c" with no trailing separator, and an empty list
        // gives "".
        for (int i = 0; i < mList.size(); i++) {
            otherQualification += mList.get(i) + (i == mList.size() - 1 ?     "" : "`") ;
        }
        if (TextUtils.isEmpty(otherQualification)){
            otherQualification = "" ;
        }
        verifyData.au_pic_list     = otherQualification;
        post();
    }

    /**
     * Verify takes the phone, both models and user_id. onStart shows the loading dialog before the
     * request runs.
     */
    private void post() {
        XApiMethod.Verify(  mPhone,companyModel, verifyData, user_id )
              .subscribe(new HttpObserver() {
                  @Override
                  public void onStart() {
                      showLoading("正在上传信息……");
                  }
                  @Override
                  public void onSuccess(String json) {
                      dissmissDialog();
                      XApplication.showToast(CustomerVerifyActivity.this.mContext, "认证已提交");
                      // Only a logged-in account is updated. Its cached info gets status 8 and is
                      // written back through setAccount before the screen finishes.
                      if (LoginUtil.isAccountLogined()) {
                          UserInfo info = XApplication.getInstance().getAccount();
                          info.setStatus(8);
                          XApplication.getInstance().setAccount(info);
                      }
                      finish();
                  }

                  @Override
                  public void onError(String msg) {
                      dissmissDialog();
                      AppLogger.e(msg);
                      showToast("上传失败，请重新提交!");
                  }
              });
    }
    /**
     * The listener is replaced on every call so it captures the current type. Only type 1 updates
     * the regions and regionTV.
     */
    private void AddressDialog(final int type, String titleName) {
        if (dialog == null) {
            dialog = new BottomDialog(this);
        }
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                // Names are joined with no separator, and null levels are skipped. For example,
                // province "P" and city "C" with no county give "PC".
                String address = (province != null ? province.getName() : "") + (city != null ? city.getName() : "") + (county != null ? county.getName() : "") + (street != null ? street.getName() : "");
                if (type == 1) {
                    provinceRegion = province;
                    cityRegion = city;
                    countyRegion = county;
                    streetRegion = street;
                    regionTV.setText(address);
                } else if (type == 2) {
                }
                dialog.dismiss();
            }
        });
        // Reopens at the previously picked ids, or at the -1 fallbacks before any pick. The street
        // is -1 unless one was picked.
        dialog.setContent(provinceRegion != null ? provinceRegion.getId() : provinceID,
                cityRegion != null ? cityRegion.getId() : cityID,
                countyRegion != null ? countyRegion.getId() : countyID,
                streetRegion != null ? streetRegion.getId() : -1);
        dialog.setTitleName(titleName);
        // Street level is turned off, so selection stops at county or earlier.
        dialog.setShowStreets(false);
        dialog.show();
    }

    /**
     * Renders mList as a grid of thumbnails, each with a close icon, plus a trailing add cell
     * while isEditPut is true.
     */
    class MyGridAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<String> imgList ;
        private boolean isEditPut ;
        public MyGridAdapter(Context con, List<String> list, boolean isEditPut) {
            mContext = con;
            mInflater = LayoutInflater.from(con);
            imgList = list;
            this.isEditPut = isEditPut;
        }

        public int getCount() {
            // In edit mode an extra trailing cell is the "add" button
            return isEditPut ? imgList.size() + 1 : imgList.size();
        }

        public Object getItem(int position) {
            return imgList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated on every call; convertView and the stored holder tag are never
         * reused.
         */
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            View view = mInflater.inflate(R.layout.item_register_select, null);
            holder.imgPictrue = (ImageView) (view).findViewById(R.id.image);
            holder.closeIV = (ImageView) (view).findViewById(R.id.closeIV);
            view.setTag(holder);
            // The trailing cell shows the add drawable with no close icon, so it cannot reach the
            // remove listener.
            if (isEditPut && position == getCount() -1) {
                holder.closeIV.setVisibility(View.GONE);
                holder.imgPictrue.setImageResource(R.drawable.img_add_2_register);
            } else {
                holder.closeIV.setVisibility(View.VISIBLE);
                ImageLoderUtils.load(mContext, imgList.get(position), holder.imgPictrue);
            }
            if (!isEditPut) {
                holder.closeIV.setVisibility(View.GONE);
            }
            // The captured position indexes mList directly. This matches imgList because both
            // names refer to one list.
            holder.closeIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mList.remove(position);
                    myGridAdapter.notifyDataSetChanged();
                }
            });

            return view;
        }

        /**
         * Holds the two image views of one cell; it is set as the view's tag after the lookups.
         */
        class ViewHolder {
            ImageView closeIV;
            ImageView imgPictrue;
        }
    }
    // Shows uploaded images on the main thread
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The cast holds because the upload success callback always puts the path String in
            // obj.
            showImage((String) msg.obj );
        }
    };
}
