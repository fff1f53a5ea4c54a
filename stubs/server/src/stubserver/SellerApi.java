/*
 * Registers the seller and logistics endpoints on the StubServer, working over the store's users
 * table and the frequent, visits, logistics and logistics_points tables; sellers are users of type
 * 0, and their com_info and brand_list may be held either as objects or as JSON text. Most seller
 * answers are shaped by row, which adds a phone and sets collect_status to 1 when the caller has
 * that seller in frequent, or by company. get_car_saller.inf logs a visit when the caller is
 * logged in, and the visit-log endpoints read those visits back newest first, one entry per visit.
 * Logistics answers attach start and end point names joined with backticks, and point filters
 * match region codes by prefix.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Sellers (by brand, by word, quick match, detail), frequent sellers, the visit log and what it
 * yields, a seller's business settings, and logistics companies with their points.
 * Tables: "frequent" {user_id, seller_id, weight}, "visits" {user_id, seller_id}; seeded "logistics" and "logistics_points" {logistics_id, kind
 * start|end, code, name}.
 */
public final class SellerApi {

    private SellerApi() {
    }

    public static void install(StubServer s) {
        Store st = s.store();

        s.register("get_seller_by_brandid.inf", r -> rows(st, r, u -> hasBrand(u, r.required("brand_id"))));

        s.register("get_seller_by_brand_by_name.inf", r -> {
            String w = r.required("name");
            return rows(st, r, u -> (u.getString("nickname") + com(u).getString("com_name")
                    + com(u).getString("com_sell_brand") + brands(u).stream()
                    .map(b -> ((JSONObject) b).getString("name")).collect(Collectors.joining())).contains(w));
        });

        s.register("get_frent_coms_brandId.inf", r -> sellers(st, u -> hasBrand(u, r.required("brand_id")))
                .stream().map(u -> {
                    JSONObject q = company(u);
                    q.put("status", u.getIntValue("status"));
                    q.put("brand_list", brands(u));
                    return q;
                }).collect(Collectors.toList()));

        s.register("get_frent_coms.inf", r -> {
            List<JSONObject> list = "-1".equals(r.param("user_id")) ? sellers(st, u -> true)
                    : frequentOf(st, r.requireUser());
            list.sort(Comparator.comparingInt(u -> -u.getIntValue("credit")));
            return list.stream().limit(8).map(SellerApi::company).collect(Collectors.toList());
        });

        s.register("get_car_saller.inf", r -> {
            JSONObject seller = st.user(r.required("seller_id"));
            if (seller == null || seller.getIntValue("type") != 0) {
                throw ApiError.fail("商户不存在");
            }
            if (r.user() != null) {
                JSONObject v = new JSONObject();
                v.put("user_id", r.user().get("user_id"));
                v.put("seller_id", seller.get("user_id"));
                st.insert("visits", "id", v);
            }
            return row(st, r, seller);
        });

        s.register("add_frequent_seller.inf", r -> {
            JSONObject me = r.requireUser();
            JSONObject seller = st.user(r.required("seller_id"));
            if (seller == null || seller.getIntValue("type") != 0) {
                throw ApiError.fail("商户不存在");
            }
            if (frequent(st, me, seller.get("user_id")) == null) {
                JSONObject f = new JSONObject();
                f.put("user_id", me.get("user_id"));
                f.put("seller_id", seller.get("user_id"));
                f.put("weight", r.intParam("weight", 1));
                st.insert("frequent", "id", f);
            }
            return "添加成功";
        });

        s.register("delete_frequent_seller.inf", r -> {
            JSONObject f = frequent(st, r.requireUser(), r.required("seller_id"));
            if (f == null) {
                throw ApiError.fail("该商户不在常用汽配商中");
            }
            st.table("frequent").remove(f);
            return "删除成功";
        });

        s.register("get_frequent_seller.inf", r -> frequentOf(st, r.requireUser()).stream()
                .map(u -> row(st, r, u)).collect(Collectors.toList()));

        s.register("get_brand_by_visitlog.inf", r -> {
            Set<Object> seen = new LinkedHashSet<>();
            List<Object> out = new ArrayList<>();
            for (JSONObject u : visited(st, r.requireUser())) {
                for (Object b : brands(u)) {
                    if (seen.add(((JSONObject) b).get("id"))) {
                        out.add(b);
                    }
                }
            }
            return out;
        });
        s.register("get_wear_by_visitlog.inf", r -> items(visited(st, r.requireUser()), 3, "com_product_wear"));
        s.register("get_part_by_visitlog.inf", r -> items(visited(st, r.requireUser()), 2, "com_product_part"));

        // type 1: brand id, 2: 局部件, 3: a wear item by name. Answers [{list: [most visited]}, {list: rest}].
        s.register("get_seller_by_visit_type.inf", r -> {
            JSONObject me = r.requireUser();
            String type = r.required("type");
            String key = r.param("id_or_name");
            List<JSONObject> all = visited(st, me);
            List<JSONObject> match = all.stream().filter(u -> "1".equals(type) ? hasBrand(u, key)
                    : "2".equals(type) ? busiType(u) == 2
                    : busiType(u) == 3 && split(com(u).getString("com_product_wear")).contains(key))
                    .sorted(Comparator.comparingLong(u -> -all.stream().filter(x -> x == u).count()))
                    .distinct().map(u -> row(st, r, u)).collect(Collectors.toList());
            List<JSONObject> out = new ArrayList<>();
            if (!match.isEmpty()) {
                out.add(listOf(match.subList(0, 1)));
                out.add(listOf(match.subList(1, match.size())));
            }
            return out;
        });

        s.register("set_my_business.inf", r -> {
            JSONObject me = r.requireUser();
            if (me.getIntValue("type") != 0) {
                throw ApiError.fail("只有商户可以设置经营");
            }
            int type = r.intParam("com_busi_type", 0);
            if (type < 1 || type > 3) {
                throw ApiError.fail("请选择经营类型");
            }
            JSONArray list = new JSONArray();
            if (type == 1) {
                for (String id : split(r.param("brand_id").replace(',', '`'))) {
                    JSONObject b = st.find("brands", "id", id);
                    if (b == null) {
                        throw ApiError.fail("品牌不存在");
                    }
                    list.add(b);
                }
                if (list.isEmpty()) {
                    throw ApiError.fail("请选择品牌");
                }
            }
            JSONObject com = com(me);
            com.put("com_busi_type", type);
            String items = r.param("com_sell_brand") == null ? "" : r.param("com_sell_brand");
            com.put("com_sell_brand", items);
            // the app sends a part or wear seller's items as com_sell_brand only
            com.put("com_product_part", type == 2 ? items : "");
            com.put("com_product_wear", type == 3 ? items : "");
            me.put("com_info", com);
            me.put("brand_list", list);
            return "设置成功";
        });

        s.register("search_logistics_by_name.inf", r -> {
            String w = r.param("name") == null ? "" : r.param("name").trim();
            return st.table("logistics").stream().filter(l -> l.getString("name").contains(w))
                    .map(l -> logistics(st, l)).collect(Collectors.toList());
        });

        s.register("logistics/get_info_by_id.inf", r -> {
            JSONObject l = st.find("logistics", "id", r.required("id"));
            if (l == null) {
                throw ApiError.fail("物流公司不存在");
            }
            return logistics(st, l);
        });

        s.register("logistics/get_all_point.inf", r -> pointNames(st, null, r.required("addrCode")));
        s.register("logistics/get_start_point.inf", r -> pointNames(st, "start", r.required("addrCode")));
        s.register("logistics/get_end_point.inf", r -> pointNames(st, "end", r.required("addrCode")));

        s.register("logistics/get_by_one_point.inf", r -> st.table("logistics").stream()
                .filter(l -> r.param("pointName") == null
                        || hasPoint(st, l, null, r.param("addrCode"), r.param("pointName")))
                .map(l -> logistics(st, l)).collect(Collectors.toList()));

        s.register("logistics/get_by_two_point.inf", r -> st.table("logistics").stream()
                .filter(l -> hasPoint(st, l, "start", r.required("addrCode1"), r.required("pointName1"))
                        && hasPoint(st, l, "end", r.required("addrCode2"), r.required("pointName2")))
                .map(l -> logistics(st, l)).collect(Collectors.toList()));
    }

    // ---- sellers ---------------------------------------------------------------------------

    private static List<JSONObject> sellers(Store st, Predicate<JSONObject> p) {
        return st.findAll(Store.USERS, "type", 0).stream().filter(p).collect(Collectors.toList());
    }

    private static List<JSONObject> rows(Store st, Request r, Predicate<JSONObject> p) {
        return sellers(st, p).stream().map(u -> row(st, r, u)).collect(Collectors.toList());
    }

    /** A seller as FrequentSellerModel: the member record plus collect_status for the caller. */
    private static JSONObject row(Store st, Request r, JSONObject u) {
        JSONObject out = Store.userJson(u);
        out.put("phone", u.getString("contact_no") != null ? u.getString("contact_no") : u.getString("phone"));
        out.put("collect_status", r.user() != null && frequent(st, r.user(), u.get("user_id")) != null ? 1 : 0);
        return out;
    }

    /** A seller as CommonlyUsedModel/QuickMatchModel fields. */
    private static JSONObject company(JSONObject u) {
        JSONObject c = com(u);
        JSONObject q = new JSONObject(true);
        q.put("user_id", u.getString("user_id"));
        q.put("point", u.getString("credit"));
        q.put("com_id", u.getString("com_id"));
        q.put("head_pic", u.getString("head_pic"));
        for (String k : new String[] {"com_name", "com_busi_type", "com_addr", "com_phone", "com_busi_range", "com_sell_brand"}) {
            q.put(k, c.getString(k));
        }
        return q;
    }

    private static JSONObject com(JSONObject u) {
        Object c = u.get("com_info");
        return c instanceof JSONObject ? (JSONObject) c : c == null ? new JSONObject() : JSONObject.parseObject((String) c);
    }

    private static JSONArray brands(JSONObject u) {
        Object b = u.get("brand_list");
        return b instanceof JSONArray ? (JSONArray) b : b == null ? new JSONArray() : JSONArray.parseArray((String) b);
    }

    private static int busiType(JSONObject u) {
        return com(u).getIntValue("com_busi_type");
    }

    private static boolean hasBrand(JSONObject u, String id) {
        return busiType(u) == 1 && brands(u).stream().anyMatch(b -> String.valueOf(((JSONObject) b).get("id")).equals(id));
    }

    private static JSONObject frequent(Store st, JSONObject me, Object sellerId) {
        return st.findAll("frequent", "user_id", me.get("user_id")).stream()
                .filter(f -> String.valueOf(f.get("seller_id")).equals(String.valueOf(sellerId))).findFirst().orElse(null);
    }

    private static List<JSONObject> frequentOf(Store st, JSONObject me) {
        return st.findAll("frequent", "user_id", me.get("user_id")).stream()
                .map(f -> st.user(f.get("seller_id"))).filter(u -> u != null).collect(Collectors.toList());
    }

    /** The sellers the user opened, one entry per visit, newest first. */
    private static List<JSONObject> visited(Store st, JSONObject me) {
        List<JSONObject> out = st.findAll("visits", "user_id", me.get("user_id")).stream()
                .map(v -> st.user(v.get("seller_id"))).filter(u -> u != null).collect(Collectors.toList());
        java.util.Collections.reverse(out);
        return out;
    }

    private static List<String> items(List<JSONObject> sellers, int type, String key) {
        return sellers.stream().filter(u -> busiType(u) == type).flatMap(u -> split(com(u).getString(key)).stream())
                .distinct().collect(Collectors.toList());
    }

    private static List<String> split(String s) {
        return s == null ? new ArrayList<>() : Arrays.stream(s.split("`")).map(String::trim)
                .filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static JSONObject listOf(List<JSONObject> list) {
        JSONObject o = new JSONObject();
        o.put("list", new ArrayList<>(list));
        return o;
    }

    // ---- logistics -------------------------------------------------------------------------

    /** Points under a region code (2 digits a province, 4 a city, 6 a county: "44", "4401", "440104"). */
    private static List<JSONObject> points(Store st, Object logisticsId, String kind, String code) {
        return st.table("logistics_points").stream()
                .filter(p -> logisticsId == null || String.valueOf(p.get("logistics_id")).equals(String.valueOf(logisticsId)))
                .filter(p -> kind == null || kind.equals(p.getString("kind")))
                .filter(p -> code == null || p.getString("code").startsWith(code.trim()))
                .collect(Collectors.toList());
    }

    private static List<String> pointNames(Store st, String kind, String code) {
        return points(st, null, kind, code).stream().map(p -> p.getString("name")).distinct().collect(Collectors.toList());
    }

    private static boolean hasPoint(Store st, JSONObject l, String kind, String code, String name) {
        return points(st, l.get("id"), kind, code).stream().anyMatch(p -> p.getString("name").equals(name));
    }

    /** A company as WuliuModel, its start and delivery points as backtick lists. */
    private static JSONObject logistics(Store st, JSONObject l) {
        JSONObject out = new JSONObject(true);
        out.putAll(l);
        out.put("log_start_point", points(st, l.get("id"), "start", null).stream().map(p -> p.getString("name")).collect(Collectors.joining("`")));
        out.put("log_point", points(st, l.get("id"), "end", null).stream().map(p -> p.getString("name")).collect(Collectors.joining("`")));
        return out;
    }
}
