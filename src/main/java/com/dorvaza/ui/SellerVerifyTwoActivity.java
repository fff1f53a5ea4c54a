/*
 * Collects four images for seller verification, uploads them, then submits them with identity and
 * company details carried in from the previous screen. Each image slot opens the picture selector
 * with its own request code, and onActivityResult maps that code back to the slot, stores the
 * local path in one to four and previews it. The next button needs all four paths; post then
 * uploads them in order, splits the returned names and fills VerifyDataParam and CompanyModel from
 * the intent's NewVerifyData before calling Verify. On success the cached account status is
 * changed and the screen closes.
 */
package com.dorvaza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.model.NewVerifyData;
import com.dorvaza.model.UserInfo;
import com.dorvaza.model.VerifyDataParam;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.wholesale.WholesaleMainActivity;
import com.dorvaza.util.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class SellerVerifyTwoActivity extends BaseActivity implements View.OnClickListener {

    private Button mNext;
    private ImageView mImgOne;
    private ImageView mImgTwo;
    private ImageView mImgThree;
    private ImageView mImgFour;

    /**
     * Local file paths of the chosen images, null until a pick succeeds; this order is the upload
     * order and the order the server names are read back in.
     */
    private String one;
    private String two;
    private String three;
    private String four;

    /**
     * Picker request codes, one per slot; they must stay distinct because onActivityResult uses
     * only the code to tell which slot a result belongs to.
     */
    private final int selectOne = 1399;
    private final int selectTwo = 1388;
    private final int selectThree = 1377;
    private final int selectFour = 1366;
    /**
     * Request bodies filled in post after the upload returns; held as fields so the nested
     * observer can write to them.
     */
    private VerifyDataParam verifyDataParam = new VerifyDataParam();
    private CompanyModel companyModel = new CompanyModel();
    private NewVerifyData data;

    @Override
    protected int getLayoutResource() {
        return R.layout.seller_verify_two;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUserBasck(true);
        super.onCreate(savedInstanceState);

        initView();
        setTitle("提交审核");
        data = (NewVerifyData) getIntent().getSerializableExtra("data");

    }

    @Override
    public void initView() {

        mImgOne = (ImageView) findViewById(R.id.img_one);
        mImgOne.setOnClickListener(this);

        mImgTwo = (ImageView) findViewById(R.id.img_two);
        mImgTwo.setOnClickListener(this);

        mImgThree = (ImageView) findViewById(R.id.img_three);
        mImgThree.setOnClickListener(this);

        mImgFour = (ImageView) findViewById(R.id.img_four);
        mImgFour.setOnClickListener(this);

        mNext = (Button) findViewById(R.id.next);
        mNext.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_one:

                select(selectOne);
                break;
            case R.id.img_two:
                select(selectTwo);


                break;
            case R.id.img_three:
                select(selectThree);

                break;
            case R.id.img_four:
                select(selectFour);

                break;

            case R.id.next:
                // TextUtils.isEmpty treats null as empty, so a slot that was never picked blocks
                // submission just like a blank path.
                if (TextUtils.isEmpty(one)||TextUtils.isEmpty(two)||TextUtils.isEmpty(three)||TextUtils.isEmpty(four)){
                    XApplication.showToast(this, "请上传相关图片");
                }else{
                    // Identity and company values come from the NewVerifyData serialized into the
                    // launching intent under "data".
                    NewVerifyData model = (NewVerifyData) getIntent().getSerializableExtra("data");
                    post(model);

                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns a different result code, so the slot keeps its previous image
        // and path.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = null;
            switch (requestCode) {
                case selectOne:
                    // 图片选择结果回调

                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first entry is read; maxSelectNum(1) in select limits each pick to
                    // one image.
                    one = selectList.get(0).getPath();
                    ImageLoader.getInstance().displayImage("file:///" + one, mImgOne, options);
                    break;
                case selectTwo:


                    selectList = PictureSelector.obtainMultipleResult(data);
                    two = selectList.get(0).getPath();
                    ImageLoader.getInstance().displayImage("file:///" + two, mImgTwo, options);
                    break;
                case selectThree:

                    selectList = PictureSelector.obtainMultipleResult(data);
                    three = selectList.get(0).getPath();
                    ImageLoader.getInstance().displayImage("file:///" + three, mImgThree, options);

                    break;

                case selectFour:
                    selectList = PictureSelector.obtainMultipleResult(data);

                    four = selectList.get(0).getPath();
                    ImageLoader.getInstance().displayImage("file:///" + four, mImgFour, options);

                    break;
            }
        }
    }

    /**
     * Opens the gallery for images only, with a camera entry and preview, cropping off and at most
     * one selection; the result returns to onActivityResult under the given code.
     */
    private void select(int code) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.get())
                .theme(R.style.picture_default_style)
                .isCamera(true)
                .showCropFrame(true)// 初始化时是否显示裁剪框
                .showCropGrid(true)// 是否显示裁剪框网格
                .previewImage(true)
                .enableCrop(false)//是否裁剪
                .withAspectRatio(1, 1)
                .maxSelectNum(1)
                .scaleEnabled(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(code);
    }

    /**
     * Chains two requests: upload the four files, then submit verification with the returned
     * names. The loading dialog shown when the upload starts is dismissed only in the inner
     * success handler; the error paths go through showErr.
     */
    private void post(final NewVerifyData model) {
        List<String> paths = new ArrayList<>();
        paths.add(one);
        paths.add(two);
        paths.add(three);
        paths.add(four);
        XApiMethod.postfilebypath("0", paths).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在上传信息……");
            }

            @Override
            public void onSuccess(String result) {
                // The upload reply is read as backtick-separated names in upload order. For
                // "a`b`c`d" the split gives four parts, mapped to face, back, licence and list.
                // String.split drops trailing empty parts, so "a`b`c`" gives three and goes to the
                // error branch.
                String[] pics = result.split("`");
                if (pics.length == 4) {
                    verifyDataParam.id_pic_face = pics[0];
                    verifyDataParam.id_pic_back = pics[1];
                    verifyDataParam.busi_license = pics[2];
                    verifyDataParam.au_pic_list = pics[3];
                    // user_type is fixed at 0 for this flow, and the person fields are copied from
                    // the intent model.
                    verifyDataParam.user_type = 0;
                    verifyDataParam.id_no = model.idNumber;
                    verifyDataParam.id_name = model.name;
                    verifyDataParam.telphone = model.telephone;
                    companyModel.com_addr = model.address;
                    companyModel.com_name = model.companyName;

                    // The cell phone from the intent model is passed apart from the two request
                    // bodies, followed by an empty string.
                    XApiMethod.Verify(model.cellPhone,companyModel, verifyDataParam, "").subscribe(new HttpObserver() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String result) {
                            dissmissDialog();
                            XApplication.showToast(mContext, "认证已提交");
                            UserInfo info = XApplication.getInstance().getAccount();
                            // Status 8 is written to the cached account and saved back, so other
                            // screens that read getAccount see the new value.
                            info.setStatus(8);
                            XApplication.getInstance().setAccount(info);
                            // Closes this screen first, then calls finishAllActivity with
                            // WholesaleMainActivity.class.
                            finish();
                            XApplication.getInstance().finishAllActivity(WholesaleMainActivity.class);
                        }

                        @Override
                        public void onError(String msg) {
                            showErr(msg);
                        }
                    });


                } else showErr("图片上传失败，请重试");


            }

            @Override
            public void onError(String msg) {
                showErr(msg);
            }
        });
    }
}
