/*
 * Checks the server for a newer app version, shows an update dialog, downloads the APK into the
 * app's private files directory and hands it to the installer only if its signatures match the
 * installed app. Callers either call checkVersion, or call showUpdateDialog directly with an
 * AppVersionVO they already fetched. Showing the dialog goes through the handler. The update
 * button starts downloadAsyncTask, whose result on the main thread leads either to installApp or
 * to dismissal with a failure toast. Any dismissal notifies the optional DialogOnDismissListener,
 * so the caller learns when the flow ends without an install.
 */
package com.dorvaza.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.model.AppVersionVO;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.util.InstallApk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 应用更新控制类
 *
 */
public class UpdateAppManager {

    /**
     * These two codes are the results that doInBackground returns and onPostExecute switches on;
     * INSTALL_TOKEN means the download finished without an exception.
     */
    private static final int APK_DOWNLOAD_ERROR = 0;  // 下载失败
    private static final int INSTALL_TOKEN = 1;
    /**
     * Static, so every construction overwrites the path shared by all instances; both constructors
     * set it to the same files directory, and FILE_NAME is always "apk.apk" inside it.
     */
    private static String FILE_PATH;
    private static String FILE_NAME;
    private static final String TAG = "Update_log";
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvContent;
    private String update_describe;
    private int update_versionCode;
    private ProgressBar progressBar;
    /**
     * Set from the entity's force_update flag in showUpdateDialog; when true, the dialog cannot be
     * cancelled and the cancel button ends the whole process.
     */
    private boolean mustUpdate = false;
    private String apk_path = "http://10.3.3.239/PLAYBULBX.apk";
    private DialogOnDismissListener mDialogOnDismissListener;

    /**
     * What 1 means shows the dialog normally; what 2 means makes it non-cancelable first, so back
     * or an outside touch cannot close a forced update; any other value only falls through to the
     * default dispatch.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dialog.show();
                    break;
                case 2:
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

    private Activity context;

    public UpdateAppManager(Activity context) {
        this.context = context;
        // Repeated in both constructors because initView and the download task depend on these
        // paths being set before they run.
        FILE_PATH = context.getFilesDir().getAbsolutePath();
        FILE_NAME = FILE_PATH + "/apk.apk";
        initView();
    }

    public UpdateAppManager(Activity context, DialogOnDismissListener dialogOnDismissListener) {
        this.context = context;
        this.mDialogOnDismissListener = dialogOnDismissListener;
        FILE_PATH = context.getFilesDir().getAbsolutePath();
        FILE_NAME = FILE_PATH + "/apk.apk";
        initView();
    }

    /**
     * 获得当前版本编号
     *
     */
    private int getCurrentVersion() {
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            Log.e(TAG, "当前版本名和版本号" + info.versionName + "--" + info.versionCode);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取当前版本号出错");
        }
        return versionCode;
    }

    /**
     * 加载配置文件，配置弹框
     */
    private void initView() {
        // Both content panels come from one layout: layout01 holds the prompt and buttons,
        // layout02 holds the progress bar, and the update click swaps which one is visible.
        View view = LayoutInflater.from(context).inflate(R.layout.autoupdate_dialog, null);
        Button btnUpdate = (Button) view.findViewById(R.id.autoupdate_btnUpdate);
        final Button cancelBtn = (Button) view.findViewById(R.id.cancel_btnUpdate);
        progressBar = (ProgressBar) view.findViewById(R.id.autoupdate_progressBar);
        tvTitle = (TextView) view.findViewById(R.id.autoupdate_tvAlert);
        tvContent = (TextView) view.findViewById(R.id.autoupdate_tvContent);
        final LinearLayout layout01 = (LinearLayout) view.findViewById(R.id.autoupdate_layoutView01);
        final LinearLayout layout02 = (LinearLayout) view.findViewById(R.id.autoupdate_layoutView02);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTitle.setText("新版本下载中!");
                layout01.setVisibility(View.GONE);
                layout02.setVisibility(View.VISIBLE);
                // A new task instance each click, since an AsyncTask can execute only once.
                new downloadAsyncTask().execute();                          // 执行异步下载
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dismiss listener has already run by the time the process exits.
                if (mustUpdate) {
                    System.exit(0);
                }
            }
        });

        dialog = new Dialog(context, R.style.update_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager wm = context.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog window is sized from the display: on a 1080x1920 screen it becomes 864 wide
        // and 960 high.
        p.height = (int) (display.getHeight() * 0.5);
        p.width = (int) (display.getWidth() * 0.8);
        dialogWindow.setAttributes(p);
        // Fires on every dismissal path: cancel, download failure, a missing file or a signature
        // mismatch.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (null != mDialogOnDismissListener) {
                    mDialogOnDismissListener.dialogOnDismissListener();
                }
            }
        });
    }

    /**
     * 获取版本信息
     */
    public void checkVersion() {
        // Unlike WelcomeActivity, this path only shows toasts and does not continue navigation; a
        // network error is just logged.
        XApiMethod.getAppVersion().subscribe(new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    AppVersionVO entity = JSONObject.parseObject(json, AppVersionVO.class);
                    // A missing or non-numeric version_code throws here and is reported by the
                    // catch as "no update".
                    int versionCode = Integer.valueOf(entity.getVersion_code());
                    int currentVersion = getCurrentVersion();
                    if (currentVersion >= versionCode) {
                        Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
                    } else {
                        showUpdateDialog(entity);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "暂无更新", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                AppLogger.e(error);
            }
        });
    }

    /**
     * 安装APK
     */
    private void installApp() {
        // Runs on the main thread from onPostExecute after a successful download.
        File appFile = new File(FILE_NAME);
        if (!appFile.exists()) {
            dialog.dismiss();
            return;
        }
        if (!hasSameSignatures(appFile)) {
            Log.e(TAG, "安装包签名与当前应用不一致");
            // The rejected file is deleted so a later install cannot pick it up.
            appFile.delete();
            dialog.dismiss();
            Toast.makeText(context, "应用下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // 跳转到新版本应用安装页面
        if (null != mDialogOnDismissListener) {//关闭启动页
            ((WelcomeActivity) context).finish();
        }
        InstallApk.install(context, context.getPackageName(), appFile.getAbsolutePath());
    }

    /**
     * 校验安装包签名与当前应用签名一致
     */
    private boolean hasSameSignatures(File apkFile) {
        try {
            PackageManager manager = context.getPackageManager();
            // Reads signatures from the downloaded archive without installing it; the call returns
            // null if the file cannot be parsed, which is treated as a mismatch.
            PackageInfo archiveInfo = manager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores signature order and duplicates, so the check passes only
            // when both packages carry exactly the same distinct signatures.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 显示更新版本对话框
     */
    public void showUpdateDialog(AppVersionVO entity) {
        // Replaces the default apk_path, so the download uses the server-supplied relative path.
        apk_path = "https://apk-storage.example/" + entity.getDownloadurl();
        int versionCode = Integer.valueOf(entity.getVersion_code());
        // Only a value of exactly 1 forces the update; any other value leaves the dialog
        // cancelable.
        mustUpdate = (entity.getForce_update() == 1);
        tvTitle.setText("最新版本V" + entity.getVersion_name() + "上线");
        tvContent.setText(TextUtils.isEmpty(entity.getDescription()) ? "最新版本" : entity.getDescription());
        // Checked again here because callers may pass an entity without comparing versions first;
        // if the app is already current, the texts are set but nothing is shown.
        if (getCurrentVersion() < versionCode) {
            handler.sendEmptyMessage(mustUpdate ? 2 : 1);
        }
    }

    // 下载
    private class downloadAsyncTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            Log.e(TAG, "执行至--onPreExecute");
            // Runs on the main thread before the background work, so a retried download starts the
            // bar from zero.
            progressBar.setProgress(0);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Log.e(TAG, "执行至--doInBackground");
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            long totalLength;
            try {
                URL url = new URL(apk_path);
                connection = (HttpURLConnection) url.openConnection();
                inputStream = connection.getInputStream();
                // May be -1 when the server sends no length.
                totalLength = connection.getContentLength();                // 获取到文件的大小

                File outFile = new File(FILE_PATH);
                if (!outFile.exists()) {
                    outFile.mkdir();
                }
                // Opening the stream truncates any earlier apk.apk, so a partial older download is
                // overwritten.
                fileOutputStream = new FileOutputStream(new File(FILE_NAME));

                byte[] buffer = new byte[1024 * 1024];
                long readLength = 0;
                Log.e(TAG, "执行至--readLength = 0");
                while (true) {
                    int len = inputStream.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, len);
                    readLength += len;                                                // 累计读取的长度
                    // For example, 524288 bytes read of 2097152 gives 25; values are posted to
                    // onProgressUpdate on the main thread.
                    int curProgress = (int) (((float) readLength / totalLength) * 100);
                    Log.e(TAG, "当前下载进度：" + curProgress);
                    publishProgress(curProgress);
                    // 长度未知（-1）时读到流结束为止
                    if (totalLength > 0 && readLength >= totalLength) {
                        Log.e(TAG, "执行至--readLength >= fileLength");
                        break;
                    }
                }
                // The finally block closes the file, stream and connection on both success and
                // failure.
                fileOutputStream.flush();

                return INSTALL_TOKEN;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reached only after an exception; onPostExecute then dismisses the dialog and reports
            // failure.
            return APK_DOWNLOAD_ERROR;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.e(TAG, "异步更新进度接收到的值：" + values[0]);
            progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // 执行安装程序
            if (result == INSTALL_TOKEN) {
                installApp();
            } else {
                dialog.dismiss();
                Toast.makeText(context, "应用下载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 自己定义一个dialog消失时候的回调方法
     */
    public interface DialogOnDismissListener {
        /**
         * Invoked from the dialog's dismiss listener; the caller decides what happens next, such
         * as finishing or moving on.
         */
        void dialogOnDismissListener();
    }
}
