// Part of the stand-in for the app's backend: the user's trucks and drivers, tracking waybills and route points.
package tms.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tracking waybill is a trip of one of the user's own trucks: status 0 under way, 1 received.
 * Positions are computed, not reported: the truck leaves when the trip starts and moves along
 * the straight line from start to end at 60 km/h (customer orders: between pickup and the
 * planned unloading time), one point an hour; a point is named after the nearest known city.
 */
final class TrackingApi {
    static final class Truck {
        final String id;
        final AccountApi.User user;
        final int seq;
        String plate;
        int type;

        Truck(State s, AccountApi.User user) {
            this.id = s.id();
            this.user = user;
            this.seq = s.next();
        }
    }

    static final class Driver {
        final String id;
        final AccountApi.User user;
        final int seq;
        String name;
        String cardId;
        String phone;

        Driver(State s, AccountApi.User user) {
            this.id = s.id();
            this.user = user;
            this.seq = s.next();
        }
    }

    static final class Waybill {
        final String id;
        final String sn;
        final AccountApi.User user;
        final long created = System.currentTimeMillis();
        final int seq;
        int status;
        long doneTime;
        String[] from;
        String[] to;
        double fromLat;
        double fromLng;
        double toLat;
        double toLng;
        String companyName;
        String goodsName;
        String weight;
        String receiverName;
        String receiverPhone;
        String queryMobile;
        String remark;
        String truckId;
        String plate;
        String driverId;
        String driverName;
        String driverMobile;

        Waybill(State s, AccountApi.User user) {
            this.id = s.id();
            this.seq = s.next();
            this.sn = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(created))
                    + String.format("%04d", seq % 10000);
            this.user = user;
        }
    }

    /** A trip between two places: names are province, city, county, address. */
    static final class Leg {
        String[] from;
        String[] to;
        boolean located;
        double fromLat;
        double fromLng;
        double toLat;
        double toLng;
        /** when the truck was assigned; its place until it leaves */
        long since;
        /** departure, 0 before */
        long start;
        /** planned arrival */
        long end;
        /** arrival confirmed, 0 before */
        long done;
    }

    private static final double SPEED_KMH = 60;

    private TrackingApi() {
    }

    static void routes(Map<String, BackendServer.Handler> r) {
        r.put("wuliuapi:V1Traceorder.TinsertOrders", TrackingApi::insertWaybill);
        r.put("wuliuapi:V1Traceorder.TselectOrders", TrackingApi::listWaybills);
        r.put("wuliuapi:V1Traceorder.TconfirmedOrders", TrackingApi::confirmWaybill);
        r.put("wuliuapi:V1Traceorder.TlistCarTracksByOrder", TrackingApi::track);
        r.put("wuliuapi:V1Traceorder.TselectTruck", TrackingApi::listTrucks);
        r.put("wuliuapi:V1Traceorder.TinsertOrUpdateTruck", TrackingApi::saveTruck);
        r.put("wuliuapi:V1Traceorder.TdeleteTruck", TrackingApi::deleteTruck);
        r.put("wuliuapi:V1Traceorder.TselectDriver", TrackingApi::listDrivers);
        r.put("wuliuapi:V1Traceorder.TinsertDriver", TrackingApi::saveDriver);
        r.put("wuliuapi:V1Traceorder.TupdateDriver", TrackingApi::saveDriver);
        r.put("wuliuapi:V1Traceorder.TdeleteDriver", TrackingApi::deleteDriver);
    }

    private static Reply insertWaybill(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        Truck truck = truck(s, u, r.p("truck_id"));
        Driver driver = driver(s, u, r.p("driver_id"));
        if (truck == null) {
            return Reply.fail(1, "请选择车辆");
        }
        if (driver == null) {
            return Reply.fail(1, "请选择司机");
        }
        double fromLat = r.d("from_latitude", Double.NaN);
        double fromLng = r.d("from_longitude", Double.NaN);
        double toLat = r.d("to_latitude", Double.NaN);
        double toLng = r.d("to_longitude", Double.NaN);
        if (Double.isNaN(fromLat) || Double.isNaN(fromLng)) {
            return Reply.fail(1, "请选择起点");
        }
        if (Double.isNaN(toLat) || Double.isNaN(toLng)) {
            return Reply.fail(1, "请选择终点");
        }
        if (r.p("goods_name", "").isEmpty()) {
            return Reply.fail(1, "请输入货物名称");
        }
        if (!AccountApi.validPhone(r.p("receiver_phone", ""))) {
            return Reply.fail(1, "收货人手机号码有误");
        }
        List<String> query = new ArrayList<>();
        for (String m : r.p("query_mobile", "").split(",")) {
            if (!m.trim().isEmpty()) {
                query.add(m.trim());
            }
        }
        if (query.size() > 3) {
            return Reply.fail(1, "最多填写3个查询手机号");
        }
        for (String m : query) {
            if (!AccountApi.validPhone(m)) {
                return Reply.fail(1, "查询手机号码有误");
            }
        }
        Waybill w = new Waybill(s, u);
        w.from = new String[]{r.p("from_province", ""), r.p("from_city", ""), r.p("from_county", ""), r.p("from_address", "")};
        w.to = new String[]{r.p("to_province", ""), r.p("to_city", ""), r.p("to_county", ""), r.p("to_address", "")};
        w.fromLat = fromLat;
        w.fromLng = fromLng;
        w.toLat = toLat;
        w.toLng = toLng;
        w.companyName = r.p("company_name", "");
        w.goodsName = r.p("goods_name", "");
        w.weight = r.p("weight", "");
        w.receiverName = r.p("receiver_name", "");
        w.receiverPhone = r.p("receiver_phone", "");
        w.queryMobile = String.join(",", query);
        w.remark = r.p("remark", "");
        w.truckId = truck.id;
        w.plate = truck.plate;
        w.driverId = driver.id;
        w.driverName = driver.name;
        w.driverMobile = driver.phone;
        s.waybills.add(w);
        return Reply.ok("运单创建成功", Reply.map("id", w.id, "order_sn", w.sn));
    }

    /** page_source 1: my waybills; 0: the waybills I may see (mine, or my phone as receiver or query phone) matching keyword. */
    private static Reply listWaybills(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        boolean own = "1".equals(r.p("page_source", "1"));
        String status = r.p("status", "999");
        String keyword = r.p("keyword", "");
        List<Waybill> list = new ArrayList<>();
        for (int i = s.waybills.size() - 1; i >= 0; i--) {
            Waybill w = s.waybills.get(i);
            if ((own ? w.user == u : visible(w, u) && matches(w, keyword))
                    && ("999".equals(status) || String.valueOf(w.status).equals(status))) {
                list.add(w);
            }
        }
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        for (Waybill w : Reply.page(list, r.i("page", 1), 10)) {
            List<Map<String, Object>> pts = points(leg(w), now);
            Map<String, Object> at = pts.get(pts.size() - 1);
            rows.add(Reply.map("id", w.id, "order_sn", w.sn, "status", w.status, "order_type", 0,
                    "from_province", w.from[0], "from_city", w.from[1], "from_county", w.from[2],
                    "to_province", w.to[0], "to_city", w.to[1], "to_county", w.to[2],
                    "create_time", State.time(w.created), "truck_plate_number", w.plate,
                    "driver_name", w.driverName, "driver_mobile", w.driverMobile,
                    "current_province", at.get("current_province"), "current_city", at.get("current_city"),
                    "current_county", at.get("current_county")));
        }
        return Reply.ok(Reply.map("list", rows, "count", list.size()));
    }

    private static Reply confirmWaybill(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        Waybill w = waybill(s, r.p("id"));
        if (w == null || !visible(w, u)) {
            return Reply.fail(1, "运单不存在");
        }
        if (w.status != 0) {
            return Reply.fail(1, "运单已确认收货");
        }
        w.status = 1;
        w.doneTime = System.currentTimeMillis();
        return Reply.ok("已确认收货", null);
    }

    /** Route points of a tracking waybill, or of a customer order's first truck. */
    private static Reply track(Req r, State s) {
        String id = r.p("order_id", "");
        long now = System.currentTimeMillis();
        Waybill w = waybill(s, id);
        if (w != null && visible(w, AccountApi.me(r, s))) {
            return answer(Reply.map("status", w.status, "order_sn", w.sn, "plate_number", w.plate,
                    "driver_name", w.driverName, "driver_mobile", w.driverMobile), leg(w), w.status, now);
        }
        OrderApi.Order o = OrderApi.find(s, id);
        if (o == null || o.user != AccountApi.customer(r, s)) {
            return Reply.fail(1, "运单不存在");
        }
        OrderApi.Run run = o.segments.get(0).run;
        if (run == null) {
            return Reply.fail(1, "订单尚未派车");
        }
        return answer(Reply.map("status", o.status == 7 ? 1 : 0, "order_sn", o.sn, "plate_number", run.truck[0],
                "driver_name", run.truck[2], "driver_mobile", run.truck[3]), OrderApi.leg(o), o.status == 8 ? 1 : 0, now);
    }

    private static Reply listTrucks(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        List<Truck> mine = new ArrayList<>();
        for (int i = s.trucks.size() - 1; i >= 0; i--) {
            if (s.trucks.get(i).user == u) {
                mine.add(s.trucks.get(i));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Truck t : Reply.page(mine, r.i("page", 1), 10)) {
            rows.add(Reply.map("truck_id", t.id, "plate_number", t.plate, "truck_type", t.type));
        }
        return Reply.ok(Reply.map("list", rows));
    }

    private static Reply saveTruck(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        String id = r.p("id", null);
        Truck t = id == null ? new Truck(s, u) : truck(s, u, id);
        if (t == null) {
            return Reply.fail(1, "车辆不存在");
        }
        String plate = r.p("plate_number", "").toUpperCase();
        if (plate.length() < 7 || plate.length() > 8) {
            return Reply.fail(1, "车牌号格式不正确");
        }
        for (Truck x : s.trucks) {
            if (x.user == u && x != t && x.plate.equals(plate)) {
                return Reply.fail(1, "该车辆已存在");
            }
        }
        t.plate = plate;
        t.type = Math.max(0, r.i("truck_type", 0));
        if (id == null) {
            s.trucks.add(t);
        }
        return Reply.ok("保存成功", Reply.map("truck_id", t.id));
    }

    private static Reply deleteTruck(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        Truck t = truck(s, u, r.p("id"));
        if (t == null) {
            return Reply.fail(1, "车辆不存在");
        }
        for (Waybill w : s.waybills) {
            if (w.status == 0 && t.id.equals(w.truckId)) {
                return Reply.fail(1, "该车辆有运输中的运单，不能删除");
            }
        }
        s.trucks.remove(t);
        return Reply.ok("删除成功", null);
    }

    private static Reply listDrivers(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        List<Driver> mine = new ArrayList<>();
        for (int i = s.drivers.size() - 1; i >= 0; i--) {
            if (s.drivers.get(i).user == u) {
                mine.add(s.drivers.get(i));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Driver d : Reply.page(mine, r.i("page", 1), 10)) {
            rows.add(Reply.map("id", d.id, "real_name", d.name, "user_mobile", d.phone, "card_id", d.cardId));
        }
        return Reply.ok(Reply.map("list", rows));
    }

    /** TinsertDriver without id, TupdateDriver with it. */
    private static Reply saveDriver(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        String id = r.p("id", null);
        Driver d = id == null ? new Driver(s, u) : driver(s, u, id);
        if (d == null) {
            return Reply.fail(1, "司机不存在");
        }
        String name = r.p("name", "");
        String card = r.p("card_id", "").toUpperCase();
        String phone = r.p("phone", "");
        if (name.isEmpty()) {
            return Reply.fail(1, "请输入司机姓名");
        }
        if (!AccountApi.validIdCard(card)) {
            return Reply.fail(1, "身份证号码有误");
        }
        if (!AccountApi.validPhone(phone)) {
            return Reply.fail(1, "手机号码有误");
        }
        for (Driver x : s.drivers) {
            if (x.user == u && x != d && x.phone.equals(phone)) {
                return Reply.fail(1, "该司机已存在");
            }
        }
        d.name = name;
        d.cardId = card;
        d.phone = phone;
        if (id == null) {
            s.drivers.add(d);
        }
        return Reply.ok("保存成功", Reply.map("id", d.id));
    }

    private static Reply deleteDriver(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        Driver d = driver(s, u, r.p("id"));
        if (d == null) {
            return Reply.fail(1, "司机不存在");
        }
        for (Waybill w : s.waybills) {
            if (w.status == 0 && d.id.equals(w.driverId)) {
                return Reply.fail(1, "该司机有运输中的运单，不能删除");
            }
        }
        s.drivers.remove(d);
        return Reply.ok("删除成功", null);
    }

    /** info_order, from/to places, all_track oldest first ending at the current place, txt_track newest first. */
    static Reply answer(Map<String, Object> info, Leg g, int orderStatus, long now) {
        List<Map<String, Object>> pts = points(g, now);
        List<Object> txt = new ArrayList<>();
        for (int i = pts.size() - 1; i >= 0; i--) {
            Map<String, Object> m = new LinkedHashMap<>(pts.get(i));
            m.put("order_status", orderStatus);
            txt.add(m);
        }
        Map<String, Object> from = place(g.from, g.fromLat, g.fromLng, g.start > 0 ? g.start : g.since);
        Map<String, Object> to = place(g.to, g.toLat, g.toLng, g.done);
        return Reply.ok(Reply.map("info_order", info, "from_address", from, "to_address", to, "all_track", pts, "txt_track", txt));
    }

    static List<Map<String, Object>> points(Leg g, long now) {
        List<Map<String, Object>> pts = new ArrayList<>();
        if (g.start <= 0) {
            pts.add(point(g, 0, g.since > 0 ? g.since : now));
            return pts;
        }
        long stop = g.done > 0 ? g.done : now;
        double span = Math.max(g.end - g.start, 1);
        long step = Math.max(OrderApi.HOUR, (stop - g.start) / 48);
        for (long t = g.start + step; t < stop; t += step) {
            pts.add(point(g, (t - g.start) / span, t));
        }
        pts.add(point(g, g.done > 0 ? 1 : (stop - g.start) / span, stop));
        return pts;
    }

    private static Map<String, Object> point(Leg g, double f, long time) {
        double k = Math.max(0, Math.min(1, f));
        String[] names = k >= 1 ? g.to : g.from;
        double lat = 0;
        double lng = 0;
        if (g.located) {
            lat = g.fromLat + (g.toLat - g.fromLat) * k;
            lng = g.fromLng + (g.toLng - g.fromLng) * k;
            if (k > 0 && k < 1) {
                Places.City c = Places.nearest(lat, lng);
                names = new String[]{c.province, c.name, "",
                        String.format(java.util.Locale.ROOT, "距%s约%.0f公里", c.name, Places.km(lat, lng, c.lat, c.lng))};
            }
        }
        return place(names, lat, lng, time);
    }

    private static Map<String, Object> place(String[] names, double lat, double lng, long time) {
        return Reply.map("current_latitude", lat, "current_longitude", lng, "current_province", names[0],
                "current_city", names[1], "current_county", names[2], "current_address", names[3],
                "update_time", time > 0 ? State.time(time) : "");
    }

    private static Leg leg(Waybill w) {
        Leg g = new Leg();
        g.from = w.from;
        g.to = w.to;
        g.located = true;
        g.fromLat = w.fromLat;
        g.fromLng = w.fromLng;
        g.toLat = w.toLat;
        g.toLng = w.toLng;
        g.since = w.created;
        g.start = w.created;
        double hours = Places.km(w.fromLat, w.fromLng, w.toLat, w.toLng) / SPEED_KMH;
        g.end = w.created + Math.max(OrderApi.HOUR, (long) (hours * OrderApi.HOUR));
        g.done = w.doneTime;
        return g;
    }

    private static boolean visible(Waybill w, AccountApi.User u) {
        if (u == null) {
            return false;
        }
        return w.user == u || u.phone.equals(w.receiverPhone) || ("," + w.queryMobile + ",").contains("," + u.phone + ",");
    }

    private static boolean matches(Waybill w, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        String[] fields = {w.sn, w.plate, w.driverName, w.driverMobile, w.receiverName, w.receiverPhone, w.goodsName,
                w.companyName, w.from[1], w.to[1]};
        for (String f : fields) {
            if (f != null && f.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static Waybill waybill(State s, String id) {
        for (Waybill w : s.waybills) {
            if (w.id.equals(id)) {
                return w;
            }
        }
        return null;
    }

    private static Truck truck(State s, AccountApi.User u, String id) {
        for (Truck t : s.trucks) {
            if (t.user == u && t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static Driver driver(State s, AccountApi.User u, String id) {
        for (Driver d : s.drivers) {
            if (d.user == u && d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }
}
