package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Cart, orders, shipping, delivery addresses and payment preparation.
 *
 * <p>Tables: {@code shopcars} (shop_car_id, user_id: one cart a buyer), {@code shopcar_items}
 * (item_id, shop_car_id, tgj_commodity_id, addcount), {@code orders} (one a seller: order_id,
 * order_no, buyer, seller, order_status "00" unpaid .. "04" closed, totals, user_addr_id,
 * commodities = the commodity rows with count and the price paid, logistics_id, times),
 * {@code logistics} (logistics_id, name, phone, com_id, user_id), {@code user_addrs}
 * (user_addr_id, user_id, reciver, telphone, address = county code, addr_detail, status "1" =
 * default), {@code payments} (prepared payments; nothing here marks an order paid: that is the
 * payment provider's notice to the real backend). Commodities come from {@code commodities}.
 * Order events leave a busi_type 2 notice in {@code messages} (the messages area's row shape).
 */
public final class OrderApi {

    private OrderApi() {
    }

    public static void install(StubServer s) {
        Store st = s.store();

        // ---- cart ----
        s.register("add_shopcar.inf", r -> {
            JSONObject me = r.requireUser();
            JSONArray items = r.body instanceof JSONArray ? (JSONArray) r.body : r.data().getJSONArray("addShopcart");
            if (items == null || items.isEmpty()) {
                throw ApiError.fail("缺少参数 addShopcart");
            }
            JSONObject cart = cart(st, me);
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                JSONObject c = st.find("commodities", "tgj_commodity_id", item.getString("tgj_commodity_id"));
                if (c == null || !"1".equals(c.getString("is_shelf"))) {
                    throw ApiError.fail("商品不存在或已下架");
                }
                int num = item.getIntValue("num");
                if (num < 1) {
                    throw ApiError.fail("数量错误");
                }
                JSONObject line = cartLine(st, cart, c.getString("tgj_commodity_id"));
                if (line != null) {
                    line.put("addcount", line.getIntValue("addcount") + num);
                } else {
                    JSONObject row = new JSONObject(true);
                    row.put("shop_car_id", cart.get("shop_car_id"));
                    row.put("tgj_commodity_id", c.get("tgj_commodity_id"));
                    row.put("addcount", num);
                    st.insert("shopcar_items", "item_id", row);
                }
            }
            return "添加成功";
        });

        // Grouped by seller, in the order the lines were added.
        s.register("get_shopcar_by_userid.inf", r -> {
            JSONObject cart = cart(st, r.requireUser());
            Map<Object, JSONObject> groups = new LinkedHashMap<>();
            double total = 0;
            for (JSONObject line : st.findAll("shopcar_items", "shop_car_id", cart.get("shop_car_id"))) {
                JSONObject c = st.find("commodities", "tgj_commodity_id", line.get("tgj_commodity_id"));
                if (c == null) {
                    continue;
                }
                JSONObject g = groups.computeIfAbsent(c.getString("user_id"), k -> {
                    JSONObject n = new JSONObject(true);
                    n.put("companyName", companyName(st, k));
                    n.put("userId", c.get("user_id"));
                    n.put("shopCarid", cart.getString("shop_car_id"));
                    n.put("commodity", new JSONArray());
                    return n;
                });
                JSONObject p = new JSONObject(true);
                p.putAll(c);
                p.put("addcount", line.getIntValue("addcount"));
                g.getJSONArray("commodity").add(p);
                total += price(c) * line.getIntValue("addcount");
            }
            JSONObject out = new JSONObject(true);
            out.put("cartInfo", new ArrayList<>(groups.values()));
            out.put("totalMoney", money(total));
            return out;
        });

        s.register("set_single_shopcar.inf", r -> {
            JSONObject cart = cart(st, r.requireUser());
            if (!cart.getString("shop_car_id").equals(r.required("id"))) {
                throw ApiError.fail("购物车不存在");
            }
            JSONArray list = r.data().getJSONArray("shopCarCommodities");
            for (Object o : list == null ? new JSONArray() : list) {
                JSONObject item = (JSONObject) o;
                JSONObject line = cartLine(st, cart, item.getString("tgj_commodity_id"));
                if (line == null) {
                    throw ApiError.fail("购物车中没有该商品");
                }
                if ("1".equals(item.getString("isdelete"))) {
                    st.table("shopcar_items").remove(line);
                } else if (item.getIntValue("addcount") < 1) {
                    throw ApiError.fail("数量错误");
                } else {
                    line.put("addcount", item.getIntValue("addcount"));
                }
            }
            return "修改成功";
        });

        // ---- orders ----
        // One order a seller from the given lines, priced from the commodities; the lines leave the cart.
        s.register("add_order.inf", r -> {
            JSONObject me = r.requireUser();
            JSONObject addr = st.find("user_addrs", "user_addr_id", r.required("user_addr_id"));
            if (addr == null || !addr.getString("user_id").equals(me.getString("user_id"))) {
                throw ApiError.fail("请选择收货地址");
            }
            JSONArray lines = r.data().getJSONArray("commodities");
            if (lines == null || lines.isEmpty()) {
                throw ApiError.fail("请选择商品");
            }
            Map<String, List<JSONObject>> bySeller = new LinkedHashMap<>();
            for (Object o : lines) {
                JSONObject line = (JSONObject) o;
                JSONObject c = st.find("commodities", "tgj_commodity_id", line.getString("tgj_commodity_id"));
                if (c == null || !"1".equals(c.getString("is_shelf"))) {
                    throw ApiError.fail("商品不存在或已下架");
                }
                if (line.getIntValue("count") < 1) {
                    throw ApiError.fail("数量错误");
                }
                JSONObject p = new JSONObject(true);
                p.putAll(c);
                p.put("count", line.getIntValue("count"));
                bySeller.computeIfAbsent(c.getString("user_id"), k -> new ArrayList<>()).add(p);
            }
            Date now = new Date();
            JSONArray orders = new JSONArray();
            double all = 0;
            double fee = parse(r.param("logistics_fee"));
            for (Map.Entry<String, List<JSONObject>> e : bySeller.entrySet()) {
                double sum = 0;
                int count = 0;
                for (JSONObject p : e.getValue()) {
                    sum += price(p) * p.getIntValue("count");
                    count += p.getIntValue("count");
                }
                JSONObject o = new JSONObject(true);
                o.put("buyer", me.getString("user_id"));
                o.put("seller", e.getKey());
                o.put("order_status", "00");
                o.put("product_amount_total", money(sum));
                o.put("order_amount_total", money(sum + fee));
                o.put("logistics_fee", r.param("logistics_fee"));
                o.put("discounted_price", r.param("discounted_price"));
                o.put("is_unpacking_inspection", "0");
                o.put("total_amount", count);
                o.put("user_addr_id", addr.getString("user_addr_id"));
                o.put("commodities", e.getValue());
                o.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
                o.put("create_time_show", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
                st.insert("orders", "order_id", o);
                o.put("order_id", o.getString("order_id"));
                o.put("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + o.getString("order_id"));
                all += sum + fee;
                notice(st, e.getKey(), o, "您有一个新订单，订单号：" + o.getString("order_no"));
                JSONObject pay = new JSONObject(true);
                for (String k : new String[] {"order_id", "order_no", "buyer", "seller", "product_amount_total",
                        "order_amount_total", "order_status", "create_time", "logistics_fee", "is_unpacking_inspection"}) {
                    pay.put(k, o.get(k));
                }
                orders.add(pay);
                JSONObject cart = cart(st, me);
                for (JSONObject p : e.getValue()) {
                    JSONObject line = cartLine(st, cart, p.getString("tgj_commodity_id"));
                    if (line != null) {
                        st.table("shopcar_items").remove(line);
                    }
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("orders", orders);
            out.put("total_amount", String.valueOf(money(all)));
            return out;
        });

        // A buyer's purchases or a seller's sales, newest first, a page of them.
        s.register("get_orders.inf", r -> {
            JSONObject me = r.requireUser();
            String status = r.param("order_status");
            return CommodityApi.page(st.findAll("orders", me.getIntValue("type") == 0 ? "seller" : "buyer", me.getString("user_id")).stream()
                    .filter(o -> status == null || status.equals(o.getString("order_status")))
                    .sorted((a, b) -> Long.compare(b.getLongValue("order_id"), a.getLongValue("order_id")))
                    .map(o -> orderJson(st, o)).collect(Collectors.toList()), r.intParam("page", 1), r.intParam("rows", 20));
        });

        s.register("get_order_details.inf", r -> orderJson(st, myOrder(st, r, null)));

        s.register("cancel_order.inf", r -> {
            JSONObject o = myOrder(st, r, "buyer");
            move(o, "00", "04");
            o.put("note", r.param("note"));
            notice(st, o.getString("seller"), o, "订单" + o.getString("order_no") + "已被买家取消");
            return "取消成功";
        });

        s.register("set_order_receipt.inf", r -> {
            JSONObject o = myOrder(st, r, "buyer");
            move(o, "02", "03");
            o.put("receipt_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            notice(st, o.getString("seller"), o, "订单" + o.getString("order_no") + "买家已确认收货");
            return "收货成功";
        });

        // ---- shipping ----
        s.register("add_logistics.inf", r -> {
            JSONObject me = r.requireUser();
            JSONObject row = new JSONObject(true);
            row.put("name", r.required("name"));
            row.put("phone", r.required("phone"));
            row.put("com_id", r.param("com_id"));
            row.put("user_id", me.getString("user_id"));
            return st.insert("logistics", "logistics_id", row).getString("logistics_id");
        });

        s.register("set_order_ship.inf", r -> {
            JSONObject me = r.requireUser();
            JSONObject o = myOrder(st, r, "seller");
            JSONObject l = st.find("logistics", "logistics_id", r.required("logistics_id"));
            if (l == null || !l.getString("user_id").equals(me.getString("user_id"))) {
                throw ApiError.fail("物流信息不存在");
            }
            String time = r.required("ship_time");
            move(o, "01", "02");
            o.put("logistics_id", l.getString("logistics_id"));
            o.put("ship_time", time);
            o.put("ship_time_show", time);
            notice(st, o.getString("buyer"), o, "您的订单" + o.getString("order_no") + "已发货，物流：" + l.getString("name"));
            return "发货成功";
        });

        // ---- delivery addresses ----
        s.register("get_user_addr.inf", r -> st.findAll("user_addrs", "user_id", r.requireUser().getString("user_id")));

        s.register("add_addr.inf", r -> {
            JSONObject me = r.requireUser();
            JSONObject row = new JSONObject(true);
            row.put("user_id", me.getString("user_id"));
            fillAddress(r, row);
            row.put("status", st.findAll("user_addrs", "user_id", me.getString("user_id")).isEmpty() ? "1" : "0");
            row.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            st.insert("user_addrs", "user_addr_id", row);
            row.put("user_addr_id", row.getString("user_addr_id"));
            return "添加成功";
        });

        s.register("edit_user_addr.inf", r -> {
            fillAddress(r, myAddress(st, r, r.required("user_addr_id")));
            return "修改成功";
        });

        s.register("set_addr_default.inf", r -> {
            JSONObject a = myAddress(st, r, r.required("user_addr_id"));
            for (JSONObject other : st.findAll("user_addrs", "user_id", a.getString("user_id"))) {
                other.put("status", "0");
            }
            a.put("status", "1");
            return "设置成功";
        });

        s.register("del_user_addr.inf", r -> {
            Object id = r.body instanceof JSONObject ? r.data().get("user_addr_id") : r.body;
            st.table("user_addrs").remove(myAddress(st, r, id == null ? null : id.toString()));
            return "删除成功";
        });

        // ---- payment preparation: the prepay answer the SDKs need; nothing is marked paid ----
        s.register("unifiedorder.inf", r -> {
            JSONObject pay = prepare(st, r, "00");
            JSONObject out = new JSONObject(true);
            out.put("appid", "YOUR_WECHAT_APP_ID");
            out.put("partnerid", "1900000109");
            out.put("prepayid", pay.getString("prepay_id"));
            out.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            out.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            out.put("package", "Sign=WXPay");
            // The sign here is the uppercase MD5 hex of this object's JSON text, with no API key
            // mixed in. WeChat Pay's app payment sign is different: it is computed over the
            // parameters sorted by name and joined as key=value pairs, with the merchant API key
            // appended. So this value will not match a sign made by WeChat's rule.
            out.put("sign", md5(out.toJSONString()));
            return out;
        });

        s.register("short_pay.inf", r -> {
            JSONObject pay = prepare(st, r, "01");
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", pay.getString("prepay_id"));
            biz.put("total_amount", pay.getString("total"));
            biz.put("subject", "汽配订单");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            String info = "app_id=2021000000000000&biz_content=" + biz.toJSONString() + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "&version=1.0";
            // The appended sign is an MD5 hex digest of the string before URL-encoding, even
            // though sign_type names RSA2. Alipay's RSA2 sign is an RSA signature with SHA-256
            // over the sorted parameters, encoded in base64. This string therefore carries a sign
            // that Alipay would not accept.
            return info.replace(biz.toJSONString(), URLEncoder.encode(biz.toJSONString(), "UTF-8"))
                    + "&sign=" + md5(info);
        });
    }

    // ---- helpers ----

    private static JSONObject cart(Store st, JSONObject me) {
        JSONObject cart = st.find("shopcars", "user_id", me.getString("user_id"));
        if (cart == null) {
            cart = new JSONObject(true);
            cart.put("user_id", me.getString("user_id"));
            st.insert("shopcars", "shop_car_id", cart);
            cart.put("shop_car_id", cart.getString("shop_car_id"));
        }
        return cart;
    }

    private static JSONObject cartLine(Store st, JSONObject cart, String commodityId) {
        return st.findAll("shopcar_items", "shop_car_id", cart.get("shop_car_id")).stream()
                .filter(l -> l.getString("tgj_commodity_id").equals(commodityId)).findFirst().orElse(null);
    }

    private static String companyName(Store st, Object userId) {
        JSONObject u = st.user(userId);
        if (u == null) {
            return "";
        }
        Object com = u.get("com_info");
        JSONObject info = com instanceof JSONObject ? (JSONObject) com : com == null ? null : JSON.parseObject(com.toString());
        return info != null && info.getString("com_name") != null ? info.getString("com_name") : u.getString("nickname");
    }

    /** The order named by order_id, which must be the session user's (as buyer/seller, or either when role is null). */
    private static JSONObject myOrder(Store st, Request r, String role) {
        String me = r.requireUser().getString("user_id");
        JSONObject o = st.find("orders", "order_id", r.required("order_id"));
        if (o == null || (role == null ? !me.equals(o.getString("buyer")) && !me.equals(o.getString("seller"))
                : !me.equals(o.getString(role)))) {
            throw ApiError.fail("订单不存在");
        }
        return o;
    }

    private static void move(JSONObject order, String from, String to) {
        if (!from.equals(order.getString("order_status"))) {
            throw ApiError.fail("订单状态已改变，请刷新");
        }
        order.put("order_status", to);
    }

    /** An order as the app reads it: with the seller's company, the address and the carrier. */
    private static JSONObject orderJson(Store st, JSONObject o) {
        JSONObject out = new JSONObject(true);
        out.putAll(o);
        out.put("company_name", companyName(st, o.getString("seller")));
        out.put("user_addr", st.find("user_addrs", "user_addr_id", o.getString("user_addr_id")));
        if (o.getString("logistics_id") != null) {
            out.put("logistics", st.find("logistics", "logistics_id", o.getString("logistics_id")));
        }
        return out;
    }

    private static JSONObject myAddress(Store st, Request r, String id) {
        JSONObject a = id == null ? null : st.find("user_addrs", "user_addr_id", id);
        if (a == null || !a.getString("user_id").equals(r.requireUser().getString("user_id"))) {
            throw ApiError.fail("地址不存在");
        }
        return a;
    }

    private static void fillAddress(Request r, JSONObject row) {
        String phone = r.required("telphone");
        if (!phone.matches("1\\d{10}")) {
            throw ApiError.fail("请输入正确的手机号码");
        }
        row.put("reciver", r.required("reciver"));
        row.put("telphone", phone);
        row.put("address", r.required("address"));
        row.put("addr_detail", r.required("addr_detail"));
    }

    /** Records a payment to be made for the buyer's unpaid orders; the orders stay unpaid. */
    private static JSONObject prepare(Store st, Request r, String channel) {
        JSONArray orders = r.data().getJSONArray("orders");
        if (orders == null || orders.isEmpty()) {
            throw ApiError.fail("缺少参数 orders");
        }
        double total = 0;
        List<String> ids = new ArrayList<>();
        for (Object x : orders) {
            JSONObject o = st.find("orders", "order_id", ((JSONObject) x).getString("order_id"));
            if (o == null || !o.getString("buyer").equals(r.requireUser().getString("user_id"))) {
                throw ApiError.fail("订单不存在");
            }
            if (!"00".equals(o.getString("order_status"))) {
                throw ApiError.fail("订单已支付或已关闭");
            }
            total += o.getDoubleValue("order_amount_total");
            ids.add(o.getString("order_id"));
        }
        JSONObject pay = new JSONObject(true);
        pay.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
        pay.put("order_ids", ids);
        pay.put("pay_channel", channel);
        pay.put("total", String.valueOf(money(total)));
        pay.put("paid", false);
        st.insert("payments", "payment_id", pay);
        return pay;
    }

    private static void notice(Store st, String userId, JSONObject order, String content) {
        MessageApi.notice(st, Integer.parseInt(userId), 2, order.getString("order_id"), content);
    }

    private static double price(JSONObject commodity) {
        return parse(commodity.getString("sell_price"));
    }

    private static double parse(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, d));
    }
}
