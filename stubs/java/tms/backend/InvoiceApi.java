// Part of the stand-in for the app's backend: the invoice profile and the invoices asked for paid orders.
package tms.backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An invoice is asked for one paid order with a copy of the user's invoice profile. Status 0 is
 * being issued; the carrier issues it (1) once the order is completed, and it lapses (2) when the
 * order is closed instead.
 */
final class InvoiceApi {
    static final class Profile {
        final String id;
        /** 1 personal, 2 company */
        int makeType;
        /** 1 paper, 2 e-mail */
        int medium;
        /** 1 normal, 2 special VAT */
        int type;
        String name;
        String code;
        String bank;
        String account;
        String addr;
        String phone;
        String email;
        String receiveName;
        String receivePhone;
        String receiveProvince;
        String receiveCity;
        String receiveCounty;
        String provinceText;
        String cityText;
        String countyText;
        String receiveAddr;

        Profile(String id) {
            this.id = id;
        }
    }

    static final class Invoice {
        final String id;
        final OrderApi.Order order;
        final Profile info;
        final long applyTime = System.currentTimeMillis();
        final int seq;
        int status;

        Invoice(State s, OrderApi.Order order, Profile info) {
            this.id = s.id();
            this.seq = s.next();
            this.order = order;
            this.info = info;
        }
    }

    private InvoiceApi() {
    }

    static void routes(Map<String, BackendServer.Handler> r) {
        r.put("commonapi:Invoice2.GetInvoiceInfo", InvoiceApi::profile);
        r.put("commonapi:Invoice2.AddUpdateInvoice", InvoiceApi::saveProfile);
        r.put("commonapi:Invoice2.GetOrderNeedBillByBusiness", InvoiceApi::ordersToBill);
        r.put("commonapi:Invoice2.AddOrderInvoice", InvoiceApi::ask);
        r.put("commonapi:Invoice2.CustomerSearchOrderInvoiceList", InvoiceApi::list);
        r.put("commonapi:Invoice2.GetOrderInvoiceInfo", InvoiceApi::detail);
    }

    static void tick(State s, long now) {
        for (Invoice i : s.invoices) {
            if (i.status == 0 && i.order.status == 8) {
                i.status = 1;
            } else if (i.status == 0 && i.order.status == 9) {
                i.status = 2;
            }
        }
    }

    /** Code 1 means the user has no invoice profile yet. */
    private static Reply profile(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        Profile p = s.invoiceProfiles.get(u);
        if (p == null) {
            return Reply.fail(1, "暂无发票信息");
        }
        return Reply.ok(Reply.map("id", p.id, "make_type", p.makeType, "medium", p.medium, "type", p.type,
                "name", p.name, "code", p.code, "bank", p.bank, "account", p.account, "addr", p.addr, "phone", p.phone,
                "email", p.email, "receive_name", p.receiveName, "receive_phone", p.receivePhone,
                "receive_province", p.receiveProvince, "receive_city", p.receiveCity, "receive_county", p.receiveCounty,
                "receive_province_text", p.provinceText, "receive_city_text", p.cityText,
                "receive_county_text", p.countyText, "receive_addr", p.receiveAddr));
    }

    /** The app never sends medium: an e-mail means e-mail delivery, else paper to the receiver. */
    private static Reply saveProfile(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        Profile old = s.invoiceProfiles.get(u);
        String id = r.p("id", null);
        if (id != null && (old == null || !old.id.equals(id))) {
            return Reply.fail(1, "发票信息不存在");
        }
        Profile p = new Profile(old != null ? old.id : s.id());
        p.makeType = r.i("mMake_type", 1) == 2 ? 2 : 1;
        p.type = r.i("type", 1) == 2 ? 2 : 1;
        p.name = r.p("name", "");
        if (p.name.isEmpty()) {
            return Reply.fail(1, "请输入发票抬头");
        }
        if (p.makeType == 2) {
            p.code = r.p("code", "");
            if (p.code.isEmpty()) {
                return Reply.fail(1, "请输入税号");
            }
            if (p.type == 2) {
                p.bank = r.p("bank", "");
                p.account = r.p("account", "");
                p.addr = r.p("addr", "");
                p.phone = r.p("phone", "");
                if (p.bank.isEmpty() || p.account.isEmpty() || p.addr.isEmpty() || p.phone.isEmpty()) {
                    return Reply.fail(1, "请填写完整的开户行、账号、注册地址和电话");
                }
            }
        }
        p.email = r.p("email", null);
        p.medium = p.email != null ? 2 : 1;
        if (p.medium == 1) {
            p.receiveName = r.p("receive_name", "");
            p.receivePhone = r.p("receive_phone", "");
            p.receiveProvince = r.p("receive_province", "");
            p.receiveCity = r.p("receive_city", "");
            p.receiveCounty = r.p("receive_county", "");
            p.receiveAddr = r.p("receive_addr", "");
            if (p.receiveName.isEmpty() || p.receivePhone.isEmpty() || p.receiveProvince.isEmpty() || p.receiveAddr.isEmpty()) {
                return Reply.fail(1, "请填写完整的收票信息");
            }
            p.provinceText = AddressApi.nameOf(s, u, p.receiveProvince, 0);
            p.cityText = AddressApi.nameOf(s, u, p.receiveCity, 1);
            p.countyText = AddressApi.nameOf(s, u, p.receiveCounty, 2);
        }
        s.invoiceProfiles.put(u, p);
        return Reply.ok("保存成功", Reply.map("id", p.id));
    }

    private static Reply ordersToBill(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        List<OrderApi.Order> list = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            OrderApi.Order o = s.orders.get(i);
            if (o.user == u && billable(s, o)) {
                list.add(o);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (OrderApi.Order o : Reply.page(list, r.i("page", 1), 10)) {
            String goods = o.segments.get(0).goods.get(0).name;
            rows.add(Reply.map("order_id", o.id, "order_sn", o.sn, "store_name", o.accepted.carrier.name,
                    "good_name", goods, "pay_price", o.payPrice, "create_time", State.time(o.created)));
        }
        return Reply.ok(Reply.map("order_list", rows));
    }

    /** order_id is a JSON array of order ids; one invoice each. */
    private static Reply ask(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        Profile p = s.invoiceProfiles.get(u);
        if (p == null) {
            return Reply.fail(1, "请先完善发票信息");
        }
        JsonElement ids = r.json("order_id");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return Reply.fail(1, "请选择要开票的订单");
        }
        List<OrderApi.Order> orders = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) {
            OrderApi.Order o = OrderApi.find(s, e.isJsonPrimitive() ? e.getAsString() : "");
            if (o == null || o.user != u || !billable(s, o) || orders.contains(o)) {
                return Reply.fail(1, "所选订单不能开票");
            }
            orders.add(o);
        }
        for (OrderApi.Order o : orders) {
            s.invoices.add(new Invoice(s, o, p));
        }
        return Reply.ok("开票申请已提交", null);
    }

    private static Reply list(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        String status = r.p("status", "all");
        List<Invoice> list = new ArrayList<>();
        for (int i = s.invoices.size() - 1; i >= 0; i--) {
            Invoice x = s.invoices.get(i);
            if (x.order.user == u && ("all".equals(status) || String.valueOf(x.status).equals(status))) {
                list.add(x);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Invoice x : Reply.page(list, r.i("page", 1), 10)) {
            rows.add(Reply.map("id", x.id, "status", x.status, "t_order_sn", x.order.sn,
                    "t_company_name", x.order.accepted.carrier.name, "t_pay_price", x.order.payPrice,
                    "apply_time", State.time(x.applyTime)));
        }
        return Reply.ok(Reply.map("order_list", rows));
    }

    private static Reply detail(Req r, State s) {
        AccountApi.User u = AccountApi.me(r, s);
        Invoice x = null;
        for (Invoice i : s.invoices) {
            if (i.id.equals(r.p("order_invoice_id")) && i.order.user == u) {
                x = i;
            }
        }
        if (x == null) {
            return Reply.fail(1, "发票不存在");
        }
        Profile p = x.info;
        OrderApi.Order o = x.order;
        return Reply.ok(Reply.map("id", x.id, "status", x.status, "order_sn", o.sn, "apply_time", State.time(x.applyTime),
                "medium", p.medium, "info_make_type", p.makeType, "info_name", p.name, "info_type", p.type,
                "info_code", p.code, "info_bank", p.bank, "info_account", p.account, "info_addr", p.addr,
                "info_phone", p.phone, "receive_name", p.receiveName, "receive_phone", p.receivePhone,
                "receive_wuliu_province", p.provinceText, "receive_wuliu_city", p.cityText,
                "receive_wuliu_county", p.countyText, "receive_addr", p.receiveAddr, "receive_p_email", p.email,
                "t_order_sn", o.sn, "t_pay_price", State.money(o.payPrice), "t_company_name", o.accepted.carrier.name,
                "t_create_time", State.time(o.created), "t_pay_time", State.time(o.payTime)));
    }

    /** Paid, not closed, and no invoice asked that has not lapsed. */
    private static boolean billable(State s, OrderApi.Order o) {
        if (o.deleted || o.status < 5 || o.status > 8) {
            return false;
        }
        for (Invoice i : s.invoices) {
            if (i.order == o && i.status != 2) {
                return false;
            }
        }
        return true;
    }
}
