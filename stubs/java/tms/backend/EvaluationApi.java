// Part of the stand-in for the app's backend: evaluations of completed orders, by me and of me.
package tms.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The customer rates the carrier of a completed order (包装, 配送, 服务, an overall star, text,
 * up to three photos). The carrier rates the customer when the receipt is confirmed, by a rule
 * (carrierEvaluates). A favourable rate is the share of evaluations with 4 or 5 stars.
 * The customer may write or change an evaluation within 30 days of the order's completion.
 */
final class EvaluationApi {
    static final class Evaluation {
        final String id;
        final Map<String, Integer> stars = new LinkedHashMap<>();
        final long created;
        int star;
        String content;
        String images;
        int showName;
        long updated;

        Evaluation(String id, long created) {
            this.id = id;
            this.created = created;
            this.updated = created;
        }
    }

    private static final String[] MY_ASPECTS = {"包装", "配送", "服务"};
    private static final long OPEN = 30 * OrderApi.DAY;

    private EvaluationApi() {
    }

    static void routes(Map<String, BackendServer.Handler> r) {
        r.put("wuliuapi:V1Customer.AppEvaluationOrder", EvaluationApi::myOrders);
        r.put("wuliuapi:V1Customer.EvaluationInfo", EvaluationApi::info);
        r.put("wuliuapi:V1Customer.EditEvaluation", EvaluationApi::edit);
        r.put("wuliuapi:V1Customer.BeEvaluatedList", EvaluationApi::toMe);
    }

    /**
     * The carrier's evaluation of the customer: 装货准时度 from how late the pickup was confirmed
     * against the first loading time (on time 5, within 2 h 4, 6 h 3, 24 h 2, later 1);
     * 信息准确度 5, or 3 when the order had to be edited after a rejected review.
     */
    static Evaluation carrierEvaluates(OrderApi.Order o, long now) {
        long late = o.pickupTime - OrderApi.firstLoading(o);
        long h = OrderApi.HOUR;
        int onTime = late <= 0 ? 5 : late <= 2 * h ? 4 : late <= 6 * h ? 3 : late <= 24 * h ? 2 : 1;
        int accuracy = o.isRepeat == 1 ? 3 : 5;
        Evaluation e = new Evaluation(o.id + "-c", now);
        e.stars.put("装货准时度", onTime);
        e.stars.put("信息准确度", accuracy);
        e.star = Math.round((onTime + accuracy) / 2f);
        e.content = (onTime >= 4 ? "装货准时" : "装货有延误") + "，" + (accuracy >= 4 ? "货物信息准确" : "订单信息有过修改")
                + "，" + (e.star >= 4 ? "合作愉快。" : "希望下次改进。");
        e.images = "";
        e.showName = 1;
        return e;
    }

    /** Completed orders; status is the app's tab: 0 not yet evaluated, 1 evaluated. */
    private static Reply myOrders(Req r, State s) {
        AccountApi.User u = AccountApi.customer(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        int tab = r.i("status", 0);
        List<OrderApi.Order> list = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            OrderApi.Order o = s.orders.get(i);
            if (o.user == u && !o.deleted && o.status == 8
                    && (tab == 0) == (o.byMe == null)) {
                list.add(o);
            }
        }
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        for (OrderApi.Order o : Reply.page(list, r.i("page", 1), 10)) {
            Map<String, Object> m = OrderApi.row(o, now);
            Evaluation e = o.byMe;
            m.put("u_name", o.accepted.carrier.name);
            m.put("star", rate(s, o.accepted.carrier, null));
            m.put("can_eva", now < o.doneTime + OPEN);
            m.put("itemType", e == null ? 0 : 1);
            if (e != null) {
                m.put("eva_star", Reply.GSON.toJson(e.stars));
                m.put("general_eva", e.star);
                m.put("eva_content", e.content);
                m.put("eva_images", e.images);
                m.put("eva_isshow_name", e.showName);
                m.put("eva_time", State.time(e.updated));
            }
            rows.add(m);
        }
        return Reply.ok(Reply.map("order", rows, "count", list.size()));
    }

    private static Reply info(Req r, State s) {
        OrderApi.Order o = order(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        Evaluation e = o.byMe;
        if (e == null) {
            return Reply.fail(1, "该订单尚未评价");
        }
        return Reply.ok(Reply.map("eva_content", e.content, "eva_images", e.images, "eva_isshow_name", e.showName,
                "eva_star_json", e.stars, "eva_star", e.star, "create_time", State.time(e.created)));
    }

    /** type 1 adds, 0 edits. */
    private static Reply edit(Req r, State s) {
        OrderApi.Order o = order(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        if (o.status != 8) {
            return Reply.fail(1, "订单完成后才能评价");
        }
        if (System.currentTimeMillis() >= o.doneTime + OPEN) {
            return Reply.fail(1, "已超过评价期限");
        }
        boolean adding = r.i("type", 1) == 1;
        if (adding && o.byMe != null) {
            return Reply.fail(1, "该订单已评价");
        }
        if (!adding && o.byMe == null) {
            return Reply.fail(1, "该订单尚未评价");
        }
        JsonElement json = r.json("eva_star_json");
        JsonObject stars = json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
        Map<String, Integer> given = new LinkedHashMap<>();
        for (String aspect : MY_ASPECTS) {
            int n = (int) Req.num(stars, aspect, 0);
            if (n < 1 || n > 5) {
                return Reply.fail(1, "请为包装、配送、服务打分");
            }
            given.put(aspect, n);
        }
        int star = r.i("eva_star", 0);
        if (star < 1 || star > 5) {
            return Reply.fail(1, "请给出总体评价");
        }
        String content = r.p("eva_content", "");
        if (!content.isEmpty() && content.length() < 8) {
            return Reply.fail(1, "评价内容不能少于8个字");
        }
        String images = r.p("eva_images", "");
        if (!images.isEmpty() && images.split(",").length > 3) {
            return Reply.fail(1, "最多上传3张图片");
        }
        long now = System.currentTimeMillis();
        Evaluation e = adding ? new Evaluation(s.id(), now) : o.byMe;
        e.stars.clear();
        e.stars.putAll(given);
        e.star = star;
        e.content = content;
        e.images = images;
        e.showName = r.i("eva_isshow_name", 1) == 0 ? 0 : 1;
        e.updated = now;
        o.byMe = e;
        return Reply.ok(adding ? "评价成功" : "修改成功", null);
    }

    private static Reply toMe(Req r, State s) {
        AccountApi.User u = AccountApi.customer(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        List<OrderApi.Order> list = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            OrderApi.Order o = s.orders.get(i);
            if (o.user == u && o.toMe != null) {
                list.add(o);
            }
        }
        String star = rate(s, null, u);
        List<Object> rows = new ArrayList<>();
        for (OrderApi.Order o : Reply.page(list, r.i("page", 1), 10)) {
            Evaluation e = o.toMe;
            Map<String, String> stars = new LinkedHashMap<>();
            for (Map.Entry<String, Integer> x : e.stars.entrySet()) {
                stars.put(x.getKey(), String.valueOf(x.getValue()));
            }
            rows.add(Reply.map("id", e.id, "order_id", o.id, "order_main_sn", o.sn,
                    "company_name", o.accepted.carrier.name, "eva_isshow_name", e.showName, "star", star,
                    "eva_star_json", Reply.GSON.toJson(stars), "eva_star", e.star, "eva_content", e.content,
                    "eva_images", e.images, "create_time", State.time(e.created)));
        }
        return Reply.ok(Reply.map("evaluation", rows, "count", list.size()));
    }

    /** Favourable rate of a carrier (by customers) or of a customer (by carriers); "" with none. */
    private static String rate(State s, OrderApi.Carrier carrier, AccountApi.User customer) {
        int all = 0;
        int good = 0;
        for (OrderApi.Order o : s.orders) {
            Evaluation e = carrier != null ? (o.accepted != null && o.accepted.carrier == carrier ? o.byMe : null)
                    : (o.user == customer ? o.toMe : null);
            if (e != null) {
                all++;
                good += e.star >= 4 ? 1 : 0;
            }
        }
        return all == 0 ? "" : Math.round(good * 100f / all) + "%";
    }

    private static OrderApi.Order order(Req r, State s) {
        OrderApi.Order o = OrderApi.find(s, r.p("order_id"));
        return o != null && o.user == AccountApi.customer(r, s) ? o : null;
    }
}
