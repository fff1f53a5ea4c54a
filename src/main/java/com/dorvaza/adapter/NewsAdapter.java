/*
 * Lists news items, each row showing a NewsModel's content, type and time in three text views. No
 * header is used: the header layout and holder are null and bindHeader does nothing. The load-more
 * setting is left as the base class has it.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.model.NewsModel;

import java.util.List;

/**
 * 相关新闻的实现
 */
public class NewsAdapter extends LoadMoreRecyclerViewAdapter {
    public NewsAdapter(Context context, List listModels, ReloadListener reloadListener) {
        super(context, listModels, reloadListener);
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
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
        NewsHolder mHolder = (NewsHolder)holder;
        // Each list item must be a NewsModel, or the cast throws.
        NewsModel model = (NewsModel)list.get(position);
        mHolder.mContent.setText(model.getContent());
        mHolder.mNewsType.setText(model.getType());
        mHolder.mTime.setText(model.getTime());
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new NewsHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    /**
     * Looks the three text views up once per created row, so bindData only sets their text.
     */
    class NewsHolder extends RecyclerView.ViewHolder{

        TextView mNewsType;
        TextView mContent;
        TextView mTime;

        public NewsHolder(View view) {
            super(view);
            mNewsType = (TextView)view.findViewById(R.id.news_type);
            mContent = (TextView) view.findViewById(R.id.content);
            mTime = (TextView)view.findViewById(R.id.time);
        }
    }
}
