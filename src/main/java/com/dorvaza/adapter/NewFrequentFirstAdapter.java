/*
 * Shows grouped sections, each a letter or mark heading above a four-column grid that another
 * adapter builds from the section's own list. The inner adapter is chosen per section: CarBrand
 * elements go to FrequentBrandAdapter, a "*" codeCase to YiSunsAdapter, and "@" to JubuAdapter.
 * goTo scrolls the outer list to a section by its codeCase. Loading more is off for the outer list
 * and every inner one, so none shows a footer.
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

import com.dorvaza.R;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.SortModel;

import java.util.ArrayList;
import java.util.List;

public class NewFrequentFirstAdapter extends LoadMoreRecyclerViewAdapter {

    public NewFrequentFirstAdapter(final Context context, List list, ReloadListener reloadListener) {
        super(context, list, reloadListener);
        setLoadmore(false);
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.new_more_brand_item, parent, false);
    }

    @Override
    public View setHeadLayout(ViewGroup parent) {
        return null;
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void bindData(RecyclerView.ViewHolder viewHolder, int position) {
        SortModel sortModel = (SortModel) list.get(position);
        try {
            LoadMoreRecyclerViewAdapter adapter = null;
            // The first element's type is checked before the codeCase, so a brand section goes to
            // the brand grid whatever its mark.
            if (sortModel.list.get(0) instanceof CarBrand) {
                adapter = new FrequentBrandAdapter(context, sortModel.list, null);
            } else if("*".equals(sortModel.codeCase)){
                adapter = new YiSunsAdapter(context,sortModel.list,null);
            }else if("@".equals(sortModel.codeCase))
                adapter = new JubuAdapter(context,sortModel.list,null);
            ((NewBrandHolder) viewHolder).recyclerView.setLayoutManager(new GridLayoutManager(context,4));
            ((NewBrandHolder) viewHolder).codeCase.setText(sortModel.codeCase);
            ((NewBrandHolder) viewHolder).codeCase.setVisibility(View.VISIBLE);
            // If the section list is empty, get(0) above throws; if no branch matched, adapter is
            // null and this call throws. Either way the catch hides the heading.
            adapter.setLoadmore(false);
            ((NewBrandHolder) viewHolder).recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            ((NewBrandHolder) viewHolder).codeCase.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new NewBrandHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    class NewBrandHolder extends RecyclerView.ViewHolder {

        TextView codeCase;
        RecyclerView recyclerView;

        public NewBrandHolder(View itemView) {
            super(itemView);
            codeCase = (TextView) itemView.findViewById(R.id.codeCase);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.list);
        }
    }

    /**
     * Scans sections in order and scrolls the first one whose codeCase matches to the top with no
     * offset; with no header or footer, the list index equals the adapter position. If nothing
     * matches, the scroll stays as it is. The cast needs a LinearLayoutManager, or a subclass of
     * it, on the given view.
     */
    public void goTo(String codeCase, RecyclerView mRecyclerView) {
        for (int i= 0; i < list.size(); i++) {
            SortModel sortModel = (SortModel) list.get(i);
            if (codeCase.equals(sortModel.codeCase)) {
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    private List<CarBrand> carBrandList = new ArrayList<CarBrand>();

    public List<CarBrand> getMultiSelectList() {
        return carBrandList;
    }
}
