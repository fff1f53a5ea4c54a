/*
 * Shows car brands as logo and name rows and, on each tap that passes LoginUtil's check, decides
 * what picking a brand means. mType 1, or 2 and 3, post the brand on RxBus under different codes
 * and close the screen. Otherwise, multi-select mode toggles a check mark and reports it through
 * SelecteAction. Single-select either returns the brand as the Activity result when the launching
 * intent has select set, or opens SellerByConditionActivity. mDataCarBrands carries brands chosen
 * earlier so their rows appear checked.
 */
package com.dorvaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.model.CarBrand;
import com.dorvaza.ui.seller.SellerByConditionActivity;
import com.dorvaza.util.ImageLoderUtils;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.SelecteAction;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

import java.util.List;

/**
 * 品牌选择
 */
public class BrandMainAdapter extends LoadMoreRecyclerViewAdapter {

    /**
     * -1 means no cap on rows; setMax limits the count to max.
     */
    private int max = -1;
    private boolean multiSelect;
    /**
     * Brands selected before this list was shown. A matching id marks a row selected on bind, and
     * deselecting that brand removes its entry.
     */
    private List<CarBrand> mDataCarBrands;
    private SelecteAction action;

    private int mType = 0;

    public BrandMainAdapter(Context context, List list, ReloadListener reloadListener) {
        super(context, list, reloadListener);
    }
    public BrandMainAdapter(Context context, List list, ReloadListener reloadListener, int mType) {
        super(context, list, reloadListener);
        this.mType = mType;
    }
    public List<CarBrand> getmDataCarBrands() {
        return mDataCarBrands;
    }

    public void setmDataCarBrands(List<CarBrand> mDataCarBrands) {
        this.mDataCarBrands = mDataCarBrands;
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.brand_item, parent, false);
    }

    public void setMultiSelect(boolean s) {
        this.multiSelect = s;
    }

    public void setAction(SelecteAction action) {
        this.action = action;
    }

    @Override
    public View setHeadLayout(ViewGroup parent) {
        return null;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public int getItemCount() {
        // Example: max 8 with 20 brands gives 8 rows, and with 5 brands gives 5; -1 defers to the
        // base count.
        return max == -1 ? super.getItemCount() : list.size() < max ? list.size() : max;
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void bindData(final RecyclerView.ViewHolder holder, final int position) {
        final BrandHolder brandHolder = (BrandHolder) holder;
        final CarBrand carBrand = (CarBrand) list.get(position);
        ImageLoderUtils.load(context, carBrand.getLogo(), brandHolder.img);
        brandHolder.name.setText(carBrand.getName());
        brandHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.isAuthenticationToAuthentication(context)) {
                    if (mType == 1) {
                        AppLogger.e("-----------------------");
                        RxBus.get().send(RxBusCode.SELECT_BRAND_ADD_COMMODITY, carBrand);
                        ((Activity) context).finish();

                    }else if (mType == 2 || mType == 3) {
                        AppLogger.e("-----------------------");
                        RxBus.get().send(RxBusCode.SELECT_BRAND_MY_SELECT_COMMODITY, carBrand);
                        ((Activity) context).finish();

                    } else if (multiSelect) {
                        // Visibility is set from the state before the toggle, so a selected brand
                        // hides its mark and an unselected one shows it. The action receives the
                        // new state.
                        brandHolder.select_ico.setVisibility(carBrand.isSelected() ? View.GONE : View.VISIBLE);
                        if (action != null) {
                            action.doAction(!carBrand.isSelected(), carBrand);
                        }
                        // Runs before the flag flips, so it only removes the brand from
                        // mDataCarBrands when the brand is being deselected. Without this,
                        // isSelectedCarBrands would mark it again on the next bind.
                        deleteSelectedCarBrands(carBrand);
                        ((CarBrand) list.get(position)).setSelected(carBrand.isSelected() ? false : true);
                    } else {
                        // select in the launching intent chooses result mode: the brand's id, logo
                        // and name go back to the caller instead of a seller list opening.
                        boolean flag = ((Activity) context).getIntent().getBooleanExtra("select", false);
                        if (flag) {
                            Intent intent = new Intent();
                            intent.putExtra("brand_id", carBrand.getId() + "");
                            intent.putExtra("pic", carBrand.getLogo());
                            intent.putExtra("name", carBrand.getName());
                            ((Activity) context).setResult(Activity.RESULT_OK, intent);
                            ((Activity) context).finish();
                        } else {
                            // mType 4 is passed through as 4; any other value reaching here is
                            // sent as 1.
                            SellerByConditionActivity.gotoSellerByConditionActivity(context,mType == 4 ? 4 : 1, carBrand.getName(), carBrand.getId() + "");
                        }
                    }
                }
            }
        });
        // The mark is only managed in multi-select mode; outside it, select_ico keeps whatever the
        // layout sets.
        if (multiSelect) {
            if (carBrand.isSelected() || isSelectedCarBrands(carBrand)) {
                brandHolder.select_ico.setVisibility(View.VISIBLE);
            } else {
                brandHolder.select_ico.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Called during binding, so each bind of a row whose id is in mDataCarBrands sets the flag and
     * calls action with true again. SelecteAction may therefore see the same brand repeatedly.
     */
    private boolean isSelectedCarBrands(CarBrand carBrand) {
        if (mDataCarBrands != null) {
            for (CarBrand car : mDataCarBrands) {
                if (car.getId() == carBrand.getId()) {
                    if (action != null) {
                        action.doAction(true, carBrand);
                    }
                    carBrand.setSelected(true);
                    return true;
                }
            }
        }
        return false;
    }

    private void deleteSelectedCarBrands(CarBrand carBrand) {
        if (carBrand.isSelected() && mDataCarBrands != null) {
            for (CarBrand car : mDataCarBrands) {
                if (car.getId() == carBrand.getId()) {
                    // Returning right after the removal keeps the for-each from iterating the
                    // modified list, which would throw ConcurrentModificationException.
                    mDataCarBrands.remove(car);
                    return;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new BrandHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    class BrandHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        View select_ico;

        public BrandHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.brand_logo);
            name = (TextView) itemView.findViewById(R.id.brand_name);
            select_ico = itemView.findViewById(R.id.selected_ico);
        }
    }
}
