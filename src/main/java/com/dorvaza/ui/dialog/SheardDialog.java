/*
 * Presents a full-width bottom sheet of sharing targets and shares a fixed download web page
 * through the Umeng social SDK. ButterKnife binds clicks to onClick, which closes the sheet and
 * maps each target view to a SHARE_MEDIA platform. shareData builds the web item and starts the
 * share, and shareListener reports success or failure with a toast.
 */
package com.dorvaza.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvaza.R;
import com.dorvaza.ui.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SheardDialog extends Dialog {

    private Context context;

    public SheardDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_sheard_layout, null);
        setContentView(dialogContent);
        // Binding must follow inflation so the @OnClick ids resolve inside dialogContent.
        ButterKnife.bind(this, dialogContent);
        // Layout and gravity are set on the window after setContentView, so the sheet spans the
        // screen width and sits at the bottom.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.pyq_tv, R.id.qq_tv, R.id.qqkg_tv, R.id.wxin_tv, R.id.cancer_tv})
    public void onClick(View view){
        dismiss();
        // The cancel view has no case here, so tapping it only dismisses the sheet.
        switch (view.getId()){
            case R.id.pyq_tv:
                shareData(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qq_tv:
                shareData(SHARE_MEDIA.QQ);
                break;
            case R.id.qqkg_tv:
                shareData(SHARE_MEDIA.QZONE);
                break;
            case R.id.wxin_tv:
                shareData(SHARE_MEDIA.WEIXIN);
                break;
        }

    }

    /**
     * Only result and error give feedback. Start and cancel are ignored, so a cancelled share
     * shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, "分享失败!", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    private void shareData(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb("https://downloads.example/root/version/app.apk");
        web.setTitle("买配件 找配件 就用弹个件   下载链接");//标题
        web.setThumb(new UMImage(context, R.drawable.logo));  //缩略图
        web.setDescription("找配件，就上弹个件APP,提供数字汽配服务");//描述

        // The context must be a BaseActivity, or the cast throws before any share starts.
        new ShareAction((BaseActivity) context).withMedia(web).setPlatform(platform).setCallback(shareListener).share();
    }
}
