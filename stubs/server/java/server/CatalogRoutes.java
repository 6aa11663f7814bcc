/* Replacement backend server (test scope): catalogue routes (cities, areas, adverts, hot technicians and comments, technician list and search). */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Cities, areas, adverts, hot technicians, hot comments and the technician search; helpers shared with TechRoutes. */
final class CatalogRoutes {

    private CatalogRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        on(s, "main/public/get_active_city_list.htm", r -> BackendServer.ok().put("city_list", new JSONArray(st.table("cities"))));
        on(s, "advance/public/get_area_list.htm", r -> {
            JSONObject city = city(st, "", r.get("city_name"));
            List<JSONObject> areas = city == null ? new ArrayList<JSONObject>() : st.findAll("areas", "city_id", city.optString("city_id"));
            return BackendServer.ok().put("area_list", new JSONArray(areas));
        });
        on(s, "main/public/get_advert_list.htm", r -> BackendServer.ok().put("advert_list", new JSONArray(st.findAll("banners", "type", r.get("type", "1")))));
        on(s, "main/public/get_hot_tech_list.htm", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : st.findAll("technicians", "hot", "1")) {
                out.put(techView(st, t, uid(st, r), null));
            }
            return BackendServer.ok().put("tech_list", out);
        });
        on(s, "main/public/get_hot_comment_list.htm", r -> {
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : comments(st, null)) {
                if (c.optString("url_list").length() > 0) {
                    out.add(commentView(st, c, uid(st, r)));
                }
            }
            return BackendServer.ok().put("tech_comment", Store.page(out, r.getInt("page", 1), r.getInt("number", 30)));
        });
        on(s, "advance/public/get_tech_list.htm", r -> {
            double[] p = loc(r, "lat", "lng");
            JSONObject city = city(st, r.get("city_id"), r.get("city_name"));
            String area = r.get("area_id"), q = r.get("search_text").trim().toLowerCase();
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject t : st.table("technicians")) {
                JSONObject v = techView(st, t, uid(st, r), p);
                if ((city == null || city.optString("city_id").equals(t.optString("city_id"))) && found(st, v, area, q)) {
                    out.add(v);
                }
            }
            String rule = r.get("odr_rule_type", "0");
            if ("1".equals(rule)) {
                sort(out, "collect_count", true);
            } else if ("2".equals(rule)) {
                sort(out, "comment_count", true);
                sort(out, "good_comment_rate", true);
            } else {
                sort(out, "successorders", true);
                if (p != null) {
                    sort(out, "distance", false);
                }
            }
            return BackendServer.ok().put("tech_list", Store.page(out, r.getInt("page", 1), r.getInt("number", 10)));
        });
    }

    /** Whether a technician works in the area (any when empty) and its name, position, shops or services hold the text. */
    static boolean found(Store st, JSONObject v, String area, String q) {
        StringBuilder w = new StringBuilder(v.optString("alias_name") + " " + v.optString("job_position"));
        boolean in = area.isEmpty();
        JSONArray a = v.optJSONArray("shop_address_list");
        for (int i = 0; i < a.length(); i++) {
            JSONObject sh = st.find("shops", "shop_id", a.optJSONObject(i).optString("shop_id"));
            in |= area.equals(sh.optString("area_id"));
            w.append(" ").append(sh.optString("shop_name")).append(" ").append(sh.optString("shop_address"));
        }
        for (JSONObject svc : st.findAll("services", "tech_id", v.optString("tech_id"))) {
            w.append(" ").append(svc.optString("service_project_name"));
        }
        return in && w.toString().toLowerCase().contains(q);
    }

    /** Registers a route that runs with the store locked. */
    static void on(BackendServer s, String key, BackendServer.Route h) {
        s.route(key, r -> {
            synchronized (s.store) {
                return h.handle(r);
            }
        });
    }

    static String uid(Store st, BackendServer.Req r) {
        JSONObject u = st.userByToken(r.get("token"));
        return u == null ? "" : u.optString("user_id");
    }

    /** The city by id, else by name ("杭州" and "杭州市" both match), else null. */
    static JSONObject city(Store st, String id, String name) {
        String n = name.replace("市", "").trim();
        for (JSONObject c : st.table("cities")) {
            if (!id.isEmpty() ? id.equals(c.optString("city_id")) : !n.isEmpty() && c.optString("city_name").replace("市", "").equals(n)) {
                return c;
            }
        }
        return null;
    }

    /** {lat, lng} from two request fields, or null when absent or not numbers. */
    static double[] loc(BackendServer.Req r, String lat, String lng) {
        try {
            double a = Double.parseDouble(r.get(lat)), b = Double.parseDouble(r.get(lng));
            return a == 0 && b == 0 ? null : new double[] {a, b};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres from a point to a shop. */
    static int dist(double[] p, JSONObject shop) {
        double la = Math.toRadians(shop.optDouble("latitude")), lb = Math.toRadians(p[0]);
        double x = Math.sin((lb - la) / 2), y = Math.sin(Math.toRadians(p[1] - shop.optDouble("longitude")) / 2);
        return (int) (2 * 6371000 * Math.asin(Math.sqrt(x * x + Math.cos(la) * Math.cos(lb) * y * y)));
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.replace("%", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Stable sort by a numeric field. */
    static void sort(List<JSONObject> rows, String key, boolean desc) {
        Comparator<JSONObject> c = Comparator.comparingDouble(v -> num(v.optString(key)));
        rows.sort(desc ? c.reversed() : c);
    }

    /** "1,2,3,4,5" → "周一至周五", "6,7" → "周六、周日". */
    static String weekDesc(String days) {
        String names = "一二三四五六日";
        String[] d = days.split(",");
        if (d.length == 7) {
            return "每天";
        }
        if (d.length > 2 && Integer.parseInt(d[d.length - 1]) - Integer.parseInt(d[0]) == d.length - 1) {
            return "周" + names.charAt(Integer.parseInt(d[0]) - 1) + "至周" + names.charAt(Integer.parseInt(d[d.length - 1]) - 1);
        }
        StringBuilder b = new StringBuilder();
        for (String x : d) {
            b.append(b.length() > 0 ? "、周" : "周").append(names.charAt(Integer.parseInt(x.trim()) - 1));
        }
        return b.toString();
    }

    /**
     * A technician in every shape the app reads (ShopDetail, TechBrief, Technician, Shop), with shops from its work
     * plans, prices from its services, ratings from its comments, favourites and finished orders counted.
     */
    static JSONObject techView(Store st, JSONObject t, String uid, double[] p) throws Exception {
        String id = t.optString("tech_id");
        JSONObject v = new JSONObject(t.toString());
        JSONArray addrs = new JSONArray();
        JSONObject near = null;
        int best = Integer.MAX_VALUE;
        for (JSONObject w : st.findAll("work_plans", "tech_id", id)) {
            JSONObject sh = st.find("shops", "shop_id", w.optString("shop_id"));
            if (sh == null) {
                continue;
            }
            addrs.put(new JSONObject().put("id", id + "_" + sh.optString("shop_id")).put("tech_id", id).put("shop_id", sh.optString("shop_id"))
                    .put("shop_address", sh.optString("shop_address")).put("workm", w.optString("weekdays"))
                    .put("workmdesc", weekDesc(w.optString("weekdays")) + " " + w.optString("begin_work_hour") + "-" + w.optString("end_work_hour")));
            int d = p == null ? 0 : dist(p, sh);
            if (near == null || d < best) {
                near = sh;
                best = d;
            }
        }
        v.put("shop_address_list", addrs);
        if (near != null) {
            v.put("shop_id", near.optString("shop_id")).put("shop_name", near.optString("shop_name")).put("shop_address", near.optString("shop_address"))
                    .put("address", near.optString("shop_address")).put("latitude", near.optString("latitude")).put("longitude", near.optString("longitude"));
        }
        v.put("distance", p == null || near == null ? "" : String.valueOf(best)).put("interval", v.optString("distance"));
        JSONObject city = st.find("cities", "city_id", t.optString("city_id"));
        v.put("city_name", city == null ? "" : city.optString("city_name"));
        List<JSONObject> svcs = st.findAll("services", "tech_id", id);
        long sum = 0;
        int products = 0;
        for (JSONObject svc : svcs) {
            sum += svc.optLong("pre_money");
            products += st.findAll("service_products", "service_project_id", svc.optString("service_project_id")).size();
        }
        String avg = String.valueOf(svcs.isEmpty() ? 0 : sum / svcs.size() / 100 * 100);
        v.put("avg_money", avg).put("avgmoney", avg).put("product_nums", String.valueOf(products));
        List<JSONObject> cs = comments(st, id);
        int good = 0, n = cs.size();
        double q = 0, a = 0, o = 0;
        for (JSONObject c : cs) {
            good += "1".equals(kind(c)) ? 1 : 0;
            q += c.optDouble("service_quality", 0);
            a += c.optDouble("service_attitude", 0);
            o += c.optDouble("service_ontime", 0);
        }
        v.put("comment_count", String.valueOf(n)).put("comment_number", String.valueOf(n))
                .put("good_comment_rate", (n == 0 ? 0 : good * 100 / n) + "%").put("service_quality", avg1(q, n))
                .put("service_attitude", avg1(a, n)).put("service_ontime", avg1(o, n)).put("score_num", avg1((q + a + o) / 3, n))
                .put("integral", avg1((q + a + o) / 3, n));
        int fav = 0;
        boolean mine = false;
        for (JSONObject f : st.findAll("favorites", "tech_id", id)) {
            fav++;
            mine |= f.optString("user_id").equals(uid);
        }
        v.put("collect_count", String.valueOf(t.optInt("collect_base") + fav)).put("is_collect", mine ? "1" : "0");
        int done = 0;
        for (JSONObject ord : st.findAll("orders", "tech_id", id)) {
            done += "3".equals(ord.optString("order_state")) ? 1 : 0;
        }
        v.put("successorders", String.valueOf(t.optInt("order_base") + done));
        return v.put("extend_1000_1", t.optString("promo")).put("extend_1003_1", t.optString("promo"));
    }

    static String avg1(double total, int n) {
        return n == 0 ? "0" : String.valueOf(Math.round(total * 10 / n) / 10.0);
    }

    /** Comments of one technician (all when null), newest first. */
    static List<JSONObject> comments(Store st, String techId) {
        List<JSONObject> out = techId == null ? new ArrayList<JSONObject>(st.table("comments")) : st.findAll("comments", "tech_id", techId);
        out.sort(Comparator.comparing((JSONObject c) -> c.optString("create_time")).reversed());
        return out;
    }

    /** service_integral: "1" good, "0" medium, "-1" bad; from the ratings when the row has none. */
    static String kind(JSONObject c) {
        if (c.optString("service_integral").length() > 0) {
            return c.optString("service_integral");
        }
        double avg = (c.optDouble("service_quality", 0) + c.optDouble("service_attitude", 0) + c.optDouble("service_ontime", 0)) / 3;
        return avg >= 4 ? "1" : avg >= 3 ? "0" : "-1";
    }

    /** A comment as TechReview and TechReviewDetail read it, with its like count and whether this user liked it. */
    static JSONObject commentView(Store st, JSONObject c, String uid) throws Exception {
        JSONObject v = new JSONObject(c.toString());
        JSONObject t = st.find("technicians", "tech_id", c.optString("tech_id"));
        int likes = c.optInt("praise_base");
        boolean mine = false;
        for (JSONObject l : st.findAll("likes", "order_id", c.optString("order_id"))) {
            likes++;
            mine |= l.optString("user_id").equals(uid);
        }
        String head = c.optString("user_head", "http://img.example/user/" + c.optString("user_id") + ".jpg");
        return v.put("service_integral", kind(c)).put("price_count", String.valueOf(likes)).put("prise_count", String.valueOf(likes))
                .put("is_praise", mine ? "1" : "0").put("user_name", c.optString("user_name")).put("mobile", c.optString("mobile"))
                .put("user_head", head).put("user_head_pic_url", head).put("head_portrait_url", head)
                .put("tech_alias_name", t == null ? "" : t.optString("alias_name")).put("tech_head", t == null ? "" : t.optString("head_portrait_url"));
    }
}
