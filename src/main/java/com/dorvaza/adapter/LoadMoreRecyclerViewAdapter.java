/*
 * Base adapter that lays out a list with an optional header row at the top and an optional footer
 * row at the end that reports paging progress. Subclasses supply item and header views and holders
 * and bind one item at a time, while the base maps positions to list indexes, picks view types,
 * counts rows and binds the footer from the shared LoadingState. Callers feed pages through
 * loadedData or setData and move the footer through setState; a footer tap in the error state sets
 * loading and asks the ReloadListener to fetch again.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorvaza.R;
import com.dorvaza.model.LoadingState;
import com.dorvaza.util.AnimateFirstDisplayListener;

import java.util.List;

public abstract class LoadMoreRecyclerViewAdapter extends RecyclerView.Adapter {

    private ReloadListener reloadListener;
    /**
     * Item, footer and header type codes. onCreateViewHolder treats any code that is neither item
     * nor footer as a header.
     */
    private int viewTypeItem = 0;
    private int viewTypeFooter = 1;
    private int viewTypeHeader = 2;
    /**
     * On by default, so every subclass shows a footer unless it calls setLoadmore(false).
     */
    private boolean loadMore = true;
    private boolean useHeader = false;
    /**
     * Starts null; until setState is called, bindFooter falls to its last branch and shows the
     * progress bar.
     */
    public LoadingState state;
    protected ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions headOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true)
            .showImageOnFail(R.drawable.head_default)
            .showImageForEmptyUri(R.drawable.head_default)
            .showImageOnLoading(R.drawable.head_default)
            .build();
    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.btn_gery_sel)
            .showImageOnLoading(R.drawable.btn_gery_sel)
            .showImageOnFail(R.drawable.btn_gery_sel)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true)
            .build();
    /**
     * Held by reference. addList and loadedData call addAll on it, so it must be mutable, and the
     * caller's own list changes too.
     */
    public List list;
    public Context context;

    public LoadMoreRecyclerViewAdapter(final Context context, List list, ReloadListener reloadListener) {
        this.list = list;
        this.context = context;
        this.reloadListener = reloadListener;
    }

    public LoadingState getState() {
        return state;
    }

    public void setLoadmore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean getLoadmore() {
        return loadMore;
    }

    public boolean isLoadmore() {
        return loadMore;
    }

    public boolean getUseHeader(){
        return useHeader;
    }

    public void setUseHeader(boolean useHeader) {
        this.useHeader =useHeader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == viewTypeItem) {
            viewHolder = getItemHolder(setItemLayout(parent));
        } else if (viewType == viewTypeFooter){
            View footer = LayoutInflater.from(context).inflate(R.layout.x_list_footer, parent, false);
            viewHolder = new FooterHolder(footer);
        }else{
            viewHolder = getHeaderHolder(setHeadLayout(parent));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(useHeader&&position==0) {
            bindHeader(viewHolder);
        }else {
            // The footer sits one past the last item, shifted by one when a header is used; for
            // example, 5 items with a header put the footer at position 6.
            if(loadMore&&position==list.size()+(useHeader?1:0)) {
                bindFooter(viewHolder);
                // In a staggered grid the footer is made full width here, because that manager has
                // no span lookup like the grid case below.
                if (viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
                    layoutParams.setFullSpan(true);
                }
            }else {
                bindData(viewHolder, position-(useHeader?1:0));
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read at attach time, so it must be set on the RecyclerView before
        // this adapter is; a grid manager set later gets no span lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes the whole row and every other row, header included, takes
                    // one span; in a 4-column grid the footer fills one full line.
                    return getItemViewType(position) == viewTypeFooter ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    private void bindFooter(RecyclerView.ViewHolder viewHolder) {
        FooterHolder footerHolder = (FooterHolder) viewHolder;
        // End shows the end-of-list text and error shows the tap-to-retry text. Loading and any
        // other state, null included, show only the progress bar.
        if (state == LoadingState.end) {
            footerHolder.progressBar.setVisibility(View.GONE);
            footerHolder.footerPs.setText("已经是最后一条了");
            footerHolder.footerPs.setVisibility(View.VISIBLE);
        } else if (state == LoadingState.error) {
            footerHolder.progressBar.setVisibility(View.GONE);
            footerHolder.footerPs.setText("网络错误，点击重新加载");
            footerHolder.footerPs.setVisibility(View.VISIBLE);
        } else if (state == LoadingState.loading) {
            footerHolder.footerPs.setVisibility(View.GONE);
            footerHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            footerHolder.footerPs.setVisibility(View.GONE);
            footerHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Follows the same position rules as onBindViewHolder: header at 0 when used, footer right
        // after the last item when loadMore is on, items everywhere else.
        return useHeader&&position==0?viewTypeHeader:(loadMore&&position==list.size()+(useHeader?1:0))?viewTypeFooter:viewTypeItem;
    }

    @Override
    public int getItemCount() {
        int count = list.size();
        // An empty list reports no rows, so neither header nor footer shows. Otherwise, for
        // example, 5 items with loadMore and a header give 7 rows.
        if (list.size() == 0) {
            count = 0;
        } else {
            if (loadMore) {
                count += 1;
            }
            if(useHeader){
                count +=1;
            }
        }
        return count;
    }

    public void setData(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List getData () {
        return list;
    }

    public void setState(LoadingState state) {
        this.state = state;
        // A list of 1 to 9 items forces end whatever state was passed, so a short first page shows
        // the end text. An empty list, or one of 10 or more items, keeps the given state.
        if (list != null && list.size() < 10 && list.size() > 0) {
            this.state = LoadingState.end;
        }
        notifyDataSetChanged();
    }

    public void addList(List list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public abstract View setItemLayout(ViewGroup parent);

    public abstract View setHeadLayout(ViewGroup parent);

    public abstract void bindHeader(RecyclerView.ViewHolder viewHolder);

    public abstract void bindData(RecyclerView.ViewHolder viewHolder, int position);

    public abstract RecyclerView.ViewHolder getItemHolder(View view);

    public abstract RecyclerView.ViewHolder getHeaderHolder(View view);

    /**
     * 更新新数据
     */
    public void refresh(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void loadedData(int page, List list) {
        // Page 1 replaces the list; any other page appends to the current one.
        if (page == 1) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        // Goes through setState, so a short list turns into end right away; a later page is
        // judged by its own size, as the appended list is longer than any one page.
        setState(list.size() < 10 ? LoadingState.end : LoadingState.normal);
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        View progressBar;
        TextView footerPs;

        public FooterHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.refresh);
            footerPs = (TextView) itemView.findViewById(R.id.footer_ps);
            footerPs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the error state reacts. Setting loading first redraws the footer with
                    // the progress bar, so a second tap before the result arrives does nothing.
                    // The reload listener must be non-null wherever a footer can show.
                    if (state == LoadingState.error) {
                        setState(LoadingState.loading);
                        reloadListener.reload();
                    }
                }
            });
        }

    }
}
