/*
 * Lists chat contacts with phone, name and an unread badge, with load-more switched off through
 * setLoadmore(false) at construction. Tapping a row opens XBaseWebViewActivity on a chat page. Its
 * URL joins the logged-in account's user id with the contact's user_id, which is also passed as
 * to_id.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.ContactsModel;
import com.dorvaza.ui.XBaseWebViewActivity;

import java.util.List;

public class ContactsAdapter extends LoadMoreRecyclerViewAdapter {
    public ContactsAdapter(Context context, List list, ReloadListener reloadListener) {
        super(context, list, reloadListener);
        setLoadmore(false);
    }

    @Override
    public View setItemLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.contacts_item, parent, false);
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
        final ContactsModel model = (ContactsModel) list.get(position);
        ContactsHolder contactsHolder = (ContactsHolder) holder;
        // A zero count hides the badge; any other value shows it, so 3 reads as "3条新消息".
        if (model.unread_count == 0) {
            contactsHolder.msgNum.setVisibility(View.GONE);
        } else {
            contactsHolder.msgNum.setText(model.unread_count + "条新消息");
            contactsHolder.msgNum.setVisibility(View.VISIBLE);
        }
        contactsHolder.phone.setText("对方电话：" + model.phone);
        // A null name shows 未知 instead of the text null. Phone gets no such check, so a null phone
        // prints as null.
        contactsHolder.name.setText("对方姓名：" + (model.name == null ? "未知" : model.name));
        contactsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // XApplication's account must be set when the row is tapped, because its user id
                // is read at click time to build the URL's from_id.
                context.startActivity(new Intent(context, XBaseWebViewActivity.class)
                        .putExtra("title", "对话").putExtra("to_id", "" + model.user_id)
                        .putExtra("url", "https://app.example/chat/talk.inf?from_id=" + XApplication
                                .getInstance().getAccount().getUser_id() + "&to_id=" + model
                                .user_id));

            }
        });

    }


    @Override
    public RecyclerView.ViewHolder getItemHolder(View view) {
        return new ContactsHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(View view) {
        return null;
    }

    /**
     * Views are looked up once per holder, so bindData only sets text and visibility.
     */
    class ContactsHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView phone;
        TextView msgNum;

        public ContactsHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            msgNum = (TextView) itemView.findViewById(R.id.msg_num);
        }
    }
}
