/*
 * Renders a custom chat message that carries a car record. The message content is a JSON string,
 * and each callback parses it with fastjson into a CarInfoMessageModel. newView inflates the item
 * layout and stores a ViewHolder in the view's tag. bindView reads that tag back to fill the text,
 * code and image views, so it relies on getting a view that newView created. getContentSummary
 * builds the short text for the conversation list, and onItemClick opens AddCarInfoActivity with
 * the car id and the sender's user id.
 */
package com.dorvaza.ui.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.ui.car.AddCarInfoActivity;
import com.dorvaza.util.ImageLoderUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = CarInfoMessage.class)
public class CarInfoMessageItemProvider extends IContainerItemProvider.MessageProvider<CarInfoMessage> {
    /**
     * Caches the four child views looked up once in newView, so bindView does not search the
     * layout on every bind.
     */
    class ViewHolder {
        TextView message;
        TextView title_tv;
        TextView code_tv;
        ImageView car_info_iv;
    }


    @Override
    public void bindView(View v, int position, CarInfoMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();


        // Sent messages get the right-side bubble and received ones the left-side bubble. The
        // background is set on every bind because a reused view may have shown a message in the
        // other direction.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            v.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            v.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // The JSON is parsed on each bind, and fastjson maps its fields by name onto
        // CarInfoMessageModel.
        CarInfoMessageModel carInfoMessageModel = JSONObject.parseObject(content.getContent(), CarInfoMessageModel.class);
        holder.message.setText(carInfoMessageModel.getContent());
        holder.title_tv.setText(carInfoMessageModel.getTitle());
        // An empty or null code hides the code line. The text is also cleared so a reused view
        // keeps no code from an earlier message.
        if (TextUtils.isEmpty(carInfoMessageModel.getCode())) {
            holder.code_tv.setText("");
            holder.code_tv.setVisibility(View.GONE);

        } else {
            holder.code_tv.setText(carInfoMessageModel.getCode());
            holder.code_tv.setVisibility(View.VISIBLE);

        }
        // The image is loaded on every bind, so a reused view shows the current message's picture.
        ImageLoderUtils.load(XApplication.getInstance().getApplicationContext(), carInfoMessageModel.getImageUrl(), holder.car_info_iv);
    }

    @Override//这是在会话列表中 显示的内容
    public Spannable getContentSummary(CarInfoMessage data) {
        CarInfoMessageModel carInfoMessageModel = JSONObject.parseObject(data.getContent(), CarInfoMessageModel.class);
        // Joins content and title with one space, so content "A" and title "B" give "A B". A null
        // field is concatenated as the text null.
        return new SpannableString(carInfoMessageModel.getContent() + " " + carInfoMessageModel.getTitle());
    }

    @Override
    public void onItemClick(View view, int position, CarInfoMessage content, UIMessage message) {
        AppLogger.e("-------------------------------------点击了 自定义消息");
        CarInfoMessageModel carInfoMessageModel = JSONObject.parseObject(content.getContent(), CarInfoMessageModel.class);

       // The car id is converted to a string by concatenation. It is passed along with the
       // sender's user id, which comes from the wrapped message.
       AddCarInfoActivity.gotoAddCarInfoActivityInfoChat(XApplication.getInstance(),carInfoMessageModel.getCar_info_id()+"",message.getMessage().getSenderUserId());
    }

    @Override//这是必须有的  view是布局 对应是bindView里面的view
    public View newView(Context context, ViewGroup group) {
        // With a null parent, the layout params of the XML root are not resolved against group.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_carinfo_char, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.content_tv_1);
        holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
        holder.code_tv = (TextView) view.findViewById(R.id.code_tv);
        holder.car_info_iv = (ImageView) view.findViewById(R.id.car_info_iv);
        view.setTag(holder);
        return view;
    }


}
