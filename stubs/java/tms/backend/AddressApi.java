// Part of the stand-in for the app's backend: the address book (loading type 0, unloading type 1).
package tms.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AddressApi {
    static final class Address {
        final String id;
        final AccountApi.User user;
        final int seq;
        int type;
        String contacts;
        String mobile;
        String province;
        String city;
        String county;
        String address;
        String code;
        String provinceId;
        String cityId;
        String countyId;
        int isDefault;

        Address(State s, AccountApi.User user) {
            this.id = s.id();
            this.user = user;
            this.seq = s.next();
        }
    }

    private AddressApi() {
    }

    static void routes(Map<String, BackendServer.Handler> r) {
        r.put("wuliuapi:V1Customer.selectCustomerAddressApp", AddressApi::list);
        r.put("wuliuapi:V1Customer.insertCustomerAddress", AddressApi::insert);
        r.put("wuliuapi:V1Customer.updateCustomerAddress", AddressApi::update);
        r.put("wuliuapi:V1Customer.deleteCustomerAddress", AddressApi::delete);
        r.put("wuliuapi:V1Customer.setDefaultCustomerAddress", AddressApi::setDefault);
    }

    /** Default first, then the newest; 10 a page. */
    private static Reply list(Req r, State s) {
        AccountApi.User u = AccountApi.customer(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        int type = r.i("type", 0);
        List<Address> mine = new ArrayList<>();
        for (Address a : s.addresses) {
            if (a.user == u && a.type == type) {
                mine.add(a);
            }
        }
        mine.sort((a, b) -> a.isDefault != b.isDefault ? b.isDefault - a.isDefault : b.seq - a.seq);
        List<Object> rows = new ArrayList<>();
        for (Address a : Reply.page(mine, r.i("page", 1), 10)) {
            rows.add(Reply.map("address_id", a.id, "type", a.type, "contacts", a.contacts, "contacts_mobile", a.mobile,
                    "province", a.province, "city", a.city, "county", a.county, "address", a.address,
                    "is_default", a.isDefault, "code", a.code, "province_id", a.provinceId, "city_id", a.cityId,
                    "county_id", a.countyId));
        }
        return Reply.ok(Reply.map("list", rows));
    }

    private static Reply insert(Req r, State s) {
        JsonObject j = dataJson(r);
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null && j != null) {
            u = AccountApi.byIds(s, Req.str(j, "customer_id"), Req.str(j, "user_id"));
        }
        if (u == null) {
            return Reply.needLogin();
        }
        Address a = new Address(s, u);
        String error = fill(a, j);
        if (error != null) {
            return Reply.fail(1, error);
        }
        s.addresses.add(a);
        if (a.isDefault == 1) {
            makeDefault(s, a);
        }
        return Reply.ok("添加成功", Reply.map("address_id", a.id));
    }

    private static Reply update(Req r, State s) {
        JsonObject j = dataJson(r);
        Address a = find(s, j == null ? null : Req.str(j, "address_id"));
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null && j != null) {
            u = AccountApi.byIds(s, Req.str(j, "customer_id"), Req.str(j, "user_id"));
        }
        if (a == null || a.user != u) {
            return Reply.fail(1, "地址不存在");
        }
        Address copy = new Address(s, u);
        String error = fill(copy, j);
        if (error != null) {
            return Reply.fail(1, error);
        }
        fill(a, j);
        if (a.isDefault == 1) {
            makeDefault(s, a);
        }
        return Reply.ok("修改成功", null);
    }

    private static Reply delete(Req r, State s) {
        Address a = find(s, r.p("address_id"));
        if (a == null || a.user != AccountApi.customer(r, s)) {
            return Reply.fail(1, "地址不存在");
        }
        s.addresses.remove(a);
        return Reply.ok("删除成功", null);
    }

    private static Reply setDefault(Req r, State s) {
        Address a = find(s, r.p("address_id"));
        if (a == null || a.user != AccountApi.customer(r, s)) {
            return Reply.fail(1, "地址不存在");
        }
        makeDefault(s, a);
        return Reply.ok("设置成功", null);
    }

    /** The user's address whose province/city/county id is this value (invoice receivers are picked from here). */
    static String nameOf(State s, AccountApi.User u, String id, int level) {
        for (Address a : s.addresses) {
            if (a.user != u) {
                continue;
            }
            if (level == 0 && id != null && id.equals(a.provinceId)) {
                return a.province;
            }
            if (level == 1 && id != null && id.equals(a.cityId)) {
                return a.city;
            }
            if (level == 2 && id != null && id.equals(a.countyId)) {
                return a.county;
            }
        }
        return id;
    }

    private static void makeDefault(State s, Address a) {
        for (Address x : s.addresses) {
            if (x.user == a.user && x.type == a.type) {
                x.isDefault = x == a ? 1 : 0;
            }
        }
    }

    private static JsonObject dataJson(Req r) {
        JsonElement e = r.json("data_json");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String fill(Address a, JsonObject j) {
        if (j == null) {
            return "参数错误";
        }
        a.type = (int) Req.num(j, "type", 0);
        a.contacts = Req.str(j, "contacts");
        a.mobile = Req.str(j, "contacts_mobile");
        a.province = Req.str(j, "province");
        a.city = Req.str(j, "city");
        a.county = Req.str(j, "county");
        a.address = Req.str(j, "address");
        a.code = Req.str(j, "code");
        a.provinceId = Req.str(j, "province_id");
        a.cityId = Req.str(j, "city_id");
        a.countyId = Req.str(j, "county_id");
        a.isDefault = (int) Req.num(j, "is_default", 0) == 1 ? 1 : 0;
        if (empty(a.contacts) || empty(a.mobile) || empty(a.province) || empty(a.address)) {
            return "请填写完整的地址信息";
        }
        return a.type == 0 || a.type == 1 ? null : "地址类型错误";
    }

    private static Address find(State s, String id) {
        for (Address a : s.addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }
}
