/*
 * Lists car records with date, brand name, first photo and frame number, with no header row. What
 * a tap does depends on the source given to the constructor. Source 1 returns the record id as the
 * Activity result, and 2 opens AddCarInfoActivity with the id and the record as JSON. Source 3
 * posts the record on RxBus and closes the screen, and any other value does nothing.
 */
package com.dorvaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.model.CarRecordModel;
import com.dorvaza.ui.car.AddCarInfoActivity;
import com.dorvaza.util.ImageLoderUtils;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CarRecordAdapter extends LoadMoreRecyclerViewAdapter {

    /**
     * operate_date arrives in this compact pattern and is shown through useformat, so only its
     * yyyy-MM-dd part is displayed.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
    private SimpleDateFormat useformat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Chosen by the caller and read on every tap by the switch in bindData.
     */
    private int mSource = 0;

    /**
     * 构造方法
     *
     * @param context
     * @param list
     * @param reloadListener
     * @param source
     */
    public CarRecordAdapter(Context context, List list, ReloadListener reloadListener, int source) {
        super(context, list, reloadListener);
        this.mSource = source;
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.car_record_item, parent, false);
    }

    @Override
    public View setHeadLayout(ViewGroup parent) {
        return null;
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, final int position) {
        RecordHolder recordHolder = (RecordHolder) holder;
        final CarRecordModel model = (CarRecordModel) list.get(position);

        // An unparsable date is printed and leaves timeTV empty for this row.
        try {
            Date date = format.parse(model.getOperate_date());
            String time = useformat.format(date);
            recordHolder.timeTV.setText(time);
        } catch (ParseException e) {
            recordHolder.timeTV.setText("");
            e.printStackTrace();
        }

        recordHolder.nameTV.setText(model.getBrand_name());

        // part_pic holds photo paths separated by backticks, and only the first one is shown.
        String[] pics = model.getPart_pic().split("`");
        if (pics.length > 0) {
            ImageLoderUtils.load(context, pics[0], recordHolder.photoIV);
        }


        recordHolder.codeTV.setVisibility(TextUtils.isEmpty(model.getCar_sn()) ? View.GONE : View.VISIBLE);//车架号为空时隐藏
        // In the empty case the text is cleared too; otherwise the number is shown after the 车架号
        // label.
        recordHolder.codeTV.setText(TextUtils.isEmpty(model.getCar_sn()) ? "" : "车架号：" + model.getCar_sn());

        recordHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (mSource) {
                    case 1:
                        Intent intent = new Intent();
                        // The id is sent as a string extra under "id".
                        intent.putExtra("id", model.getId() + "");
                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();
                        break;
                    case 2:
                        // The whole record is handed on as fastjson text together with its id.
                        AddCarInfoActivity.gotoAddCarInfoActivityInfo(context, model.getId() + "", JSON.toJSONString(model));
                        break;
                    case 3:
                        RxBus.get().send(RxBusCode.CAR_INFO_ITEM, model);
                        ((Activity) context).finish();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new RecordHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, so they are null before it runs.
     */
    class RecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photoIV)
        ImageView photoIV;
        @BindView(R.id.logoIV)
        ImageView logoIV;
        //名字
        @BindView(R.id.nameTV)
        TextView nameTV;
        //时间
        @BindView(R.id.timeTV)
        TextView timeTV;
        @BindView(R.id.codeTV)
        TextView codeTV;

        RecordHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
