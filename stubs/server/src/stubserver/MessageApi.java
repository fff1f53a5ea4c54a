package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * System notices, recent contacts and the contact log.
 *
 * <p>Table {@code messages}, one row a notice for one user (areas that leave notices insert rows
 * of this shape, e.g. through {@link #notice}): {@code msg_id} int (the id key), {@code user_id}
 * int (the receiver), {@code busi_type} int (1 quotation: busi_id = the quotation list's id, which
 * DetailedActivity opens as quotation_list_id through get_commodity_offer.inf; 2 order: busi_id =
 * order_id, opened by OrderInfoActivity), {@code busi_id} String, {@code title} String, {@code content}
 * String, {@code status} int (1 unread, 0 read), {@code create_time} long millis,
 * {@code create_time_show} String "yyyy-MM-dd HH:mm" (derived from create_time when absent).
 *
 * <p>Table {@code contacts} (contact_him.inf): {@code contact_id}, {@code user_id} (who contacted),
 * {@code him} (whom), {@code time} millis, {@code read} (seen by him in his contact list).
 */
public final class MessageApi {

    private MessageApi() {
    }

    /** Leaves a notice for a user (unread, now) and answers its row. */
    public static JSONObject notice(Store st, int userId, int busiType, Object busiId, String content) {
        JSONObject row = new JSONObject(true);
        row.put("user_id", userId);
        row.put("busi_type", busiType);
        row.put("busi_id", String.valueOf(busiId));
        row.put("title", busiType == 1 ? "车辆信息报价" : busiType == 2 ? "订单" : "其他");
        row.put("content", content);
        row.put("status", 1);
        row.put("create_time", System.currentTimeMillis());
        return st.insert("messages", "msg_id", row);
    }

    public static void install(StubServer s) {
        Store st = s.store();

        // The session user's notices, newest first, as they were; then they count as read.
        s.register("select_messages.inf", r -> {
            int me = r.requireUser().getIntValue("user_id");
            List<JSONObject> rows = st.findAll("messages", "user_id", me);
            rows.sort((a, b) -> Long.compare(b.getLongValue("msg_id"), a.getLongValue("msg_id")));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject row : rows) {
                JSONObject m = new JSONObject(true);
                m.putAll(row);
                if (m.get("create_time_show") == null) {
                    m.put("create_time_show", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(row.getLongValue("create_time"))));
                }
                out.add(m);
                row.put("status", 0);
            }
            return out;
        });

        s.register("del_message.inf", r -> {
            JSONObject me = r.requireUser();
            Object id = r.body instanceof JSONObject ? r.data().get("msg_id") : r.body;
            JSONObject row = st.find("messages", "msg_id", id);
            if (row == null || row.getIntValue("user_id") != me.getIntValue("user_id")) {
                throw ApiError.fail("消息不存在");
            }
            synchronized (st) {
                st.table("messages").remove(row);
            }
            return "删除成功";
        });

        s.register("contact_him.inf", r -> {
            JSONObject him = st.user(r.required("him"));
            JSONObject me = st.user(r.required("user_id"));
            if (him == null || me == null) {
                throw ApiError.fail("用户不存在");
            }
            JSONObject row = new JSONObject(true);
            row.put("user_id", me.getIntValue("user_id"));
            row.put("him", him.getIntValue("user_id"));
            row.put("time", System.currentTimeMillis());
            row.put("read", false);
            st.insert("contacts", "contact_id", row);
            return "ok";
        });

        // The user's contacts (either side of a contact_him), latest first; unread_count = times
        // the other contacted the user since the last answer.
        s.register("chat/get_last_contact.inf", r -> {
            int me = r.intParam("user_id", 0);
            List<JSONObject> rows = new ArrayList<>(st.table("contacts"));
            Map<Integer, JSONObject> byOther = new LinkedHashMap<>();
            for (int i = rows.size() - 1; i >= 0; i--) {
                JSONObject row = rows.get(i);
                boolean toMe = row.getIntValue("him") == me;
                if (!toMe && row.getIntValue("user_id") != me) {
                    continue;
                }
                int other = toMe ? row.getIntValue("user_id") : row.getIntValue("him");
                JSONObject c = byOther.get(other);
                if (c == null) {
                    JSONObject u = st.user(other);
                    c = new JSONObject(true);
                    c.put("user_id", other);
                    c.put("name", u == null ? null : u.getString("nickname"));
                    c.put("phone", u == null ? null : u.getString("contact_no"));
                    c.put("unread_count", 0);
                    byOther.put(other, c);
                }
                if (toMe && !row.getBooleanValue("read")) {
                    c.put("unread_count", c.getIntValue("unread_count") + 1);
                    row.put("read", true);
                }
            }
            return new ArrayList<>(byOther.values());
        });
    }
}
