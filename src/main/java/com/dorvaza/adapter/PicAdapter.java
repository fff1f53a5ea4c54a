package com.dorvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvaza.R;

import java.util.List;

public class PicAdapter extends BaseRecyclerViewAdapter {

    /**
     * Sets the base fields directly instead of calling a super constructor taking them. Every list
     * element must be a String picture key, since onBindViewHolder casts it.
     */
    public PicAdapter(Context context, List listModels) {
        this.context = context;
        list = listModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_pic_item, parent, false);
        return  new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        imgLoader.displayImage("https://assets.example/" + (String) list.get(position), ((PicHolder)holder).img, options,
                animateFirstDisplayListener);
    }

    class PicHolder extends RecyclerView.ViewHolder{

        ImageView img;
        public PicHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
