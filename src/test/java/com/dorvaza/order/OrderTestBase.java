package com.dorvaza.order;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.AppTestBase;
import com.dorvaza.model.shopcart.AddShopcart;
import com.dorvaza.model.shopcart.CommodityOrder;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.NextModel;
import com.dorvaza.net.XApiMethod;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import stubserver.Handler;

import static org.robolectric.Shadows.shadowOf;

/** Fixtures made through the app's own requests, and a look at the server's orders. */
public abstract class OrderTestBase extends AppTestBase {

    private final AtomicInteger cartAnswers = new AtomicInteger();

    /** Counts the server's answers to the cart, which the cart tab asks for when made and when shown. */
    @Before
    public void countCartAnswers() {
        Map<String, Handler> handlers = ReflectionHelpers.getField(server, "handlers");
        Handler cart = handlers.get("get_shopcar_by_userid.inf");
        handlers.put("get_shopcar_by_userid.inf", r -> {
            Object data = cart.handle(r);
            cartAnswers.incrementAndGet();
            return data;
        });
    }

    /**
     * Shows the 购物车 tab of the main screen and waits until the app has shown the cart that
     * showing it loads (it loaded once before, hidden behind 首页), so no reload undoes a tick.
     */
    protected void openCartTab(Activity main) {
        find(root(main), "购物车").performClick();
        waitFor(() -> cartAnswers.get() >= 2);
        waitAnswersShown();
    }

    /** Runs one of the app's requests and answers its data, or "ERROR:" and the message. */
    protected String call(Observable<NextModel> request) {
        final String[] out = new String[1];
        request.subscribe(new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                out[0] = data;
            }

            @Override
            public void onError(String msg) {
                out[0] = "ERROR:" + msg;
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    protected void addToCart(String id, int num) {
        AddShopcart a = new AddShopcart();
        a.setTgj_commodity_id(id);
        a.setNum(num + "");
        call(XApiMethod.add_shopcar(Collections.singletonList(a)));
    }

    protected String addAddress(String name) {
        call(XApiMethod.add_addr(name, "13800000009", "13800000009", "440106", "广东省广州市天河区 体育西路1号"));
        List<JSONObject> rows = server.store().findAll("user_addrs", "reciver", name);
        return rows.get(0).getString("user_addr_id");
    }

    /** The buyer orders count × commodity 1 (12.5 each) for the address; answers the order id. */
    protected String placeOrder(int count) {
        String addr = addAddress("张三");
        CommodityOrder line = new CommodityOrder();
        line.setTgj_commodity_id("1");
        line.setPrice("12.5");
        line.setCount(count + "");
        line.setTotalPrice("" + 12.5 * count);
        List<CommodityOrder> lines = new ArrayList<>();
        lines.add(line);
        String json = call(XApiMethod.add_order("0", "" + 12.5 * count, addr, "", lines));
        return JSONObject.parseObject(json).getJSONArray("orders").getJSONObject(0).getString("order_id");
    }

    protected JSONObject order(String id) {
        synchronized (server.store()) {
            return server.store().find("orders", "order_id", id);
        }
    }

    /** Sets an order's status in the server, as its payment notice or shipping would. */
    protected void setStatus(String id, String status) {
        synchronized (server.store()) {
            order(id).put("order_status", status);
        }
    }

    /** The first visible TextView under the view whose text is the given one. */
    protected static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows the text (lists lay out their rows on the next frames). */
    protected void waitText(Activity a, String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return texts(root(a)).contains(text);
        });
    }

    /** Waits until the list of orders or addresses shows the text. */
    protected void waitList(Activity a, String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return texts(a.findViewById(com.dorvaza.R.id.swipeMenuRecyclerView)).contains(text);
        });
    }

    /** Row i of a RecyclerView, after letting it lay out. */
    protected View row(Activity a, int listId, int i) {
        RecyclerView list = a.findViewById(listId);
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}
