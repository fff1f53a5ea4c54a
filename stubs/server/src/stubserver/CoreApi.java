package stubserver;

import com.alibaba.fastjson.JSONObject;

/** Core endpoints: app version, SMS codes, login/logout, the member record, nickname and head. */
public final class CoreApi {

    private CoreApi() {
    }

    public static void install(StubServer s) {
        Store st = s.store();

        s.register("get_last_version.inf", r -> st.appVersion);

        s.register("get_phone_vcode.inf", r -> {
            String phone = r.required("phone");
            if (!phone.matches("1\\d{10}")) {
                throw ApiError.fail("请输入正确的手机号");
            }
            String code = st.newSmsCode(phone);
            System.out.println("SMS code for " + phone + ": " + code);    // the SMS service's stand-in
            return "验证码已发送";
        });

        s.register("user_login.inf", r -> {
            JSONObject u = st.userByLogin(r.required("username"));
            String password = r.param("password");
            if (u == null || password == null || !password.equals(u.getString("password"))) {
                throw ApiError.fail("用户名或密码错误");
            }
            return login(r, st, u);
        });

        s.register("user_login_by_Vcode.inf", r -> {
            String phone = r.required("username");
            if (!st.useSmsCode(phone, r.param("vcode"))) {
                throw ApiError.fail("验证码错误");
            }
            JSONObject u = st.userByLogin(phone);
            if (u == null) {
                throw ApiError.fail("该手机号尚未注册");
            }
            return login(r, st, u);
        });

        s.register("get_member_by_id.inf", r -> {
            JSONObject me = r.requireUser();
            String id = r.param("user_id");
            JSONObject u = id == null || id.trim().isEmpty() ? me : st.user(id.trim());
            if (u == null) {
                throw ApiError.fail("用户不存在");
            }
            return Store.userJson(u);
        });

        // Never -5 here: the app's -5 handling calls this again.
        s.register("user_logout.inf", r -> {
            if (r.sessionId() != null) {
                st.endSession(r.sessionId());
            }
            return "退出成功";
        });

        s.register("get_nick_head.inf", r -> {
            Object id = r.body instanceof JSONObject ? r.data().get("user_id") : r.body;
            JSONObject u = st.user(id != null ? id : r.param("user_id"));
            if (u == null) {
                throw ApiError.fail("用户不存在");
            }
            JSONObject out = new JSONObject(true);
            out.put("nickname", u.getString("nickname"));
            out.put("head_pic", u.getString("head_pic"));
            return out;
        });
    }

    /**
     * Opens a new session for the user and answers its record. The response sets two cookies:
     * JSESSIONID (the app sends it back) and Token with the IM token in double quotes (the app
     * keeps the text between the quotes as its IM token).
     */
    private static JSONObject login(Request r, Store st, JSONObject u) {
        if (r.sessionId() != null) {
            st.endSession(r.sessionId());
        }
        int userId = u.getIntValue("user_id");
        r.setCookie("JSESSIONID=" + st.newSession(userId) + "; Path=/");
        r.setCookie("Token=\"" + st.imToken(userId) + "\"; Path=/");
        return Store.userJson(u);
    }
}
