/*
 * Wraps the RongIM chat kit in two jobs: opening a private chat, and sending a car record to a
 * user as a custom CarInfoMessage. The record is copied into a CarInfoMessageModel and turned into
 * JSON with fastjson. That JSON is wrapped in a private-conversation Message addressed to the user
 * id as a string, and then sent. Unless the caller asks otherwise, the chat screen opens
 * afterwards. Send results are only logged.
 */
package com.dorvaza.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.AppLogger;
import com.dorvaza.model.CarRecordModel;
import com.dorvaza.ui.message.CarInfoMessage;
import com.dorvaza.ui.message.CarInfoMessageModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class MessageUtils {

    private static final String TAG = "MessageUtils";

    public static void startCatMessage(final Context context, String memberId, String userName, String headIM) {
        // When RongIM.getInstance() returns null, nothing happens and no chat opens.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(context, memberId, userName);
        }
    }

    public static void sendCarInfoMessage(final Context context, long toUserID, String toUserName, CarRecordModel carRecordModel) {
        // Opens the chat after sending, which is the same as passing true for isShowChat.
        sendCarInfoMessage(context,toUserID, toUserName, carRecordModel,true);
    }
    public static void sendCarInfoMessage(final Context context, long toUserID, String toUserName, CarRecordModel carRecordModel,boolean isShowChat) {
        IRongCallback.ISendMessageCallback sendMessageCallback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                AppLogger.e("发送成功!");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                AppLogger.e(errorCode.getMessage());
            }
        };

        // Brand name followed by the car serial, or by nothing when the serial is empty. A brand
        // "X" with an empty serial gives "X". It feeds the log line below.
        String content = carRecordModel.getBrand_name() + "" + (TextUtils.isEmpty(carRecordModel.getCar_sn()) ? "" : carRecordModel.getCar_sn());
        // Part pictures arrive as one backtick-separated string, which must be non-null.
        // "a.jpg`b.jpg" gives "a.jpg". A lone "`" splits into zero pieces, which is why the length
        // check keeps imageUrl as "".
        String[] pics = carRecordModel.getPart_pic().split("`");
        String imageUrl = "";
        if (pics.length > 0) {
            imageUrl = pics[0];
        }
        CarInfoMessageModel carInfoMessageModel = new CarInfoMessageModel();
        carInfoMessageModel.setCar_info_id(carRecordModel.getId());
        carInfoMessageModel.setCode(carRecordModel.getCar_sn());
        carInfoMessageModel.setImageUrl(imageUrl);
        carInfoMessageModel.setContent(carRecordModel.getBrand_name());
        carInfoMessageModel.setTitle("车辆信息");

        CarInfoMessage carInfoMessage = CarInfoMessage.
                obtain(JSONObject.toJSONString(carInfoMessageModel));
        AppLogger.e(content + "--" + imageUrl + "----" + carRecordModel.getId());
        // The numeric id becomes the target id as a string, so 42 becomes "42".
        Message myMessage = Message.obtain(toUserID + "", Conversation.ConversationType.PRIVATE, carInfoMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, sendMessageCallback);

        // The chat opens as soon as sendMessage returns, without waiting for the callback, so it
        // can show before the send has finished.
        if(isShowChat)
            RongIM.getInstance().startPrivateChat(context, toUserID + "", toUserName + "");
    }
}
