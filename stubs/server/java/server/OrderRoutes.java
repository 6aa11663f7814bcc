/*
 * Row shape of table "orders" (what app.json.Order reads, plus server-side fields); TechRoutes' booking writes it:
 * order_id, user_id, mobile, contact_name, address, shop_id, shop_address, city_id, pre_service_time and create_time
 * (yyyyMMddHHmmss), tech_id, tech_alias_name, service_type_id, service_type_name, service_project_id,
 * service_project_name, service_product_id, service_product_name, service_product_price (cents), service_real_money
 * (cents paid, "0" until paid), pay_state ("0" unpaid, "1" paid), order_state ("0"/"1" to be priced, "2" to pay,
 * "3" done, "4" cancelled, "5" expired), comment_flag ("0"/"1" reviewed), remark, order_type, need_work_hour;
 * set here: pay_type, pay_time, cancel_content, cancel_time. A review is a "comments" row (order_id, tech_id,
 * user_id, ...); coupons used by an order carry its used_order_id.
 */
package server;

import static server.AccountRoutes.expired;
import static server.AccountRoutes.now;
import static server.AccountRoutes.on;
import static server.BackendServer.fail;
import static server.BackendServer.ok;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/** Orders: the user's lists and detail, cancel, usable coupons, payment and its query, reviews and their share info. */
final class OrderRoutes {

    static final String SHARE = "http://www.example/share/order/", NOTIFY = "pay/notify.htm";

    private OrderRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        for (JSONObject c : st.table("user_comments")) {
            st.table("comments").add(c);
        }
        on(s, "mymeimao/get_user_order.htm", r -> {
            JSONObject u = user(st, r);
            if (u == null) {
                return expired();
            }
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject o : st.findAll("orders", "user_id", u.optString("user_id"))) {
                String state = o.optString("order_state"), t = r.get("type");
                if ("1".equals(t) ? in("012", state) : "2".equals(t) ? in("345", state)
                        : !"3".equals(t) || "3".equals(state) && "0".equals(o.optString("comment_flag"))) {
                    out.add(o);
                }
            }
            out.sort((a, b) -> (b.optString("create_time") + b.optString("order_id")).compareTo(a.optString("create_time") + a.optString("order_id")));
            return ok().put("user_order_info", Store.page(out, r.getInt("page", 1), r.getInt("number", 10)));
        });
        on(s, "mymeimao/get_order_detail.htm", r -> {
            JSONObject u = user(st, r), o = order(st, u, r.get("order_id"));
            if (u == null || o == null) {
                return u == null ? expired() : fail("1", "订单不存在");
            }
            JSONObject c = st.find("comments", "order_id", o.optString("order_id"));
            JSONObject share = new JSONObject().put("isNeedShare", c != null && "1".equals(o.optString("comment_flag")) ? "1" : "0")
                    .put("title", o.optString("tech_alias_name") + "的作品").put("content", c == null ? "" : c.optString("comment_info"))
                    .put("image", c == null ? "" : c.optString("url_list").split(",")[0]).put("url", SHARE + o.optString("order_id") + ".html");
            return ok().put("user_order_info", o).put("ticketMapList", new JSONArray(st.findAll("coupons", "used_order_id", o.optString("order_id"))))
                    .put("shareInfo", share);
        });
        on(s, "mymeimao/getUsefulTicket.htm", r -> {
            JSONObject u = user(st, r), o = order(st, u, r.get("order_id"));
            if (u == null || o == null) {
                return u == null ? expired() : fail("1", "订单不存在");
            }
            JSONArray out = new JSONArray();
            for (JSONObject c : st.findAll("coupons", "user_id", u.optString("user_id"))) {
                if ("2".equals(o.optString("order_state")) && usable(c, o)) {
                    out.put(c);
                }
            }
            return ok().put("ticketList", out);
        });
        on(s, "mymeimao/cancel_order.htm", r -> {
            JSONObject u = user(st, r), o = order(st, u, r.get("order_id"));
            if (u == null || o == null) {
                return u == null ? expired() : fail("1", "订单不存在");
            }
            if (!in("012", o.optString("order_state")) || r.get("cancel_content").trim().isEmpty()) {
                return fail("1", r.get("cancel_content").trim().isEmpty() ? "请选择退单原因" : "该订单不能退单");
            }
            o.put("order_state", "4").put("cancel_content", r.get("cancel_content").trim()).put("cancel_time", now());
            return ok();
        });
        on(s, "user/enjoy_order.htm", r -> {
            JSONObject u = user(st, r), o = order(st, u, r.get("order_id"));
            if (u == null || o == null) {
                return u == null ? expired() : fail("1", "订单不存在");
            }
            JSONObject c = st.find("comments", "order_id", o.optString("order_id"));
            if (c == null) {
                return fail("1", "该订单还没有评价");
            }
            return ok().put("user_order_comment", new JSONObject().put("comment_info", c.optString("comment_info"))
                    .put("weix_url", SHARE + o.optString("order_id") + ".html").put("title1", o.optString("tech_alias_name") + "的作品")
                    .put("title2", c.optString("comment_info")).put("url_list", c.optString("url_list").split(",")[0]));
        });
        on(s, "user/comment_order.htm", r -> {
            JSONObject u = user(st, r), o = order(st, u, r.get("order_id"));
            if (u == null || o == null) {
                return u == null ? expired() : fail("1", "订单不存在");
            }
            if (!"3".equals(o.optString("order_state")) || !"0".equals(o.optString("comment_flag"))) {
                return fail("1", "3".equals(o.optString("order_state")) ? "该订单已评价" : "订单未完成，不能评价");
            }
            for (String k : new String[] {"service_quality", "service_attitude", "service_ontime"}) {
                if (!r.get(k).matches("[1-5]")) {
                    return fail("1", "请为服务打分");
                }
            }
            if (r.get("comment_info").trim().isEmpty()) {
                return fail("1", "请输入评价内容");
            }
            StringBuilder urls = new StringBuilder();
            for (String img : r.get("url_list").split(",")) {
                if (!img.trim().isEmpty()) {
                    String id = st.newId();
                    st.table("uploads").add(new JSONObject().put("image_id", id).put("data", img.trim()));
                    urls.append(urls.length() > 0 ? "," : "").append("http://img.example/upload/").append(id).append(".jpg");
                }
            }
            st.table("comments").add(new JSONObject().put("order_id", o.optString("order_id")).put("tech_id", o.optString("tech_id"))
                    .put("user_id", u.optString("user_id")).put("mobile", u.optString("mobile")).put("user_name", u.optString("nickname"))
                    .put("user_head", u.optString("head_portrait_url")).put("create_time", now()).put("comment_info", r.get("comment_info").trim())
                    .put("service_quality", r.get("service_quality")).put("service_attitude", r.get("service_attitude"))
                    .put("service_ontime", r.get("service_ontime")).put("comment_type", r.get("comment_type")).put("praise_base", "0").put("url_list", urls.toString()));
            o.put("comment_flag", "1");
            return ok();
        });
        on(s, "wechat/pay/orderPay.htm", r -> {
            JSONObject u = st.userByToken(r.get("token")), p = new JSONObject(r.get("payJson", "{}"));
            if (u == null) {
                return expired();
            }
            JSONObject o = order(st, u, p.optString("orderId"));
            String type = p.optString("payType");
            if (p.optString("orderId").isEmpty() || !in("134", type)) {
                return fail("1001", "参数不能为空");
            }
            if (o == null || !"2".equals(o.optString("order_state"))) {
                return o == null ? fail("1002", "未找到订单信息") : fail("1003", "订单不是待支付状态");
            }
            List<JSONObject> used = new ArrayList<JSONObject>();
            String err = coupon(st, u, o, p.optString("techRedId"), "2", 1004, used);
            err = err != null ? err : coupon(st, u, o, p.optString("selfRedId"), "1", 1007, used);
            if (err != null) {
                return fail(err, "红包不可用");
            }
            long amount = amount(o, used);
            if ("4".equals(type)) {
                paid(o, used, "4", amount);
                return ok();
            }
            JSONObject pay = new JSONObject().put("pay_id", UUID.randomUUID().toString().replace("-", "")).put("order_id", o.optString("order_id"))
                    .put("pay_type", type).put("amount", amount).put("red_ids", new JSONArray().put(p.optString("techRedId")).put(p.optString("selfRedId")));
            st.table("payments").add(pay);
            if ("3".equals(type)) {
                return ok().put("data", new JSONObject().put("body", o.optString("service_product_name")).put("subject", o.optString("tech_alias_name") + " "
                        + o.optString("service_project_name")).put("notify_url", "http://api.example/userapp-web/" + NOTIFY).put("amount", amount)
                        .put("out_trade_no", pay.optString("pay_id")));
            }
            JSONObject wx = new JSONObject().put("appid", "wx_gallabex_app").put("partnerid", "1900000109").put("prepayid", "wx" + pay.optString("pay_id"))
                    .put("package", "Sign=WXPay").put("noncestr", UUID.randomUUID().toString().substring(0, 16))
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String text = "appid=" + wx.optString("appid") + "&noncestr=" + wx.optString("noncestr") + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                    + wx.optString("prepayid") + "&timestamp=" + wx.optString("timestamp");
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return ok().put("data", wx.put("sign", String.format("%032X", new BigInteger(1, md5))));
        });
        on(s, NOTIFY, r -> {
            JSONObject pay = st.find("payments", "pay_id", r.get("out_trade_no"));
            for (JSONObject p : st.findAll("payments", "order_id", r.get("out_trade_no"))) {
                pay = p;
            }
            JSONObject o = pay == null ? null : st.find("orders", "order_id", pay.optString("order_id"));
            if (o == null || !"2".equals(o.optString("order_state"))) {
                return fail("1", pay == null ? "支付记录不存在" : "订单不是待支付状态");
            }
            List<JSONObject> used = new ArrayList<JSONObject>();
            for (int i = 0; i < pay.getJSONArray("red_ids").length(); i++) {
                JSONObject c = st.find("coupons", "id", pay.getJSONArray("red_ids").getString(i));
                if (c != null && "0".equals(c.optString("state"))) {
                    used.add(c);
                }
            }
            paid(o, used, pay.optString("pay_type"), pay.optLong("amount"));
            st.table("payments").remove(pay);
            return ok();
        });
        on(s, "wechat/pay/queryOrderInfo.htm", r -> {
            JSONObject u = st.userByToken(r.get("token"));
            if (u == null && !r.get("token").isEmpty()) {
                return expired();
            }
            JSONObject o = st.find("orders", "order_id", r.get("orderId"));
            if (r.get("orderId").isEmpty() || o == null || u != null && !u.optString("user_id").equals(o.optString("user_id"))) {
                return r.get("orderId").isEmpty() ? fail("1001", "参数orderId不能为空") : fail("1002", "订单不存在");
            }
            return "1".equals(o.optString("pay_state")) ? ok().put("data", new JSONObject().put("status", "1").put("order_id", o.optString("order_id")))
                    : fail("1003", "订单未支付");
        });
        on(s, "alipay/public/get_alipay_keys.htm", r -> ok().put("data", new JSONObject(st.table("alipay_keys").get(0).toString())
                .put("notify_url", "http://api.example/userapp-web/" + NOTIFY)));
        on(s, "order_payservicemoney", r -> {
            JSONObject u = user(st, r), o = order(st, u, r.get("order_id"));
            if (u == null || o == null) {
                return u == null ? expired() : fail("1", "订单不存在");
            }
            if (!"2".equals(o.optString("order_state"))) {
                return fail("1", "订单不是待支付状态");
            }
            List<JSONObject> used = new ArrayList<JSONObject>();
            JSONObject c = st.find("coupons", "id", r.get("red_enveloper_id"));
            String err = coupon(st, u, o, r.get("red_enveloper_id"), c == null ? "1" : c.optString("flag"), 1007, used);
            if (err != null) {
                return fail(err, "红包不可用");
            }
            long amount = amount(o, used);
            if (!r.get("service_real_money").isEmpty() && AccountRoutes.num(r.get("service_real_money")) != amount) {
                return fail("1", "支付金额不正确");
            }
            paid(o, used, r.get("pay_mode", "4"), amount);
            return ok();
        });
    }

    /** The user by token, or by user_id when no token is sent. */
    private static JSONObject user(Store st, BackendServer.Req r) {
        return r.get("token").isEmpty() ? st.find("users", "user_id", r.get("user_id")) : st.userByToken(r.get("token"));
    }

    private static boolean in(String states, String v) {
        return v.length() == 1 && states.contains(v);
    }

    private static JSONObject order(Store st, JSONObject u, String id) {
        JSONObject o = st.find("orders", "order_id", id);
        return u == null || o == null || !u.optString("user_id").equals(o.optString("user_id")) ? null : o;
    }

    /** An unused, valid coupon that fits the order (a stylist red packet only for its stylist, a project coupon only for it). */
    private static boolean usable(JSONObject c, JSONObject o) {
        return "0".equals(c.optString("state")) && AccountRoutes.valid(c) && (c.optString("tech_id").isEmpty() || c.optString("tech_id").equals(o.optString("tech_id")))
                && (c.optString("service_project_id").isEmpty() || c.optString("service_project_id").equals(o.optString("service_project_id")));
    }

    /** Checks an optional coupon of one flag; adds it to used, or gives the error code (base: missing, +1 used, +2 expired). */
    private static String coupon(Store st, JSONObject u, JSONObject o, String id, String flag, int base, List<JSONObject> used) {
        if (id.isEmpty()) {
            return null;
        }
        JSONObject c = st.find("coupons", "id", id);
        if (c == null || !u.optString("user_id").equals(c.optString("user_id")) || !flag.equals(c.optString("flag"))) {
            return String.valueOf(base);
        }
        if (!"0".equals(c.optString("state")) || !AccountRoutes.valid(c) || !usable(c, o)) {
            return String.valueOf(!"0".equals(c.optString("state")) ? base + 1 : !AccountRoutes.valid(c) ? base + 2 : base);
        }
        used.add(c);
        return null;
    }

    private static long amount(JSONObject o, List<JSONObject> used) {
        long a = o.optLong("service_product_price");
        for (JSONObject c : used) {
            a -= c.optLong("face_value");
        }
        return Math.max(0, a);
    }

    private static void paid(JSONObject o, List<JSONObject> used, String type, long amount) throws Exception {
        for (JSONObject c : used) {
            c.put("state", "1").put("used_order_id", o.optString("order_id"));
        }
        o.put("order_state", "3").put("pay_state", "1").put("comment_flag", "0").put("service_real_money", String.valueOf(amount))
                .put("pay_type", type).put("pay_time", now());
        BackendServer.LOG.info("order " + o.optString("order_id") + " paid " + amount + " by " + type);
    }
}
