package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stock, buy requests, quotations, brands, ads and seller search. Tables: brands, car_types,
 * car_systems (parent_code "" for the top level), product_qualitys, ads (seeded); commodities,
 * buy_requests, quotations, messages (written here; messages rows are the buyer's system notices).
 */
public final class CommodityApi {

    private CommodityApi() {
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static List<JSONObject> brands(Store st) {
        return st.table("brands").stream().map(b -> {
            JSONObject o = new JSONObject(true);
            o.put("id", b.get("id"));
            o.put("name", b.get("name"));
            o.put("logo", b.get("logo"));
            return o;
        }).collect(Collectors.toList());
    }

    private static JSONObject brand(Store st, Object id) {
        return st.find("brands", "id", id);
    }

    /** A commodity row as CommodityListItem reads it. */
    private static JSONObject item(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.putAll(c);
        return o;
    }

    private static JSONObject commodity(Store st, String id) {
        JSONObject c = st.find("commodities", "tgj_commodity_id", id);
        if (c == null) {
            throw ApiError.fail("商品不存在");
        }
        return c;
    }

    private static JSONObject own(Store st, JSONObject user, String id) {
        JSONObject c = commodity(st, id);
        if (!c.getString("user_id").equals(user.getString("user_id"))) {
            throw ApiError.fail("不是您的商品");
        }
        return c;
    }

    private static final String[] FIELDS = {"car_brand", "car_type", "car_system", "product_quality_code",
            "commodity_name", "commodity_code", "car_model", "commodity_origin", "warranty_time",
            "product_price", "car_brand_show", "car_type_show", "car_system_show", "product_quality"};

    /** Copies the sent fields onto the row, checking price, stock and photos. */
    private static void fill(Request r, JSONObject c) {
        for (String f : FIELDS) {
            String v = r.param(f);
            if (v != null) {
                c.put(f, v);
            }
        }
        String price = r.required("sell_price");
        try {
            if (Double.parseDouble(price) < 0.01) {
                throw ApiError.fail("价格不能小于0.01");
            }
        } catch (NumberFormatException e) {
            throw ApiError.fail("价格格式错误");
        }
        c.put("sell_price", price);
        c.put("in_stock", r.intParam("in_stock", 0));
        String pics = c.getString("product_price");
        if (pics == null || pics.isEmpty() || pics.split("`").length > 6) {
            throw ApiError.fail("请上传1到6张图片");
        }
        if (c.getString("commodity_name") == null || c.getString("commodity_name").isEmpty()) {
            throw ApiError.fail("缺少参数 commodity_name");
        }
    }

    private static boolean matches(JSONObject c, JSONObject f) {
        for (String k : new String[] {"is_shelf", "busi_type", "car_brand", "car_type", "car_system",
                "product_quality_code", "commodity_name", "commodity_code"}) {
            String want = f.getString(k);
            if (want != null && !want.isEmpty() && !want.equals(c.getString(k))) {
                return false;
            }
        }
        return true;
    }

    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JSONObject quotationJson(Store st, JSONObject q, Request r) {
        JSONObject o = new JSONObject(true);
        o.put("quotation_list_id", q.getString("quotation_list_id"));
        o.put("user_id", q.getString("user_id"));
        o.put("create_time", q.getString("create_time"));
        List<JSONObject> items = new ArrayList<>();
        double total = 0;
        for (Object id : q.getJSONArray("commodities")) {
            JSONObject c = st.find("commodities", "tgj_commodity_id", id);
            if (c != null) {
                items.add(item(c));
                total += c.getDoubleValue("sell_price");
            }
        }
        o.put("list_price", String.format("%.2f", total));
        o.put("commodities", page(items, r.intParam("page", 1), r.intParam("rows", 20)));
        return o;
    }

    private static JSONObject buyRequestJson(Store st, JSONObject b) {
        JSONObject o = new JSONObject(true);
        o.putAll(b);
        JSONObject brand = brand(st, b.get("brand_id"));
        o.put("brand_name", brand == null ? "" : brand.getString("name"));
        o.put("brand_logo", brand == null ? "" : brand.getString("logo"));
        return o;
    }

    public static void install(StubServer s) {
        Store st = s.store();

        s.register("get_car_brand.inf", r -> brands(st));
        s.register("get_brand_top.inf", r -> page(brands(st), 1, r.intParam("num", 12)));
        s.register("get_car_type_by_brandId.inf", r -> st.findAll("car_types", "tgj_car_brand_id", r.required("brand_id")));
        s.register("findCarSystem.inf", r -> {
            String code = r.param("code");
            return st.findAll("car_systems", "parent_code", code == null ? "" : code.trim());
        });
        s.register("get_product_qualitys.inf", r -> st.table("product_qualitys"));
        s.register("get_ad_by_type.inf", r -> st.findAll("ads", "type", r.required("type")));

        // ---- stock ------------------------------------------------------------------------
        s.register("get_commoditys.inf", r -> {
            JSONObject f = JSON.parseObject(r.param("data"));
            if (f == null) {
                f = new JSONObject();
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : st.table("commodities")) {
                boolean mine = f.getIntValue("isMyself") == 1;
                if (mine && !String.valueOf(c.get("user_id")).equals(r.requireUser().getString("user_id"))) {
                    continue;
                }
                if (matches(c, f)) {
                    rows.add(item(c));
                }
            }
            rows.sort(Comparator.comparing((JSONObject c) -> c.getLongValue("tgj_commodity_id")).reversed());
            JSONObject out = new JSONObject(true);
            out.put("total", rows.size());
            out.put("rows", page(rows, r.intParam("page", 1), r.intParam("rows", 20)));
            return out;
        });
        s.register("search_commodity_key.inf", r -> {
            String key = r.required("key");
            String uid = r.param("user_id");
            List<JSONObject> rows = st.table("commodities").stream()
                    .filter(c -> uid == null || uid.equals(c.getString("user_id")))
                    .filter(c -> (c.getString("commodity_name") + " " + c.getString("commodity_code") + " "
                            + c.getString("car_brand_show") + " " + c.getString("car_model")).contains(key))
                    .map(CommodityApi::item).collect(Collectors.toList());
            return page(rows, r.intParam("from", 1), r.intParam("size", 20));
        });
        s.register("add_commodity.inf", r -> {
            JSONObject u = r.requireUser();
            JSONObject c = new JSONObject(true);
            fill(r, c);
            // The long form (full-car parts) sends a car type; the short one is the company's own kind.
            Object kind = r.param("car_type") != null ? "1" : u.getJSONObject("com_info").get("com_busi_type");
            c.put("busi_type", Integer.parseInt(String.valueOf(kind)));
            c.put("user_id", u.getString("user_id"));
            c.put("is_shelf", "0");
            c.put("create_time", now());
            st.insert("commodities", "tgj_commodity_id", c);
            return "添加成功";
        });
        s.register("update_commodity.inf", r -> {
            JSONObject c = own(st, r.requireUser(), r.required("tgj_commodity_id"));
            if ("1".equals(c.getString("is_shelf"))) {
                throw ApiError.fail("请先下架再修改");
            }
            fill(r, c);
            return "修改成功";
        });
        s.register("shelf_commodity.inf", r -> {
            JSONObject c = own(st, r.requireUser(), r.required("tgj_commodity_id"));
            c.put("is_shelf", String.valueOf(r.intParam("is_shelf", 0) == 1 ? 1 : 0));
            return "操作成功";
        });
        s.register("get_commodity_detail.inf", r -> {
            JSONObject c = commodity(st, r.required("id"));
            JSONObject o = item(c);
            o.put("busi_type", c.getString("busi_type"));
            o.put("in_stock", c.getString("in_stock"));
            JSONObject seller = st.user(c.get("user_id"));
            JSONObject com = seller.getJSONObject("com_info");
            o.put("nickname", seller.getString("nickname"));
            o.put("head_pic", seller.getString("head_pic"));
            o.put("com_name", com.getString("com_name"));
            o.put("com_addr", com.getString("com_addr"));
            o.put("com_phone", com.getString("com_phone"));
            o.put("com_sell_brand", com.getString("com_sell_brand"));
            o.put("com_busi_range", com.getString("com_busi_range"));
            o.put("branks", JSON.toJSONString(seller.get("brand_list")));
            o.put("pub_acc_pic", seller.getJSONObject("auth_info").getString("pub_acc_pic"));
            return o;
        });

        // ---- buy requests -----------------------------------------------------------------
        s.register("publish_buy_part_info.inf", r -> {
            JSONObject u = r.requireUser();
            String brandId = r.required("brand_id");
            if (brand(st, brandId) == null) {
                throw ApiError.fail("品牌不存在");
            }
            String pics = r.param("part_pic");
            if (pics == null || pics.isEmpty() || pics.split("`").length > 10) {
                throw ApiError.fail("请上传1到10张图片");
            }
            JSONObject b = new JSONObject(true);
            b.put("user_id", u.getIntValue("user_id"));
            b.put("brand_id", brandId);
            b.put("car_sn", r.param("car_sn") == null ? "" : r.param("car_sn"));
            b.put("part_pic", pics);
            b.put("operate_date", now());
            st.insert("buy_requests", "id", b);
            return buyRequestJson(st, b);
        });
        s.register("get_publish_buy_info.inf", r -> {
            JSONObject u = r.requireUser();
            List<JSONObject> rows = st.findAll("buy_requests", "user_id", u.get("user_id")).stream()
                    .map(b -> buyRequestJson(st, b)).collect(Collectors.toList());
            java.util.Collections.reverse(rows);
            return rows;
        });
        s.register("get_publish_buy_info_byId.inf", r -> {
            JSONObject b = st.find("buy_requests", "id", r.required("id"));
            if (b == null) {
                throw ApiError.fail("需求不存在");
            }
            return buyRequestJson(st, b);
        });

        // ---- quotations: one list per (request, seller) ------------------------------------
        s.register("add_commodity_offer.inf", r -> {
            JSONObject u = r.requireUser();
            String pre = r.required("pre_buy_id");
            if (st.find("buy_requests", "id", pre) == null) {
                throw ApiError.fail("需求不存在");
            }
            JSONObject q = st.findAll("quotations", "pre_buy_id", pre).stream()
                    .filter(x -> x.getString("user_id").equals(u.getString("user_id"))).findFirst().orElse(null);
            if (q == null) {
                q = new JSONObject(true);
                q.put("pre_buy_id", pre);
                q.put("user_id", u.getString("user_id"));
                q.put("commodities", new JSONArray());
                q.put("create_time", now());
                q.put("published", false);
                st.insert("quotations", "quotation_list_id", q);
            }
            JSONArray ids = JSON.parseArray(r.required("commodites"));
            for (Object id : ids) {
                own(st, u, String.valueOf(id));
                if (!q.getJSONArray("commodities").contains(String.valueOf(id))) {
                    q.getJSONArray("commodities").add(String.valueOf(id));
                }
            }
            return q.getString("quotation_list_id");
        });
        s.register("edit_commodity_offer.inf", r -> {
            JSONObject u = r.requireUser();
            JSONObject q = st.find("quotations", "quotation_list_id", r.required("quotation_list_id"));
            if (q == null || !q.getString("user_id").equals(u.getString("user_id"))) {
                throw ApiError.fail("报价单不存在");
            }
            String id = r.required("tgj_commodity_id");
            if ("1".equals(r.param("oper_code"))) {
                own(st, u, id);
                if (q.getJSONArray("commodities").contains(id)) {
                    throw ApiError.fail("已经添加了该商品");
                }
                q.getJSONArray("commodities").add(id);
            } else {
                q.getJSONArray("commodities").remove(id);
            }
            return "操作成功";
        });
        s.register("get_quotation_list.inf", r -> {
            JSONObject u = r.requireUser();
            String pre = r.required("pre_buy_id");
            JSONObject q = st.findAll("quotations", "pre_buy_id", pre).stream()
                    .filter(x -> x.getString("user_id").equals(u.getString("user_id"))).findFirst().orElse(null);
            if (q == null) {
                JSONObject none = new JSONObject(true);
                none.put("quotation_list_id", "-1");
                none.put("commodities", new JSONArray());
                return none;
            }
            return quotationJson(st, q, r);
        });
        s.register("get_commodity_offer.inf", r -> {
            r.requireUser();
            JSONObject q = st.find("quotations", "quotation_list_id", r.required("quotation_list_id"));
            if (q == null) {
                throw ApiError.fail("报价单不存在");
            }
            return quotationJson(st, q, r);
        });
        s.register("publish_quotation_list.inf", r -> {
            JSONObject u = r.requireUser();
            String pre = r.required("pre_buy_id");
            JSONObject b = st.find("buy_requests", "id", pre);
            JSONObject q = st.findAll("quotations", "pre_buy_id", pre).stream()
                    .filter(x -> x.getString("user_id").equals(u.getString("user_id"))).findFirst().orElse(null);
            if (b == null || q == null || q.getJSONArray("commodities").isEmpty()) {
                throw ApiError.fail("报价清单为空");
            }
            q.put("published", true);
            MessageApi.notice(st, b.getIntValue("user_id"), 1, q.getString("quotation_list_id"), u.getString("nickname") + "给您发送了报价单");
            return "发送成功";
        });

        // ---- sellers and contacts -----------------------------------------------------------
        s.register("search_car_saller.inf", r -> {
            String word = r.required("name");
            int sort = r.intParam("type", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : st.table(Store.USERS)) {
                String brandsText = JSON.toJSONString(u.get("brand_list"));
                JSONObject com = u.getJSONObject("com_info");
                if (u.getIntValue("type") == 0 && (u.getString("nickname").contains(word) || brandsText.contains(word)
                        || (com != null && String.valueOf(com.get("com_name")).contains(word)))) {
                    JSONObject o = Store.userJson(u);
                    o.put("search_count", st.findAll("commodities", "user_id", u.get("user_id")).size());
                    rows.add(o);
                }
            }
            // 0 most credit, 1 most stock, 2 most often contacted
            Comparator<JSONObject> by = sort == 1 ? Comparator.comparing((JSONObject o) -> o.getIntValue("search_count"))
                    : sort == 2 ? Comparator.comparing((JSONObject o) -> st.findAll("contacts", "him", o.get("user_id")).size())
                    : Comparator.comparing((JSONObject o) -> o.getIntValue("credit"));
            rows.sort(by.reversed());
            return rows;
        });

        // ---- requests sent to a seller ------------------------------------------------------
        s.register("chat/send_publish_buy_info.inf", r -> {
            if (st.find("buy_requests", "id", r.required("id")) == null) {
                throw ApiError.fail("需求不存在");
            }
            JSONObject row = new JSONObject(true);
            row.put("from_id", r.required("from_id"));
            row.put("to_id", r.required("to_id"));
            row.put("pre_buy_id", r.required("id"));
            row.put("optime", now());
            st.insert("sent_requests", "id", row);
            return "发送成功";
        });
        s.register("chat/get_user_info_buy_car.inf", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : st.findAll("sent_requests", "to_id", r.required("seller_id"))) {
                JSONObject b = buyRequestJson(st, st.find("buy_requests", "id", row.get("pre_buy_id")));
                JSONObject from = st.user(row.get("from_id"));
                JSONObject o = new JSONObject(true);
                o.put("pre_buy_id", row.getString("pre_buy_id"));
                o.put("nickname", from.getString("nickname"));
                o.put("phone", from.getString("phone"));
                o.put("brand_logo", b.getString("brand_logo"));
                o.put("optime", row.getString("optime"));
                rows.add(o);
            }
            return rows;
        });
        s.register("chat/get_detail_by_pre_id.inf", r -> {
            JSONObject b = st.find("buy_requests", "id", r.required("pre_buy_id"));
            if (b == null) {
                throw ApiError.fail("需求不存在");
            }
            JSONObject o = buyRequestJson(st, b);
            JSONObject u = st.user(b.get("user_id"));
            o.put("pre_buy_id", b.getString("id"));
            o.put("nickname", u.getString("nickname"));
            o.put("phone", u.getString("phone"));
            o.put("addr_detail", u.getString("addr_detail") == null ? "" : u.getString("addr_detail"));
            return o;
        });
    }
}
