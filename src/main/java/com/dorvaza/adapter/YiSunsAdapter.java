/*
 * Lists plain strings as tappable names. Tapping one opens FrequentByConditionActivity with type 3
 * and that string as the condition. No header is used, and the load-more setting stays as the base
 * class has it.
 */
package com.dorvaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.model.IntentInfo;
import com.dorvaza.ui.FrequentByConditionActivity;
import com.dorvaza.util.IntentUtil;

import java.util.List;

public class YiSunsAdapter extends LoadMoreRecyclerViewAdapter {


    public YiSunsAdapter(Context context, List list, ReloadListener reloadListener) {
        super(context, list, reloadListener);
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.yisun_item, parent, false);
    }

    @Override
    public View setHeadLayout(ViewGroup parent) {
        return null;
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        // Each list item must be a String. It is captured final and the listener is replaced on
        // every bind, so a reused holder opens with its current row's text.
        final String s = (String) list.get(position);

        ((YisunHolder)holder).name.setText(s);

        ((YisunHolder)holder).name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be an Activity for this cast; the type goes as the text 3, not as a
                // number.
                IntentUtil.startActivity((Activity) context, FrequentByConditionActivity.class ,
                        new IntentInfo("type","3"),
                        new IntentInfo("condition",s));
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new YisunHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    /**
     * Looks the single name view up once per created row.
     */
    class YisunHolder extends RecyclerView.ViewHolder{
        TextView name;
        public YisunHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
