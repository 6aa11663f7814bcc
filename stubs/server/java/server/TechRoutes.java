/* Replacement backend server (test scope): technician routes (detail, comments, likes, favourites, working time, booking, older flows). */
package server;

import static server.CatalogRoutes.on;
import static server.CatalogRoutes.techView;
import static server.CatalogRoutes.uid;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Technician detail, services, comments, likes, favourites, work plans and time slots, and booking. */
final class TechRoutes {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd"), TS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private TechRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        on(s, "advance/public/get_techinfo.htm", r -> {
            JSONObject t = st.find("technicians", "tech_id", r.get("tech_id"));
            return t == null ? BackendServer.fail("1", "技师不存在")
                    : BackendServer.ok().put("tech_info", new JSONArray().put(techView(st, t, uid(st, r), null)));
        });
        on(s, "advance/public/get_comment_list.htm", r -> {
            List<JSONObject> cs = typed(st, r.get("tech_id"), r.get("type", "1"));
            JSONArray out = new JSONArray();
            for (int i = 0, n = r.getInt("number", 10), from = (r.getInt("page", 1) - 1) * n; i < n && from + i < cs.size(); i++) {
                out.put(CatalogRoutes.commentView(st, cs.get(from + i), uid(st, r)));
            }
            return BackendServer.ok().put("tech_comment", out).put("comment_count", String.valueOf(cs.size()));
        });
        on(s, "advance/public/get_techproductinfo.htm", r -> BackendServer.ok().put("image_list", new JSONArray(st.findAll("products", "tech_id", r.get("tech_id")))));
        on(s, "advance/public/get_techserviceinfo.htm", r -> BackendServer.ok().put("tech_service", new JSONArray(st.findAll("services", "tech_id", r.get("tech_id")))));
        on(s, "advance/public/get_tech_work_time.htm", r -> {
            String tech = r.get("tech_id");
            List<JSONObject> ps = plans(st, tech, r.get("shop_id"));
            if (ps.isEmpty()) {
                return BackendServer.fail("1", "该门店暂无技师排班");
            }
            JSONArray dates = new JSONArray(), taken = new JSONArray();
            int begin = 24, end = 0;
            for (JSONObject w : ps) {
                begin = Math.min(begin, hour(w.optString("begin_work_hour")));
                end = Math.max(end, hour(w.optString("end_work_hour")));
            }
            Map<String, String> busy = busy(st, tech, uid(st, r));
            for (LocalDate d = LocalDate.now(); d.isBefore(LocalDate.now().plusDays(7)); d = d.plusDays(1)) {
                if (planOn(ps, d) != null) {
                    dates.put(new JSONObject().put("date", d.format(DAY)));
                    for (Map.Entry<String, String> b : busy.entrySet()) {
                        if (b.getKey().startsWith(d.format(DAY))) {
                            taken.put(new JSONObject().put("job_hour", b.getKey()).put("state", b.getValue()).put("tech_id", tech));
                        }
                    }
                }
            }
            return BackendServer.ok().put("begin_work_hour", String.format("%02d:00", begin)).put("end_work_hour", String.format("%02d:00", end))
                    .put("tech_work_date", dates).put("tech_work_plan", taken);
        });
        on(s, "advance/post_advance_order.htm", r -> order(st, r));
        on(s, "user/praise_order.htm", r -> {
            String uid = uid(st, r);
            if (uid.isEmpty()) {
                return BackendServer.fail("-3", "请先登录");
            }
            if (!uid.equals(r.get("from_user_id"))) {
                return BackendServer.fail("1", "点赞用户与登录用户不符");
            }
            if (st.find("comments", "order_id", r.get("order_id")) == null) {
                return BackendServer.fail("1", "评论不存在");
            }
            for (JSONObject l : st.findAll("likes", "order_id", r.get("order_id"))) {
                if (uid.equals(l.optString("user_id"))) {
                    return BackendServer.fail("2", "您已经赞过了");
                }
            }
            st.table("likes").add(new JSONObject().put("order_id", r.get("order_id")).put("user_id", uid).put("tech_id", r.get("tech_id")));
            return BackendServer.ok();
        });
        BackendServer.Route collect = r -> {
            String uid = uid(st, r), tech = r.get("tech_id");
            if (uid.isEmpty()) {
                return BackendServer.fail("-3", "请先登录");
            }
            if (st.find("technicians", "tech_id", tech) == null) {
                return BackendServer.fail("1", "技师不存在");
            }
            JSONObject fav = null;
            for (JSONObject f : st.findAll("favorites", "user_id", uid)) {
                fav = tech.equals(f.optString("tech_id")) ? f : fav;
            }
            if ("add".equals(r.get("operation_type"))) {
                if (fav != null) {
                    return BackendServer.fail("1", "您已收藏过该技师");
                }
                st.table("favorites").add(new JSONObject().put("user_id", uid).put("tech_id", tech).put("create_time", LocalDateTime.now().format(TS)));
            } else if (fav == null || !st.table("favorites").remove(fav)) {
                return BackendServer.fail("1", "您未收藏该技师");
            }
            return BackendServer.ok();
        };
        on(s, "advance/update_collect.htm", collect);
        on(s, "is_mycollecttech", r -> {
            String uid = uid(st, r);
            if (uid.isEmpty()) {
                return BackendServer.fail("-3", "请先登录");
            }
            boolean in = false;
            for (JSONObject f : st.findAll("favorites", "user_id", uid)) {
                in |= r.get("tech_id").equals(f.optString("tech_id"));
            }
            return BackendServer.ok().put("iscollect", in ? "1" : "0");
        });
        on(s, "user/get_usercollect.htm", r -> {
            String uid = uid(st, r);
            if (uid.isEmpty()) {
                return BackendServer.fail("-3", "请先登录");
            }
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject f : st.findAll("favorites", "user_id", uid)) {
                JSONObject t = st.find("technicians", "tech_id", f.optString("tech_id"));
                if (t != null) {
                    out.add(0, techView(st, t, uid, CatalogRoutes.loc(r, "user_latitude", "user_longitude")));
                }
            }
            return BackendServer.ok().put("tech_info", Store.page(out, r.getInt("page", 1), r.getInt("number", 10)));
        });
        on(s, "user/get_usershaidan.htm", r -> {
            String uid = uid(st, r);
            if (uid.isEmpty()) {
                return BackendServer.fail("-3", "请先登录");
            }
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : CatalogRoutes.comments(st, null)) {
                if (uid.equals(c.optString("user_id"))) {
                    out.add(new JSONObject().put("order_id", c.optString("order_id")).put("comment_info", c.optString("comment_info"))
                            .put("image_url", c.optString("url_list").split(",")[0]).put("h5_url", "http://www.example/share/order/" + c.optString("order_id") + ".html"));
                }
            }
            return BackendServer.ok().put("comment_list", Store.page(out, r.getInt("page", 1), r.getInt("number", 10)));
        });
        registerOld(s, st);
    }

    /** The older flow's calls, named by operation_type. */
    private static void registerOld(BackendServer s, Store st) {
        String[][] sorts = {{"coordinates", "distance"}, {"ordernumber", "successorders"}, {"integral", "integral"}, {"avgmoney", "avgmoney"}};
        for (String[] sort : sorts) {
            on(s, "get_techinfo_by_" + sort[0], r -> {
                double[] p = CatalogRoutes.loc(r, "latitude", "longitude");
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject t : st.table("technicians")) {
                    JSONObject v = techView(st, t, uid(st, r), p);
                    if (match(r, t, v, p)) {
                        out.add(v);
                    }
                }
                CatalogRoutes.sort(out, sort[1], "2".equals(r.get("orderby_flag")));
                return BackendServer.ok().put("tech_info_list", Store.page(out, r.getInt("page_index", 1), r.getInt("number_each_page", 10)));
            });
        }
        on(s, "get_tech_info", r -> {
            JSONObject t = st.find("technicians", "tech_id", r.get("tech_id"));
            if (t == null) {
                return BackendServer.fail("1", "技师不存在");
            }
            JSONObject v = techView(st, t, uid(st, r), null);
            JSONArray projects = new JSONArray();
            for (JSONObject svc : st.findAll("services", "tech_id", t.optString("tech_id"))) {
                JSONArray products = new JSONArray();
                for (JSONObject p : st.findAll("service_products", "service_project_id", svc.optString("service_project_id"))) {
                    products.put(product(st, p));
                }
                projects.put(new JSONObject(svc.toString()).put("service_type_id", t.optString("service_type_id"))
                        .put("service_work_hours", svc.optString("need_work_hour")).put("pre_service_time_mode", "1").put("service_product_list", products));
            }
            return BackendServer.ok().put("tech_info", new JSONArray().put(v.put("service_project_list", projects)));
        });
        on(s, "get_product_list", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject svc : st.findAll("services", "tech_id", r.get("tech_id"))) {
                if (r.get("service_project_id").isEmpty() || r.get("service_project_id").equals(svc.optString("service_project_id"))) {
                    for (JSONObject p : st.findAll("service_products", "service_project_id", svc.optString("service_project_id"))) {
                        out.add(product(st, p));
                    }
                }
            }
            return BackendServer.ok().put("service_product_list", Store.page(out, r.getInt("page_index", 1), r.getInt("number_each_page", 10)));
        });
        on(s, "get_comment_list", r -> {
            String tech = r.get("tech_id"), type = r.get("comment_type");
            JSONObject out = BackendServer.ok().put("tech_id", tech).put("comment_count", String.valueOf(typed(st, tech, "1").size()))
                    .put("good_count", String.valueOf(typed(st, tech, "2").size())).put("medium_count", String.valueOf(typed(st, tech, "3").size()))
                    .put("bad_count", String.valueOf(typed(st, tech, "4").size()));
            if (type.isEmpty()) {
                return out;
            }
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject c : typed(st, tech, type)) {
                JSONObject v = CatalogRoutes.commentView(st, c, uid(st, r));
                list.add(v.put("url_list", v.optString("url_list").replace(',', '~')));
            }
            return out.put("comment_info_list", Store.page(list, r.getInt("page_index", 1), r.getInt("number_each_page", 10)));
        });
        on(s, "get_tech_work_plan_list", r -> {
            String tech = r.get("tech_id");
            JSONObject p = st.find("service_products", "service_product_id", r.get("service_product_id"));
            JSONObject t = st.find("technicians", "tech_id", tech);
            if (t == null) {
                return BackendServer.fail("1", "技师不存在");
            }
            JSONArray jobs = new JSONArray(), active = new JSONArray();
            for (Map.Entry<String, String> b : busy(st, tech, uid(st, r)).entrySet()) {
                jobs.put(new JSONObject().put("job_hour", b.getKey()).put("state", b.getValue()));
            }
            List<JSONObject> windows = p == null ? new ArrayList<JSONObject>() : windows(st, p);
            for (JSONObject w : windows) {
                active.put(w);
            }
            List<JSONObject> ps = plans(st, tech, "");
            JSONObject svc = null;
            for (JSONObject v : st.findAll("services", "tech_id", tech)) {
                svc = svc == null && v.optString("need_work_hour").equals(r.get("service_work_hours")) ? v : svc;
            }
            for (LocalDate d = LocalDate.now(); windows.isEmpty() && d.isBefore(LocalDate.now().plusDays(7)); d = d.plusDays(1)) {
                JSONObject w = planOn(ps, d);
                if (w != null) {
                    active.put(new JSONObject().put("shop_id", w.optString("shop_id")).put("service_type_id", t.optString("service_type_id"))
                            .put("service_project_id", p == null ? "" : p.optString("service_project_id")).put("service_product_id", r.get("service_product_id"))
                            .put("active_day", d.format(DAY)).put("time_hour_begin", String.valueOf(Math.max(9, hour(w.optString("begin_work_hour")))))
                            .put("time_hour_end", String.valueOf(Math.min(21, hour(w.optString("end_work_hour"))))).put("business_plan_id", "")
                            .put("active_price", p != null ? p.optString("service_product_price") : svc == null ? "" : svc.optString("pre_money")));
                }
            }
            return BackendServer.ok().put("work_plan_list", jobs).put("active_info_list", active);
        });
        on(s, "get_time_sharing_product_list", r -> {
            double[] loc = CatalogRoutes.loc(r, "latitude", "longitude");
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject p : st.table("service_products")) {
                List<JSONObject> ws = windows(st, p);
                if (!ws.isEmpty()) {
                    JSONObject v = timeProduct(st, p, ws, uid(st, r), loc);
                    if (match(r, st.find("technicians", "tech_id", v.optString("tech_id")), v, loc)) {
                        out.add(v);
                    }
                }
            }
            String by = r.get("orderby_fun");
            CatalogRoutes.sort(out, "price".equals(by) ? "active_price" : "integral".equals(by) ? "integral" : loc != null ? "distance" : "service_product_id",
                    "2".equals(r.get("orderby_flag")));
            return BackendServer.ok().put("product_list", Store.page(out, r.getInt("page_index", 1), r.getInt("number_each_page", 10)));
        });
        on(s, "get_time_sharing_product_info", r -> {
            JSONObject p = st.find("service_products", "service_product_id", r.get("service_product_id"));
            if (p == null) {
                return BackendServer.fail("1", "产品不存在");
            }
            List<JSONObject> ws = windows(st, p);
            JSONObject v = timeProduct(st, p, ws, uid(st, r), CatalogRoutes.loc(r, "latitude", "longitude"));
            JSONArray day = new JSONArray();
            for (JSONObject w : ws) {
                if (w.optString("active_day").equals(v.optString("active_time_day"))) {
                    day.put(w);
                }
            }
            return BackendServer.ok().put("product_info", new JSONArray().put(v)).put("ative_time_list", day);
        });
    }

    /** The old lists' filters: city_id, service_type_id, and radius (metres) around latitude/longitude. */
    private static boolean match(BackendServer.Req r, JSONObject t, JSONObject v, double[] p) {
        String city = r.get("city_id"), type = r.get("service_type_id");
        int radius = r.getInt("radius", 0);
        return t != null && (city.isEmpty() || city.equals(t.optString("city_id"))) && (type.isEmpty() || type.equals(t.optString("service_type_id")))
                && (p == null || radius <= 0 || v.optString("distance").isEmpty() || v.optInt("distance") <= radius);
    }

    /** Comments of a technician of one list type: "1" all, "2" good, "3" medium, "4" bad. */
    static List<JSONObject> typed(Store st, String tech, String type) {
        String kind = "2".equals(type) ? "1" : "3".equals(type) ? "0" : "4".equals(type) ? "-1" : null;
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : CatalogRoutes.comments(st, tech)) {
            if (kind == null || kind.equals(CatalogRoutes.kind(c))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A bookable product as ServiceProduct reads it. */
    static JSONObject product(Store st, JSONObject p) throws Exception {
        JSONObject svc = st.find("services", "service_project_id", p.optString("service_project_id"));
        JSONObject t = st.find("technicians", "tech_id", svc.optString("tech_id"));
        String id = p.optString("service_product_id");
        return new JSONObject(p.toString()).put("tech_id", t.optString("tech_id")).put("service_type_id", t.optString("service_type_id"))
                .put("service_project_name", svc.optString("service_project_name")).put("service_work_hours", svc.optString("need_work_hour"))
                .put("pre_service_time_mode", "1").put("service_keep_days", "1002".equals(t.optString("service_type_id")) ? "7" : "30")
                .put("service_product_desc", "服务项目：" + svc.optString("service_project_name") + "，由" + t.optString("alias_name") + "为您服务")
                .put("old_product_price", p.optString("old_product_price", String.valueOf(p.optLong("service_product_price") * 13 / 10)))
                .put("service_product_url_big", "http://img.example/product/" + id + "_b.jpg").put("service_product_url_min", "http://img.example/product/" + id + "_s.jpg");
    }

    /** A product's special-price windows from today on that fall in the technician's work plan, as ActiveSlot/TimeSlot read them. */
    static List<JSONObject> windows(Store st, JSONObject p) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject b : st.findAll("business_plans", "service_product_id", p.optString("service_product_id"))) {
            JSONObject svc = st.find("services", "service_project_id", p.optString("service_project_id"));
            JSONObject t = st.find("technicians", "tech_id", svc.optString("tech_id"));
            LocalDate d = LocalDate.now().plusDays(b.optInt("day_offset"));
            JSONObject w = planOn(plans(st, svc.optString("tech_id"), b.optString("shop_id")), d);
            if (b.optInt("day_offset") >= 0 && w != null && b.optInt("time_hour_begin") >= hour(w.optString("begin_work_hour"))
                    && b.optInt("time_hour_end") <= hour(w.optString("end_work_hour"))) {
                out.add(new JSONObject(b.toString()).put("active_day", d.format(DAY))
                        .put("service_project_id", p.optString("service_project_id")).put("service_type_id", t.optString("service_type_id")));
            }
        }
        out.sort(Comparator.comparing((JSONObject b) -> b.optString("active_day")).thenComparingInt(b -> b.optInt("time_hour_begin")));
        return out;
    }

    /** A special-price product (Appointment), priced and dated by its first window. */
    private static JSONObject timeProduct(Store st, JSONObject p, List<JSONObject> ws, String uid, double[] loc) throws Exception {
        JSONObject v = product(st, p), w = ws.get(0);
        JSONObject t = techView(st, st.find("technicians", "tech_id", v.optString("tech_id")), uid, loc);
        JSONObject shop = st.find("shops", "shop_id", w.optString("shop_id"));
        for (String k : new String[] {"head_portrait_url", "alias_name", "job_position", "integral", "distance", "service_type"}) {
            v.put(k, t.optString(k));
        }
        if (loc != null) {
            v.put("distance", String.valueOf(CatalogRoutes.dist(loc, shop)));
        }
        return v.put("shop_id", shop.optString("shop_id")).put("shop_name", shop.optString("shop_name")).put("address", shop.optString("shop_address"))
                .put("active_price", w.optString("active_price")).put("service_real_money", w.optString("active_price"))
                .put("old_product_price", p.optString("service_product_price")).put("service_product_price", w.optString("active_price"))
                .put("active_time_day", w.optString("active_day"));
    }

    /** Work plans of a technician, at one shop unless shop is empty. */
    static List<JSONObject> plans(Store st, String tech, String shop) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject w : st.findAll("work_plans", "tech_id", tech)) {
            if (shop.isEmpty() || shop.equals(w.optString("shop_id"))) {
                out.add(w);
            }
        }
        return out;
    }

    /** The plan covering a day's weekday (weekdays "1,2,3" with Monday 1), or null. */
    static JSONObject planOn(List<JSONObject> plans, LocalDate d) {
        for (JSONObject w : plans) {
            if (("," + w.optString("weekdays").replace(" ", "") + ",").contains("," + d.getDayOfWeek().getValue() + ",")) {
                return w;
            }
        }
        return null;
    }

    static int hour(String hhmm) {
        return Integer.parseInt(hhmm.split(":")[0].trim());
    }

    static int slots(int minutes) {
        return Math.max(1, (minutes + 29) / 30);
    }

    /** Half-hour slots (yyyyMMddHHmmss) taken by a technician's live orders: "2" the user's own, "1" someone else's. */
    static Map<String, String> busy(Store st, String tech, String uid) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (JSONObject o : st.findAll("orders", "tech_id", tech)) {
            if ("4".equals(o.optString("order_state")) || "5".equals(o.optString("order_state"))) {
                continue;
            }
            try {
                LocalDateTime at = LocalDateTime.parse(o.optString("pre_service_time"), TS);
                at = at.withMinute(at.getMinute() / 30 * 30);
                for (int i = 0; i < slots(o.optInt("need_work_hour", 60)); i++) {
                    String k = at.plusMinutes(30 * i).format(TS);
                    out.put(k, "1".equals(out.get(k)) || !uid.equals(o.optString("user_id")) ? "1" : "2");
                }
            } catch (RuntimeException e) {
                BackendServer.LOG.warning("order " + o.optString("order_id") + " has no valid pre_service_time");
            }
        }
        return out;
    }

    /**
     * Creates an order (advance/post_advance_order.htm): order_type "0" books a service project at its reference
     * price (order_state "1", to be priced), "1" a service product at its price or special price (order_state "2").
     */
    private static JSONObject order(Store st, BackendServer.Req r) throws Exception {
        JSONObject u = st.userByToken(r.get("token"));
        if (u == null) {
            return BackendServer.fail("-3", "请先登录");
        }
        String tech = r.get("tech_id");
        JSONObject t = st.find("technicians", "tech_id", tech), prod = null, svc;
        if (t == null) {
            return BackendServer.fail("1", "技师不存在");
        }
        if (r.get("contact_name").trim().isEmpty()) {
            return BackendServer.fail("1", "请输入您的姓名");
        }
        if ("1".equals(r.get("order_type"))) {
            prod = st.find("service_products", "service_product_id", r.get("service_product_id"));
            svc = prod == null ? null : st.find("services", "service_project_id", prod.optString("service_project_id"));
        } else {
            svc = st.find("services", "service_project_id", r.get("service_project_id"));
        }
        if (svc == null || !tech.equals(svc.optString("tech_id"))) {
            return BackendServer.fail("1", "该技师没有此服务项目");
        }
        LocalDateTime at;
        try {
            String p = r.get("pre_service_time");
            at = LocalDateTime.parse(p.length() == 12 ? p + "00" : p, TS);
        } catch (RuntimeException e) {
            return BackendServer.fail("1", "预约时间格式不正确");
        }
        if (at.isBefore(LocalDateTime.now())) {
            return BackendServer.fail("1", "预约时间已过，请重新选择");
        }
        JSONObject w = planOn(plans(st, tech, r.get("shop_id")), at.toLocalDate());
        int dur = svc.optInt("need_work_hour", 60), start = at.getHour() * 60 + at.getMinute();
        if (w == null || start < hour(w.optString("begin_work_hour")) * 60 || start + slots(dur) * 30 > hour(w.optString("end_work_hour")) * 60) {
            return BackendServer.fail("1", "技师该时间不在店，请重新选择");
        }
        Map<String, String> busy = busy(st, tech, "");
        for (int i = 0; i < slots(dur); i++) {
            if (busy.containsKey(at.withMinute(at.getMinute() / 30 * 30).withSecond(0).plusMinutes(30 * i).format(TS))) {
                return BackendServer.fail("1", "该时间已被预约，请重新选择");
            }
        }
        JSONObject shop = st.find("shops", "shop_id", w.optString("shop_id"));
        String price = svc.optString("pre_money");
        if (prod != null) {
            price = prod.optString("service_product_price");
            for (JSONObject b : windows(st, prod)) {
                if (b.optString("active_day").equals(at.format(DAY)) && b.optString("shop_id").equals(shop.optString("shop_id"))
                        && at.getHour() >= b.optInt("time_hour_begin") && at.getHour() < b.optInt("time_hour_end")) {
                    price = b.optString("active_price");
                }
            }
        }
        JSONObject type = st.find("service_types", "service_type_id", t.optString("service_type_id"));
        String id = LocalDate.now().format(DAY) + st.newId();
        JSONObject o = new JSONObject().put("order_id", id).put("user_id", u.optString("user_id")).put("mobile", r.get("mobile", u.optString("mobile")))
                .put("contact_name", r.get("contact_name").trim()).put("address", r.get("shop_address", shop.optString("shop_address")))
                .put("shop_id", shop.optString("shop_id")).put("shop_address", shop.optString("shop_address")).put("city_id", t.optString("city_id"))
                .put("pre_service_time", at.format(TS)).put("create_time", LocalDateTime.now().format(TS)).put("tech_id", tech)
                .put("tech_alias_name", t.optString("alias_name")).put("service_type_id", t.optString("service_type_id"))
                .put("service_type_name", type == null ? "" : type.optString("service_type_name"))
                .put("service_project_id", svc.optString("service_project_id")).put("service_project_name", svc.optString("service_project_name"))
                .put("service_product_id", prod == null ? "" : prod.optString("service_product_id"))
                .put("service_product_name", prod == null ? svc.optString("service_project_name") : prod.optString("service_product_name"))
                .put("service_product_price", price).put("service_real_money", "0").put("pay_state", "0").put("order_state", prod == null ? "1" : "2")
                .put("comment_flag", "0").put("remark", r.get("remark")).put("order_type", prod == null ? "0" : "1").put("need_work_hour", dur);
        st.table("orders").add(o);
        BackendServer.LOG.info("order " + id + " for " + t.optString("alias_name") + " at " + o.optString("pre_service_time"));
        return BackendServer.ok().put("order_id", id);
    }
}
