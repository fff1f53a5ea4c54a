/*
 * Shows delivery addresses and routes edit, delete and set-default taps to one OnAddClickListener
 * given at construction. onBindViewHolder fills each row and marks the address whose status is "1"
 * as the default. A set-default tap also sends the current default's id, found by scanning the
 * list at tap time. The listener makes any actual change; this adapter only reports the taps.
 */
package com.dorvaza.adapter.shopcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.adapter.BaseNewRecyclerViewAdapter;
import com.dorvaza.model.AddressModel;

import java.util.List;

/**
 * Delivery address rows: receiver, phone, address, the default mark (status "1") and the edit,
 * delete and set-default actions.
 */
public class AddressManagerAdapter extends BaseNewRecyclerViewAdapter {
    /**
     * Every bound row calls it on a tap without a null check, so it must be given.
     */
    private final OnAddClickListener listener;

    public AddressManagerAdapter(Context context, List list, OnAddClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        final AddressModel item = (AddressModel) list.get(position);
        h.name.setText(item.getReciver());
        h.phone.setText(item.getTelphone());
        h.address.setText(item.getAddr_detail());
        // Checked state and label both follow status "1"; any other value shows the set-as-default
        // label unchecked.
        h.isDefault.setChecked("1".equals(item.getStatus()));
        h.isDefault.setText("1".equals(item.getStatus()) ? "默认地址" : "设为默认");
        h.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick(item);
            }
        });
        h.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelateClick(item);
            }
        });
        h.isDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDefaultId runs at tap time, not at bind time, so it reflects the list as it
                // is then; tapping the current default passes its own id as the old one.
                listener.onDefaultClick(item, getDefaultId());
            }
        });
    }

    /**
     * The user_addr_id of the current default address, or "" when there is none.
     */
    private String getDefaultId() {
        // Returns the first match only; statuses 0, 1, 1 give the second entry's id.
        for (Object o : list) {
            if ("1".equals(((AddressModel) o).getStatus())) {
                return ((AddressModel) o).getUser_addr_id();
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // The list must not be null here.
        return list.size();
    }

    public interface OnAddClickListener {
        void onEditClick(AddressModel item);

        void onDelateClick(AddressModel item);

        /**
         * old_user_addr_id is "" when no address is the default yet.
         */
        void onDefaultClick(AddressModel item, String old_user_addr_id);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView phone;
        TextView address;
        CheckBox isDefault;
        TextView edit;
        TextView delete;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.item_address_name);
            phone = (TextView) view.findViewById(R.id.item_address_phone);
            address = (TextView) view.findViewById(R.id.item_address_detail);
            isDefault = (CheckBox) view.findViewById(R.id.item_address_default);
            edit = (TextView) view.findViewById(R.id.item_address_edit);
            delete = (TextView) view.findViewById(R.id.item_address_delete);
        }
    }
}
