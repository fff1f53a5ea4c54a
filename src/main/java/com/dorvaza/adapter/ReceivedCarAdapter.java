/*
 * Lists received car requests, each row showing a formatted date, a labelled customer name and
 * phone, and a brand logo loaded from a remote path. Tapping a row opens ScanCarInfoActivity with
 * the request id and logo as extras. Load-more is turned off and no header is used.
 */
package com.dorvaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.model.IntentInfo;
import com.dorvaza.model.ReceivedCarModel;
import com.dorvaza.ui.ScanCarInfoActivity;
import com.dorvaza.util.IntentUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReceivedCarAdapter extends LoadMoreRecyclerViewAdapter {


    public ReceivedCarAdapter(Context context, List listModels, ReloadListener reloadListener) {
        super(context, listModels, reloadListener);
        setLoadmore(false);
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.received_car_ingfo_item, parent, false);
    }

    @Override
    public View setHeadLayout(ViewGroup parent) {return null;}

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {

    }

    /**
     * Reads optime as 14 digits: four for the year, then two each for month, day, hour, minute and
     * second, with no separators.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
    /**
     * Output keeps only year, month and day, so the time of day from optime is dropped.
     */
    private SimpleDateFormat useformat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        ReceivedHolder mHolder = (ReceivedHolder) holder;
        final ReceivedCarModel model = (ReceivedCarModel) list.get(position);

        // If optime is null or does not parse, the time text is left empty on this holder.
        try {
            Date date = format.parse(model.getOptime());
            String time = useformat.format(date);
            mHolder.time.setText(time);
        } catch (Exception e) {
            mHolder.time.setText("");
            e.printStackTrace();
        }

        // Labels are prefixed as is; a null name or phone shows as the text null after its label.
        mHolder.name.setText("客户姓名：" + model.getNickname());
        mHolder.phone.setText("客户电话：" + model.getPhone());

        // The image address is a fixed base plus the model's logo key; the base class's loader,
        // options and listener do the fetching.
        imageLoader.displayImage("https://assets.example/" + model.brand_logo, mHolder.img, options, animateFirstListener);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be an Activity for this cast; the id becomes text by joining it to
                // an empty string.
                IntentUtil.startActivity((Activity) context, ScanCarInfoActivity.class,
                        new IntentInfo("id", "" + model.getPre_buy_id()),
                        new IntentInfo("logo", model.getBrand_logo())
                );
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new ReceivedHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    /**
     * Looks the four row views up once per created row.
     */
    class ReceivedHolder extends RecyclerView.ViewHolder{

        TextView name;
        TextView time ;
        TextView phone ;
        ImageView img;

        public ReceivedHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.send_time);
            phone = (TextView) view.findViewById(R.id.phone);
            img = (ImageView) view.findViewById(R.id.img);

        }

    }
}
