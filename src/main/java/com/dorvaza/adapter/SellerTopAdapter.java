/*
 * Lists sellers. Each row shows name, phone and address, the brands the company sells, and a
 * business scope built from JSON strings in the model. Tapping the row opens the seller's detail
 * page. The call area dials the phone or shows a toast when the number is empty, and the talk area
 * opens a web chat page between the signed-in account and the seller. No header is used.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CarBrand;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.model.FrequentSellerModel;
import com.dorvaza.ui.XBaseWebViewActivity;
import com.dorvaza.ui.seller.SellerDetailActivity;

import java.util.List;

public class SellerTopAdapter extends LoadMoreRecyclerViewAdapter {
    public SellerTopAdapter(Context context, List list, ReloadListener reloadListener) {
        super(context, list, reloadListener);
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.seller_item_top, parent, false);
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
        // Each list item must be a FrequentSellerModel; this cast is outside the try and throws
        // for any other type.
        final FrequentSellerModel model = (FrequentSellerModel) list.get(position);
        ((ViewHolder) holder).mName.setText(model.getNickname());
        ((ViewHolder) holder).mPhone.setText(model.getPhone());
        ((ViewHolder) holder).mAddress.setText(model.getAddr_detail());
        // Any failure here is swallowed, such as malformed brand_list or com_info JSON. The brand
        // and scope texts are cleared first, so they then stay empty, not the holder's last row.
        ((ViewHolder) holder).mSellBrand.setText("");
        ((ViewHolder) holder).mSellArea.setText("");
        try {
            String brandname = "";
            // brand_list is a JSON array of CarBrand; each name is followed by a space, e.g. names
            // A and B give "A B ". A null or empty result leaves brandname empty.
            List<CarBrand> carBrands = JSON.parseArray(model.getBrand_list(),
                    CarBrand.class);
            if (carBrands != null && carBrands.size() > 0) {
                for (CarBrand carBrand : carBrands) {
                    brandname += (carBrand.getName() + " ");
                }
            }
            // com_info is a JSON object; a null result makes the field reads below throw, and the
            // catch hides that. Backticks in com_sell_brand become spaces, e.g. A`B shows as A B.
            CompanyModel companyModel = JSON.parseObject(model.getCom_info(),
                    CompanyModel.class);
            ((ViewHolder) holder).mSellBrand.setText("经销品牌：" + (companyModel.com_sell_brand == null ? ""
                    : companyModel.com_sell_brand.replace("`", " ")));

            // Only business types 1, 2 and 3 set the scope text; any other value leaves it
            // empty. Null part or wear strings show as empty after the dashes.
            if (1 == companyModel.com_busi_type) {
                ((ViewHolder) holder).mSellArea.setText("经营范围: 全车件" + "--" + brandname);
            }

            // These are separate ifs, but each tests a different value, so at most one sets the
            // scope text; brandname is used only for type 1.
            if (2 == companyModel.com_busi_type) {
                ((ViewHolder) holder).mSellArea.setText("经营范围: 局部件" + "--"
                        + (companyModel.com_product_part == null ? ""
                        : companyModel.com_product_part.replace("`", " ")));
            }

            if (3 == companyModel.com_busi_type) {
                ((ViewHolder) holder).mSellArea.setText("经营范围: 易损件" + "--"
                        + (companyModel.com_product_wear == null ? ""
                        : companyModel.com_product_wear.replace("`", " ")));
            }

        } catch (Exception e) {

        }

        // Listeners are set again on every bind, replacing those from the holder's previous row,
        // so each one acts on this row's model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerDetailActivity.gotoSellerDetailActivity(context, 3, "" + model.getUser_id()); // 查看商户
            }
        });

        ((ViewHolder) holder).mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty phone gives a toast instead; ACTION_CALL places the call
                // directly instead of only opening the dialer.
                if (!TextUtils.isEmpty(model.getPhone())) {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + model.getPhone()));
                    context.startActivity(intent);
                } else {
                    XApplication.showToast(context, "未知号码");
                }
            }
        });
        ((ViewHolder) holder).mTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat address carries the signed-in user's id as from_id and the seller's as
                // to_id, so a current account is needed when this is tapped.
                context.startActivity(new Intent(context,
                        XBaseWebViewActivity.class).putExtra(
                        "title", "对话").putExtra("to_id", "" + model.getUser_id())
                        .putExtra(
                                "url",
                                "https://www.chat-service.example/chat/talk.inf?from_id="
                                        + XApplication.getInstance().getAccount().getUser_id()
                                        + "&to_id=" + model.getUser_id()));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    /**
     * Looks up the row's five texts and two tappable areas once per created row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mName;
        TextView mPhone;
        TextView mAddress;
        TextView mSellArea;
        TextView mSellBrand;
        LinearLayout mCall;
        LinearLayout mTalk;

        ViewHolder(View view) {
            super(view);
            mName = (TextView)view.findViewById(R.id.name);
            mPhone = (TextView) view.findViewById(R.id.phone);
            mAddress = (TextView)view.findViewById(R.id.address);
            mSellArea = (TextView)view.findViewById(R.id.sell_area);
            mSellBrand = (TextView) view.findViewById(R.id.sell_brand);
            mCall = (LinearLayout) view.findViewById(R.id.call);
            mTalk = (LinearLayout)view.findViewById(R.id.talk);
        }
    }

}
