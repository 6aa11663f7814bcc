/* Replacement backend server (test scope): account routes (login, registration, SMS codes, profile, addresses, coupons, update check). */
package server;

import static server.BackendServer.fail;
import static server.BackendServer.ok;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Accounts: password login, registration, SMS codes (logged, not sent), code login, mobile binding, password change,
 * service addresses, coupons (red packets) and the soft update check. Tables: users {user_id, mobile, passwd, token,
 * nickname, head_portrait_url, weixin, create_time}, addresses (Address keys + user_id), coupons (Voucher keys +
 * user_id, tech_id, service_project_id, state "0" unused / "1" used, used_order_id), sms_codes, soft_update
 * (SwitchSetting keys).
 */
final class AccountRoutes {

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final Random RND = new Random();

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        on(s, "user_login", r -> {
            JSONObject u = st.find("users", "mobile", r.get("mobile"));
            if (u == null || u.optString("passwd").isEmpty() || !u.optString("passwd").equals(r.get("passwd"))) {
                return fail("1", "手机号或密码错误");
            }
            JSONArray a = new JSONArray().put(profile(st, login(u)));
            return ok().put("user_info", a).put("userinfo", a);
        });
        on(s, "pwd_set_register_user", r -> {
            String m = r.get("mobile"), p = r.get("passwd");
            if (!m.matches("1\\d{10}") || p.length() < 6) {
                return fail("1", !m.matches("1\\d{10}") ? "请输入正确的手机号" : "密码至少6位");
            }
            JSONObject u = st.find("users", "mobile", m);
            if (u != null && !u.optString("passwd").isEmpty()) {
                return fail("1", "该手机号已注册");
            }
            (u == null ? newUser(st, m) : u).put("passwd", p);
            return ok();
        });
        on(s, "user/public/send_verfiycode.htm", r -> {
            String m = r.get("mobile");
            if (!m.matches("1\\d{10}")) {
                return fail("1", "请输入正确的手机号");
            }
            st.table("sms_codes").removeAll(st.findAll("sms_codes", "mobile", m));
            String code = String.format("%06d", RND.nextInt(1000000)), srl = UUID.randomUUID().toString().replace("-", "");
            st.table("sms_codes").add(new JSONObject().put("mobile", m).put("code", code).put("operating_srl", srl).put("create_time", now()));
            BackendServer.LOG.info("sms code for " + m + ": " + code);
            return ok().put("operating_srl", srl);
        });
        on(s, "user/public/check_verfiycode.htm", r -> {
            Object c = checkCode(st, r.get("operating_srl"), r.get("mobile"), r.get("verfiycode"));
            if (c instanceof String) {
                return fail("1", (String) c);
            }
            String m = ((JSONObject) c).optString("mobile");
            JSONObject u = st.find("users", "mobile", m);
            return ok().put("userinfo", profile(st, login(u == null ? newUser(st, m) : u)));
        });
        on(s, "user_mobile_bind", r -> {
            JSONObject u = st.userByToken(r.get("token"));
            String m = r.get("new_mobile");
            if (u == null) {
                return expired();
            }
            Object c = checkCode(st, r.get("operating_srl"), m, r.get("verfiycode"));
            if (c instanceof String) {
                return fail("1", (String) c);
            }
            JSONObject other = st.find("users", "mobile", m);
            if (other != null && other != u) {
                return fail("1", "该手机号已被其他账号使用");
            }
            u.put("mobile", m);
            return ok().put("userinfo", profile(st, u));
        });
        on(s, "user_update_passwd", r -> {
            JSONObject u = st.userByToken(r.get("token"));
            if (u == null) {
                return expired();
            }
            if (r.get("new_passwd").length() < 6) {
                return fail("1", "密码至少6位");
            }
            u.put("passwd", r.get("new_passwd"));
            return ok();
        });
        on(s, "add_user_service_address", r -> {
            JSONObject u = st.userByToken(r.get("token"));
            if (u == null) {
                return expired();
            }
            if (r.get("address").trim().isEmpty()) {
                return fail("1", "请输入详细地址");
            }
            String uid = u.optString("user_id");
            st.table("addresses").add(new JSONObject().put("user_service_id", st.newId()).put("user_id", uid).put("address", r.get("address").trim())
                    .put("city_id", or(r.get("city_id"), u.optString("city_id"))).put("contact_mobile", or(r.get("contact_mobile"), u.optString("mobile")))
                    .put("contact_name", u.optString("nickname")).put("is_defalut_flag", st.findAll("addresses", "user_id", uid).isEmpty() ? "1" : "0"));
            return ok().put("user_addree_list", new JSONArray(st.findAll("addresses", "user_id", uid)));
        });
        on(s, "update_user_service_address", r -> {
            JSONObject u = st.userByToken(r.get("token")), a = address(st, u, r.get("user_service_id"));
            if (u == null || a == null) {
                return u == null ? expired() : fail("1", "地址不存在");
            }
            String[][] keys = {{"address_new", "address"}, {"city_id_new", "city_id"}, {"contact_mobile_new", "contact_mobile"}};
            for (String[] k : keys) {
                if (!r.get(k[0]).trim().isEmpty()) {
                    a.put(k[1], r.get(k[0]).trim());
                }
            }
            if ("1".equals(r.get("is_defalut_flag_new"))) {
                for (JSONObject o : st.findAll("addresses", "user_id", u.optString("user_id"))) {
                    o.put("is_defalut_flag", o == a ? "1" : "0");
                }
            }
            return ok().put("user_addree_list", new JSONArray(st.findAll("addresses", "user_id", u.optString("user_id"))));
        });
        on(s, "delete_user_service_address", r -> {
            JSONObject u = st.userByToken(r.get("token")), a = address(st, u, r.get("user_service_id"));
            if (u == null || a == null) {
                return u == null ? expired() : fail("1", "地址不存在");
            }
            st.table("addresses").remove(a);
            List<JSONObject> rest = st.findAll("addresses", "user_id", u.optString("user_id"));
            if ("1".equals(a.optString("is_defalut_flag")) && !rest.isEmpty()) {
                rest.get(0).put("is_defalut_flag", "1");
            }
            return ok().put("user_addree_list", new JSONArray(rest));
        });
        on(s, "user/get_userred.htm", r -> {
            JSONObject u = st.userByToken(r.get("token"));
            if (u == null) {
                return expired();
            }
            List<JSONObject> out = new java.util.ArrayList<JSONObject>();
            for (JSONObject c : st.findAll("coupons", "user_id", u.optString("user_id"))) {
                if ("0".equals(c.optString("state")) && valid(c)) {
                    out.add(c);
                }
            }
            out.sort((a, b) -> a.optString("end_time").compareTo(b.optString("end_time")));
            return ok().put("red_info", Store.page(out, r.getInt("page", 1), r.getInt("number", 10)));
        });
        on(s, "system/public/get_softe_update_info.htm", r -> {
            return ok().put("s_soft_update_info", new JSONArray(st.table("soft_update"))); // the app compares versions itself
        });
    }

    /** Registers a route that runs with the store locked. */
    static void on(BackendServer s, String key, BackendServer.Route h) {
        s.route(key, r -> {
            synchronized (s.store) {
                return h.handle(r);
            }
        });
    }

    static JSONObject expired() throws Exception {
        return fail("-3", "登录已过期，请重新登录");
    }

    static String or(String v, String def) {
        return v.trim().isEmpty() ? def : v.trim();
    }

    static String now() {
        return LocalDateTime.now().format(TS);
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether a coupon's validity period (yyyyMMdd or yyyyMMddHHmmss) holds now. */
    static boolean valid(JSONObject c) {
        String n = now(), b = c.optString("begin_time"), e = c.optString("end_time");
        return (b + "000000").substring(0, 14).compareTo(n) <= 0 && (e.isEmpty() || (e + "235959").substring(0, 14).compareTo(n) >= 0);
    }

    /** The sent code row (by operating_srl, else by a mobile or srl in key; with both, only for the mobile it was sent to), used up; or the error text. */
    private static Object checkCode(Store st, String srl, String key, String code) {
        JSONObject row = null;
        for (JSONObject c : st.table("sms_codes")) {
            boolean hit = srl.isEmpty() ? key.equals(c.optString("mobile")) || key.equals(c.optString("operating_srl")) : srl.equals(c.optString("operating_srl"));
            row = hit ? c : row;
        }
        if (row == null) {
            return "请先获取验证码";
        }
        if (LocalDateTime.parse(row.optString("create_time"), TS).isBefore(LocalDateTime.now().minusMinutes(10))) {
            return "验证码已过期，请重新获取";
        }
        if (!row.optString("code").equals(code) || !srl.isEmpty() && !key.isEmpty() && !key.equals(row.optString("mobile"))) {
            return "验证码错误";
        }
        st.table("sms_codes").remove(row);
        return row;
    }

    private static JSONObject newUser(Store st, String mobile) throws Exception {
        JSONObject u = new JSONObject().put("user_id", "u" + st.newId()).put("mobile", mobile).put("passwd", "").put("token", "")
                .put("nickname", mobile.substring(0, 3) + "****" + mobile.substring(7)).put("head_portrait_url", "").put("weixin", "").put("create_time", now());
        st.table("users").add(u);
        return u;
    }

    private static JSONObject login(JSONObject u) throws Exception {
        return u.put("token", UUID.randomUUID().toString().replace("-", ""));
    }

    /** The user as UserProfile reads it, with the service addresses. */
    static JSONObject profile(Store st, JSONObject u) throws Exception {
        JSONObject p = new JSONObject(u.toString());
        p.remove("passwd");
        return p.put("user_addree_list", new JSONArray(st.findAll("addresses", "user_id", u.optString("user_id"))));
    }

    private static JSONObject address(Store st, JSONObject u, String id) {
        JSONObject a = st.find("addresses", "user_service_id", id);
        return u == null || a == null || !u.optString("user_id").equals(a.optString("user_id")) ? null : a;
    }
}
