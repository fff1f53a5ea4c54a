package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/** Accounts: registration, passwords, verification records, profile edits, regions, bank cards. */
public final class AccountApi {

    private static final String CARDS = "bank_cards";
    /** The profile keys user_alter.inf accepts (the ones the app sends). */
    private static final String[] PROFILE_KEYS = {"head_pic", "nickname", "addr_detail", "contact_no", "com_info", "brand_list"};

    private AccountApi() {
    }

    public static void install(StubServer s) {
        Store st = s.store();

        s.register("user_register.inf", r -> {
            String phone = r.required("phone");
            String password = r.required("password");
            if (st.userByLogin(phone) != null) {
                throw ApiError.fail("该手机号已注册");
            }
            if (!st.useSmsCode(phone, r.param("vcode"))) {
                throw ApiError.fail("验证码错误");
            }
            JSONObject u = new JSONObject(true);
            u.put("type", "0".equals(r.param("type")) ? 0 : 1);
            u.put("status", 0);
            u.put("member_status", 0);
            u.put("username", phone);
            u.put("phone", phone);
            u.put("password", password);
            u.put("nickname", "");
            u.put("head_pic", "");
            u.put("contact_no", phone);
            u.put("credit", 0);
            u.put("addr_detail", "");
            // the company, verification record and brands the seeded accounts carry, empty until known
            u.put("com_id", st.table(Store.USERS).stream().mapToInt(x -> x.getIntValue("com_id")).max().orElse(100) + 1);
            JSONObject com = new JSONObject(true);
            for (String k : new String[] {"com_name", "com_addr", "com_addr_id", "com_phone", "com_busi_range",
                    "com_sell_brand", "com_product_part", "com_product_wear"}) {
                com.put(k, "");
            }
            com.put("com_busi_type", 0);
            u.put("com_info", com);
            JSONObject auth = new JSONObject(true);
            auth.put("user_type", u.get("type"));
            for (String k : new String[] {"id_name", "id_no", "telphone", "id_pic_face", "id_pic_back",
                    "busi_license", "pub_acc_pic", "au_pic_list"}) {
                auth.put(k, "");
            }
            u.put("auth_info", auth);
            u.put("brand_list", new JSONArray());
            return String.valueOf(st.insert(Store.USERS, "user_id", u).getIntValue("user_id"));
        });

        s.register("alter_user_pwd.inf", r -> {
            JSONObject u = st.userByLogin(r.required("username"));
            String password = r.required("password");
            String old = r.param("old_pwd");
            if (u == null) {
                throw ApiError.fail("用户不存在");
            }
            if (old != null ? !old.equals(u.getString("password")) : !st.useSmsCode(u.getString("phone"), r.param("vcode"))) {
                throw ApiError.fail(old != null ? "原密码错误" : "验证码错误");
            }
            u.put("password", password);
            return "修改成功";
        });

        // The record goes under review (status 8) until an operator decides.
        s.register("user_authentication.inf", r -> {
            String id = r.param("user_id");
            JSONObject u = id != null && !id.trim().isEmpty() ? st.user(id.trim()) : r.user();
            if (u == null) {
                u = st.userByLogin(r.required("phone"));
            }
            if (u == null) {
                throw ApiError.fail("用户不存在");
            }
            JSONObject auth = r.data().getJSONObject("auth_info");
            JSONObject com = r.data().getJSONObject("com_info");
            if (auth == null || com == null) {
                throw ApiError.fail("认证资料不完整");
            }
            auth.put("user_id", u.get("user_id"));
            u.put("auth_info", auth);
            JSONObject old = u.getJSONObject("com_info");
            if (old != null) {
                if (com.getIntValue("com_busi_type") == 0) {
                    com.remove("com_busi_type"); // the forms leave it 0: the type is set in 我的经营
                }
                old.putAll(com);
                com = old;
            }
            u.put("com_info", com);
            u.put("status", 8);
            return "认证已提交";
        });

        s.register("get_address_list.inf", r -> {
            String code = r.param("code");
            String parent = code == null || code.trim().isEmpty() ? "0" : code.trim();
            return st.findAll("regions", "parent_code", parent).stream().map(x -> {
                JSONObject o = new JSONObject(true);
                o.put("code", x.get("code"));
                o.put("name", x.get("name"));
                return o;
            }).collect(Collectors.toList());
        });

        s.register("user_alter.inf", r -> {
            JSONObject u = r.requireUser();
            for (String key : PROFILE_KEYS) {
                Object v = r.data().get(key);
                if (v instanceof JSONObject && u.get(key) instanceof JSONObject) {
                    u.getJSONObject(key).putAll((JSONObject) v); // a partial com_info keeps the rest
                } else if (v != null) {
                    u.put(key, v);
                }
            }
            return Store.userJson(u);
        });

        s.register("get_bank_card.inf", r -> {
            JSONObject u = r.requireUser();
            return st.findAll(CARDS, "user_id", u.get("user_id"));
        });

        s.register("add_bank_card.inf", r -> {
            JSONObject u = r.requireUser();
            JSONObject card = card(r, new JSONObject(true));
            card.put("user_id", u.get("user_id"));
            card.put("card_status", 1);
            card.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            st.insert(CARDS, "tgj_card_bank_id", card);
            return "添加成功";
        });

        s.register("edit_bank_card.inf", r -> {
            JSONObject u = r.requireUser();
            List<JSONObject> mine = st.findAll(CARDS, "user_id", u.get("user_id"));
            JSONObject card = mine.stream()
                    .filter(c -> c.getString("tgj_card_bank_id").equals(r.param("tgj_card_bank_id")))
                    .findFirst().orElseThrow(() -> ApiError.fail("银行卡不存在"));
            card(r, card);
            return "修改成功";
        });
    }

    private static JSONObject card(Request r, JSONObject card) {
        for (String key : new String[] {"card_bank_no", "owner_name", "owner_tel", "bank"}) {
            card.put(key, r.required(key));
        }
        return card;
    }
}
