/*
 * Shows an AddressSelector in a title-less dialog along the bottom edge at full screen width. The
 * constructors choose the data source and how many levels it has, the setters pass straight
 * through to the selector, and every show reloads it. When a selection completes, the caller's
 * listener receives the picks and the dialog dismisses itself.
 */
package com.dorvaza.util.addressselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dorvaza.util.addressselector.model.MyAddress;

/**
 * 从屏幕底部弹出的多级选择框。
 * type 与 DefaultAddressProvider 相同：0城市列表  1车的类型  2车系 3出厂型号  4本地型号  5易损型号
 */
public class BottomDialog extends Dialog {

    private AddressSelector selector;
    private OnAddressSelectedListener listener;

    public BottomDialog(Context context) {
        super(context);
        // Type 0 here allows up to four levels, the same as for cities.
        init(context, new DefaultAddressProvider(context), 0);
    }

    public BottomDialog(Context context, String brand_id, int type) {
        super(context);
        init(context, new DefaultAddressProvider(context, brand_id, type), type);
    }

    private void init(Context context, AddressProvider provider, int type) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        selector = new AddressSelector(context);
        selector.setAddressProvider(provider);
        // 城市最多4级（街道需 setShowStreets(true)），车系3级，其余只有1级
        selector.setMaxLevels(type == 0 ? 4 : type == 2 ? 3 : 1);
        selector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street) {
                // The dialog dismisses itself after every completed pick, whether or not a
                // listener was set.
                if (listener != null) {
                    listener.onAddressSelected(province, city, county, street);
                }
                dismiss();
            }
        });
        setContentView(selector);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the selector's white background visible,
            // and bottom gravity with a full-width layout pins it to the lower edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * May be set before or after show, since it is read only when a selection completes.
     */
    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 预选各级的 id，-1 表示没有
     */
    public void setContent(long provinceId, long cityId, long countyId, long streetId) {
        selector.setContent(provinceId, cityId, countyId, streetId);
    }

    public void setTitleName(String titleName) {
        selector.setTitleName(titleName);
    }

    public void setShowStreets(boolean showStreets) {
        selector.setShowStreets(showStreets);
    }

    /**
     * true 时只选第一级，选中即完成
     */
    public void setShowProvince(boolean showProvince) {
        selector.setShowProvince(showProvince);
    }

    @Override
    public void show() {
        // 每次打开都从第一级重新加载，并按 setContent 的 id 恢复上次的选择
        selector.reload();
        super.show();
    }
}
