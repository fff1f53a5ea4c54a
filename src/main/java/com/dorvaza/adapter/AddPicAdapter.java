/*
 * Lists locally picked images plus a trailing add cell while fewer than max images are held. The
 * adapter changes the caller's list directly: the close button removes an entry, and tapping the
 * add cell opens PictureSelector with the current list preselected. The hosting Activity then
 * takes the picked images from the picker's result.
 */
package com.dorvaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvaza.R;
import com.dorvaza.util.GlideEngine;

import java.util.List;

/**
 * 图片适配器
 */
public class AddPicAdapter extends BaseRecyclerViewAdapter {

    /**
     * Cap on picked images, and also the largest item count, at which the add cell disappears.
     */
    private int max = 1;

    public AddPicAdapter(Context context, List list, int max) {
        this.context = context;
        this.list = list;
        this.max = max;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_pic_item, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PicViewHolder picViewHolder = (PicViewHolder) holder;
        // Position list.size() is one past the last image, so it can only be the trailing add
        // cell. getItemCount includes that cell only while fewer than max images are held.
        if (position == list.size()) {
            picViewHolder.addView.setVisibility(View.VISIBLE);
            picViewHolder.closeView.setVisibility(View.GONE);
            picViewHolder.img.setVisibility(View.GONE);
        } else {
            LocalMedia model = (LocalMedia) list.get(position);
            // LocalMedia paths are plain file paths, so they are turned into a file URL for the
            // image loader.
            imgLoader.displayImage("file:///" + model.getPath(), picViewHolder.img, options,
                    animateFirstDisplayListener);
            picViewHolder.addView.setVisibility(View.GONE);
            picViewHolder.img.setVisibility(View.VISIBLE);
            picViewHolder.closeView.setVisibility(View.VISIBLE);
            picViewHolder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is used here, and notifyDataSetChanged
                    // rebinds every row so later clicks get fresh positions.
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        picViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a single item, position 0 opens the gallery: for an empty list that is the
                // add cell, and with max 1 and one image it lets the user pick again. Otherwise
                // only position list.size() opens it, so once max images are held no tap opens it.
                int checkPosition = getItemCount() == 1 ? 0 : list.size();
                if (position == checkPosition) {
                    // context must be an Activity, because the picker delivers its result there
                    // under CHOOSE_REQUEST. The current list is passed in as the preselection.
                    PictureSelector.create((Activity) context)
                            .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.get())
                            .theme(R.style.picture_default_style)
                            .isCamera(true)
                            .showCropFrame(true)
                            .showCropGrid(true)
                            .previewImage(true)
                            .enableCrop(false)
                            .withAspectRatio(1, 1)
                            .maxSelectNum(max)
                            .scaleEnabled(true)
                            .selectionMedia(list)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example with max 3: an empty or null list gives 1, two images give 3 (two plus the add
        // cell), and three or more give 3 with no add cell.
        return list == null || list.size() == 0 ? 1 : list.size() < max ? list.size() + 1 : max;
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        View closeView;
        View addView;

        public PicViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            closeView = itemView.findViewById(R.id.close_view);
            addView = itemView.findViewById(R.id.add_view);
        }
    }
}
