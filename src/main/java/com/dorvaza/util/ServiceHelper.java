/*
 * Queries ActivityManager for running services, tasks and processes, and routes a notification
 * click to its target screen. startActivityWithAppIsRuning opens the screen named by the
 * notification's CALL_TO_ACTIVITY extra directly when isAppAlive finds the package in a recent
 * task. Otherwise it starts the launch activity with the whole notification intent stored under
 * FORM_NOTICE_OPEN_DATA. The launch activity has to call startAppMainActivitySetNoticeIntent to
 * copy that intent into the intent it starts the main activity with, and the main activity then
 * calls isAppWithNoticeOpen to open the screen. In both paths the conversation screen is reached
 * through a data URI built from the targetId and title extras.
 */
package com.dorvaza.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.dorvaza.AppLogger;
import com.dorvaza.ui.message.ConversationActivity;
import com.dorvaza.ui.message.NotificationMessageActivity;

import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Locale;

/**********************************************************
 *  @description activity的帮助类
 *********************************************************/

public final class ServiceHelper {

    /**
     * 判断服务是否运行 ，传递 service extends Service.class
     */
   public static boolean isServiceRunning(Context mContext, Class<? extends Service> runService){
        // Stays false; a match returns true straight from the loop.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 1024 running services are listed, so a service beyond that count is not seen.
        List<ActivityManager.RunningServiceInfo> serviceList
        = activityManager.getRunningServices(1024);
        for (int i = 0; i < serviceList.size(); i++)
        {
            // Matches on the fully qualified class name against each running service's component
            // class name.
            if(runService.getName().equals(serviceList.get(i).service.getClassName().toString())) {
                return true;
            }
        }
        return isRunning;
    }

    /**
     * 判断程序是否在运行
     * app在运行
     * app在后台运行
     * app不在运行
     *
     *  @return   0  未运行   1 运行 在前台  2 在后台运行
     */
    public static int isAppAlive(Context context, String packageName) {

        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the 20 most recent tasks are read, and index 0 is taken as the foreground task.
        // Example: the package on top of task 0 gives 1, only on top of task 3 gives 2, and on top
        // of none of the 20 gives 0.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(20);
        if (!tasksInfo.isEmpty() && tasksInfo.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1; //运行在前台
        }

        // Task 0 (if any) has already failed the check above, so any match found here is a task
        // further back and is reported as background.
        for (ActivityManager.RunningTaskInfo taskInfo : tasksInfo) {
            if (taskInfo.topActivity.getPackageName().equals(packageName)) {
                return 2;//在后台
            }
        }
        return 0; //未运行
    }

    /**
     * 如果程序在后台运行 展示启动activity
     * 不在后台运行启动主界面
     */
    public static void startActivityWithAppIsRuning(Context context, Intent intent){

        //0  未运行   1 运行 在前台  2 在后台运行
        int restate = ServiceHelper.isAppAlive(context, "com.dorvaza");
        // Both foreground (1) and background (2) open the screen directly; only 0 goes through the
        // launcher.
        if(restate != 0){

            // The notification intent must carry a Class under CALL_TO_ACTIVITY in non-null
            // extras.
            Class<?> classz = (Class<?>) intent.getExtras().getSerializable("CALL_TO_ACTIVITY");
            //在后台而且退出后从后台进入还是自己定义的界面进入的
            if(classz == ConversationActivity.class){
                // The conversation is opened by a data URI, not by class: the path is conversation
                // plus the lowercased PRIVATE type name, and the query carries targetId and title.
                // Locale.US keeps the lowercasing the same on every device locale.
                Intent _intent	= new Intent();
                // NEW_TASK is needed because the context here need not be an Activity.
                _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Uri.Builder builder = Uri
                        .parse("rong://com.dorvaza")
                        .buildUpon();

                builder.appendPath("conversation")
                        .appendPath(Conversation.ConversationType.PRIVATE
                                .getName().toLowerCase(Locale.US))
                        .appendQueryParameter("targetId",
                                intent.getStringExtra("targetId"))
                        .appendQueryParameter("title",
                                intent.getStringExtra("title"));

                _intent.setData(builder.build());
                context.startActivity(_intent);

            }else{
                // Any other class is started explicitly with every extra of the notification
                // intent copied.
                Intent _intent = new Intent(context, classz);
                _intent.putExtras(intent.getExtras());
                _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                context.startActivity(_intent);
            }

        }else{
            // The app is not running, so the launcher is started with the task reset if needed.
            // The notification intent rides along as a Parcelable for the two methods below.
            Intent inttMain = context.getPackageManager().getLaunchIntentForPackage("com.dorvaza");
            inttMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            inttMain.putExtra("FORM_NOTICE_OPEN", true);
            inttMain.putExtra("FORM_NOTICE_OPEN_DATA", intent);
            context.startActivity(inttMain);

        }
    }

    /**
     * 把启动app设置的值传给mainacivity
     */
    public static void startAppMainActivitySetNoticeIntent(Activity appStartActivity, Intent startMainActivityIntent){
        // Copies the notification intent only when FORM_NOTICE_OPEN is true; getBoolean gives
        // false when the key is absent. Any exception is swallowed and leaves
        // startMainActivityIntent without the extra.
        try{
            if(appStartActivity.getIntent().getExtras()!=null) {
                boolean isFormNoticeOpen = appStartActivity.getIntent().getExtras().getBoolean("FORM_NOTICE_OPEN");
                if(isFormNoticeOpen){
                    startMainActivityIntent.putExtra("FORM_NOTICE_OPEN_DATA",
                            (Parcelable) appStartActivity.getIntent().getExtras().getParcelable("FORM_NOTICE_OPEN_DATA"));
                }
            }
        }catch (Exception e){}
    }

    /**
     * 启动mainactivity后从通知携带的数据打开对应界面
     */
    public static void isAppWithNoticeOpen(Activity mainActivity){
        try{
            if(mainActivity.getIntent().getExtras()!=null){
                // When the launch had no notification data, the resulting exception is caught
                // below and only logged, so no screen opens.
                Intent intent = mainActivity.getIntent().getExtras().getParcelable("FORM_NOTICE_OPEN_DATA");
                Class<?> classz = (Class<?>) intent.getExtras().getSerializable("CALL_TO_ACTIVITY");
                //在后台而且退出后从后台进入还是自己定义的界面进入的
                if(classz == ConversationActivity.class){
                    // Same URI as startActivityWithAppIsRuning builds; classes other than the two
                    // handled here open nothing.
                    Intent _intent	= new Intent();
                    _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Uri.Builder builder = Uri
                            .parse("rong://com.dorvaza")
                            .buildUpon();

                    builder.appendPath("conversation")
                            .appendPath(Conversation.ConversationType.PRIVATE
                                    .getName().toLowerCase(Locale.US))
                            .appendQueryParameter("targetId",
                                    intent.getStringExtra("targetId"))
                            .appendQueryParameter("title",
                                    intent.getStringExtra("title"));

                    _intent.setData(builder.build());
                    mainActivity.startActivity(_intent);
                }else if(classz == NotificationMessageActivity.class){
                    // No NEW_TASK flag here, since this starts from an Activity. Only the notices
                    // screen that MyMessageReceiver names is opened: the launcher is exported, so
                    // any other app can put a notice here.
                    Intent _intent = new Intent(mainActivity, classz);
                    _intent.putExtras(intent.getExtras());
                    mainActivity.startActivity(_intent);

                }

            }
        }catch (Exception e){
           // Failures are only logged; the main activity stays as it is.
           AppLogger.e(e.toString());
        }
    }


    /**
     * 判断进程是否运行中
     * @param context
     * @param proessName
     * @return
     */
    public static boolean isProessRunning(Context context,String proessName){
        // Uses exact equality on every listed process and keeps scanning after a match.
        boolean isRun = false;
        ActivityManager am = (ActivityManager)context.
                getSystemService(Context.ACTIVITY_SERVICE);//获取系统的进程管理器
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();

        for(ActivityManager.RunningAppProcessInfo info:lists){
            if(info.processName.equals(proessName)){
                isRun = true;
            }
        }
        return isRun;
    }

    /**
     * 返回某个activity是否已作为任务栈的根activity启动
     */
    public static boolean isExsitMianActivity(Context context, Class<?> cls) {
        // resolveActivity gives null when no activity matches cls, and the result is then false
        // without reading tasks.
        Intent intent = new Intent(context, cls);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the 10 most recent tasks are read, and only each task's root activity is
            // compared, so an instance of cls above a task's root does not count.
            List<ActivityManager.RunningTaskInfo> taskInfoList = manager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

}
