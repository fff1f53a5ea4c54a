/*
 * Shows groups of brands or frequent sellers as rows, each with a heading and a four-column grid
 * run by its own inner adapter, under an optional header grid of commonly used entries. The type
 * of each row's first element decides its inner adapter. In multi-select mode, brand taps are
 * gathered into carBrandList, which getMultiSelectList returns. mType, multiSelect and
 * mDataCarBrands are read when a row binds, so they must be set before that.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaza.R;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.CommonlyUsedModel;
import com.dorvaza.model.FrequentSellerModel;
import com.dorvaza.model.SortModel;
import com.dorvaza.util.SelecteAction;

import java.util.ArrayList;
import java.util.List;

public class NewMoreBrandAdapter extends LoadMoreRecyclerViewAdapter {


    /**
     * Rebuilt on each header bind and kept so setmHeaderList can refresh it; null until the header
     * first binds.
     */
    private NewFrequentFirstHeadGridAdapter newFrequentFirstHeadGridAdapter;
    private boolean multiSelect;     //是否能多选

    /**
     * Shared by the selection action of every row, so picks survive scrolling and rebinding;
     * contains keeps each brand in it at most once.
     */
    private List<CarBrand> carBrandList = new ArrayList<>();

    public NewMoreBrandAdapter(Context context, List list, ReloadListener reloadListener) {
        super(context, list, reloadListener);
        setLoadmore(false);
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * Read when each brand row binds, so a change reaches only rows bound afterwards.
     */
    private int mType = 0;
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public List<CarBrand> getmDataCarBrands() {
        return mDataCarBrands;
    }

    public void setmDataCarBrands(List<CarBrand> mDataCarBrands) {
        this.mDataCarBrands = mDataCarBrands;
    }

    /**
     * Passed as is to each multi-select BrandMainAdapter; null until set.
     */
    private List<CarBrand> mDataCarBrands;
    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.new_more_brand_item, parent, false);
    }

    @Override
    public View setHeadLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.activity_frequent_seller_head, parent, false);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        MyHeaderHolder   myHeaderHolder = (MyHeaderHolder) holder;
        // A new inner adapter is made on every header bind, over mHeaderList and with no reload
        // listener.
        newFrequentFirstHeadGridAdapter = new NewFrequentFirstHeadGridAdapter(context,mHeaderList,null);
        newFrequentFirstHeadGridAdapter.setMax(8);
        newFrequentFirstHeadGridAdapter.setLoadmore(false);
        myHeaderHolder.gridRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        myHeaderHolder.gridRecyclerView.setAdapter(newFrequentFirstHeadGridAdapter);
        newFrequentFirstHeadGridAdapter.notifyDataSetChanged();
    }


    private List<CommonlyUsedModel> mHeaderList = new ArrayList<>();

    public void setmHeaderList(List<CommonlyUsedModel>   mHeaderList) {

        // Refills the existing list in place rather than replacing it, so the header adapter built
        // over it keeps the same list object; the refresh is skipped before the header first
        // binds.
        this.mHeaderList.clear();
        this.mHeaderList.addAll(mHeaderList) ;
        if(newFrequentFirstHeadGridAdapter!=null)
            newFrequentFirstHeadGridAdapter.notifyDataSetChanged();

    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, final int position) {
        // Each item must be a SortModel; this cast is outside the try, so any other type throws.
        final SortModel model = (SortModel ) list.get(position);

        LoadMoreRecyclerViewAdapter  adapter= null;

        // An empty inner list makes get(0) throw. An element of neither type leaves adapter null,
        // so setLoadmore throws. Either way the catch hides the heading and the grid for that row.
        try {

            // The first element alone picks the adapter for the whole row: CarBrand gives brand
            // cells, FrequentSellerModel gives seller cells.
            if(model.list.get(0) instanceof  CarBrand ){
                adapter =  new BrandMainAdapter(context, model.list, null,mType);

                if(multiSelect){
                    ((BrandMainAdapter)adapter).setmDataCarBrands(mDataCarBrands);
                    ((BrandMainAdapter)adapter).setMultiSelect(true);
                    ((BrandMainAdapter)adapter).setAction(new SelecteAction() {
                        @Override
                        public void doAction(boolean isSelect, CarBrand carBrand) {
                            // Selecting adds the brand only if absent; deselecting removes one
                            // equal entry and does nothing when none is there.
                            if(isSelect){
                                if(!carBrandList.contains(carBrand))
                                    carBrandList.add(carBrand);
                            }else {
                                carBrandList.remove(carBrand);

                            }
                        }
                    });
                    adapter.notifyDataSetChanged();
                }

            }else if(model.list.get(0) instanceof  FrequentSellerModel ){
                adapter= new FrequentSellerAdapter(context, model.list, null);
            }

            ((NewBrandHolder)holder).codeCase.setText(model.codeCase);
            ((NewBrandHolder)holder).codeCase.setVisibility(View.VISIBLE);

            adapter.setLoadmore(false);
            ((NewBrandHolder)holder).recyclerView.setLayoutManager(new GridLayoutManager(context,4));
            ((NewBrandHolder)holder).recyclerView.setAdapter(adapter);
        }catch (Exception e){
            ((NewBrandHolder)holder).codeCase.setVisibility(View.GONE);
            ((NewBrandHolder)holder).recyclerView.setAdapter(null);
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new NewBrandHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return new MyHeaderHolder(view);
    }

    /**
     * 点击跳转到相应位置
     *
     * @param str
     * @param mRecyclerView
     */
    public void goTo(String str, RecyclerView mRecyclerView) {

        // Linear search for the first row whose heading equals str; str must not be null, and with
        // no match nothing scrolls.
        for(int i=0;i<list.size();i++){
            // One is added to skip the header row when it is used, e.g. a match at index 2 scrolls
            // to adapter position 3 with offset 0; the layout manager must be a
            // LinearLayoutManager or a subclass.
            if(str.equals(((SortModel ) list.get(i)).codeCase)){
                ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i + (getUseHeader() ? 1 : 0), 0);
                break;
            }
        }

    }


    class NewBrandHolder extends RecyclerView.ViewHolder {
        TextView codeCase;
        RecyclerView recyclerView;
        public NewBrandHolder(View itemView) {
            super(itemView);
            codeCase = (TextView) itemView.findViewById(R.id.codeCase) ;
            recyclerView = (RecyclerView) itemView.findViewById(R.id.list);
        }

    }

    class MyHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gridRecyclerView)
        RecyclerView gridRecyclerView;

        public MyHeaderHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Returns the live selection list, so later picks and removals show in it.
     */
    public List<CarBrand> getMultiSelectList(){
        return carBrandList;
    }

}
