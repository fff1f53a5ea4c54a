/*
 * Shows system notifications in a swipeable list built on BaseSwipeRecyclerViewActivity, which
 * supplies mLists, mAdapter, page and the load helpers. initView creates the list and wires the
 * row clicks, the swipe menu, the divider, the layout manager and the adapter, and then initData
 * starts the first fetch. Tapping a row opens a detail or order screen chosen by the business
 * type. The right-side delete item removes the notification on the server first and then from the
 * local list. Refresh and load-more both go through loadData, which passes the parsed result to
 * noData, loadEnd or loadError.
 */
package com.dorvaza.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.message.NotifiMessageAdapter;
import com.dorvaza.model.NotifiMessage;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseSwipeRecyclerViewActivity;
import com.dorvaza.ui.commodity.DetailedActivity;
import com.dorvaza.ui.order.OrderInfoActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NotificationMessageActivity extends BaseSwipeRecyclerViewActivity {

    public static void gotoNotificationMessageActivity(Context context) {
        Intent intent = new Intent(context, NotificationMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setUserBasck(true);
        setTitle("系统消息");
        // The list must exist before initSwipeRecyclerView runs, because that method hands it to
        // the adapter and the click listeners read from it.
        mLists = new ArrayList<>();
        initLodmoView(true, false);
        initSwipeRecyclerView();
    }

    private void initSwipeRecyclerView() {
        mSwipeRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position indexes mLists directly, so the list and the adapter must stay in step.
                // The element is cast to NotifiMessage.
                NotifiMessage notifiMessage = (NotifiMessage) mLists.get(position);

                // Type 1 opens DetailedActivity and type 2 opens OrderInfoActivity, each with
                // busi_id. Any other type, or an empty busi_id, does nothing.
                switch (notifiMessage.getBusi_type()) {
                    case 1:
                        if (!TextUtils.isEmpty(notifiMessage.getBusi_id())) {
                            DetailedActivity.navDetailedActivityType(XApplication.getInstance().getApplicationContext(), notifiMessage.getBusi_id());
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(notifiMessage.getBusi_id())) {
                            OrderInfoActivity.navOrderInfoActivity(XApplication.getInstance().getApplicationContext(), notifiMessage.getBusi_id());
                        }
                        break;

                }

            }
        });

        // Gives every row a single delete item in the right menu. It is as wide as the
        // margin_135px dimension and as tall as the row.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                mAdapter.getItemViewType(viewType);
                int width = getResources().getDimensionPixelSize(R.dimen.margin_135px);
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                SwipeMenuItem deleteItem = new SwipeMenuItem(NotificationMessageActivity.this)
                        .setBackground(R.color.color_e95040)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        mSwipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The adapter position is read before the menu closes, and it is used to index
                // mLists.
                int position = menuBridge.getAdapterPosition();

                menuBridge.closeMenu();

                NotifiMessage notifiMessage = (NotifiMessage) mLists.get(position);

                AppLogger.e(notifiMessage.toString());

                // Only the right menu has items, so this check matches the delete button; a
                // left-side direction would do nothing.
                int direction = menuBridge.getDirection();

                menuBridge.getPosition();
                // The delete item sits in the right menu.
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    deleteMessage(notifiMessage);
                }
            }
        };
        mSwipeRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // Separates the rows with a divider drawn in color_EEEEEE.
        RecyclerView.ItemDecoration itemDecoration = new DefaultItemDecoration(ContextCompat.getColor(this, R.color.color_EEEEEE));
        mSwipeRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mSwipeRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new NotifiMessageAdapter(mContext, mLists);
        mSwipeRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends the message id to del_message. On success, the same object is removed from mLists and
     * the whole list is redrawn. On error, the list is left as it is and the returned text is
     * shown.
     */
    private void deleteMessage(NotifiMessage notifiMessage) {
        XApiMethod.del_message(notifiMessage.getMsg_id()).subscribe(new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                showToast("删除成功");
                mLists.remove(notifiMessage);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void initData() {
        // The first load works like a pull-to-refresh and resets page to 1.
        onRefreshData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_notif_message;
    }

    @Override
    public void onRefreshData() {
        // Refresh always restarts from page 1 before loading.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreData() {
        // Load-more advances page by one, for example from 1 to 2, and then loads again.
        page = page + 1;
        loadData();
    }

    public void loadData() {
        XApiMethod.select_messages().subscribe(new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AppLogger.e(result);
                // The body is parsed as a JSON array of NotifiMessage. A null or empty result goes
                // to noData, anything else goes to loadEnd, and failures go to loadError.
                List<NotifiMessage> lists = JSON.parseArray(result, NotifiMessage.class);
                if (lists == null || lists.size() == 0) {
                    noData(null);

                } else {
                    loadEnd(lists);
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadError(errorMsg);
            }
        });
    }
}
