// Part of the stand-in for the app's backend: orders, reviews, quotes, payment, return bills and the trucks of an order.
package tms.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Order status: 0 in review, 1 waiting for quotes, 2 review rejected, 3 quote to confirm,
 * 4 waiting for payment, 5 waiting for dispatch, 6 waiting for pickup, 7 in transit,
 * 8 completed, 9 closed.
 * The other side of an order (review, carriers) follows plain rules, run as the order changes:
 * - review, at once on create/update: consignee phones must be mobile numbers, every loading
 *   time before its unloading time, the goods weigh more than 0; else status 2 with the reason;
 * - quote: the cheapest carrier able to haul the order (weight, dangerous goods) that has not
 *   quoted it yet quotes base + rate x tons x km (haversine km between the cities of each leg);
 *   refusing a quote brings the next carrier's; with none left the order waits in status 1;
 * - deadlines (checked before every request): a quote unconfirmed for 24 h or an accepted quote
 *   unpaid for 24 h closes the order; a paid order is dispatched (one truck of the carrier's
 *   fleet per leg) 24 h before its first loading time, or at once when that is nearer;
 * - return bill: not returned (2) until the customer reminds the carrier, who then uploads it (0);
 *   the customer confirms (1) or rejects it (back to 2).
 */
final class OrderApi {
    static final long HOUR = 3600 * 1000L;
    static final long DAY = 24 * HOUR;

    static final class Carrier {
        final String name;
        final double rate;
        final double base;
        final double maxTons;
        final boolean danger;
        /** plate, truck type index, driver name, driver mobile, driver id card */
        final String[][] fleet;

        Carrier(String name, double rate, double base, double maxTons, boolean danger, String[][] fleet) {
            this.name = name;
            this.rate = rate;
            this.base = base;
            this.maxTons = maxTons;
            this.danger = danger;
            this.fleet = fleet;
        }

        double price(double tons, double km) {
            return Math.round((base + rate * Math.max(tons, 1) * Math.max(km, 1)) * 100) / 100.0;
        }
    }

    static final class Goods {
        String category;
        String name;
        String packing;
        String note;
        double weight;
        double price;
        double volume;
        int amount;
        int danger;
        int dangerGrade;
    }

    static final class Segment {
        final String id;
        String fromProvince;
        String fromCity;
        String fromCounty;
        String fromAddress;
        String fromTime;
        String toProvince;
        String toCity;
        String toCounty;
        String toAddress;
        String toTime;
        String consignee;
        String mobile;
        String standbyMobile;
        final List<Goods> goods = new ArrayList<>();
        Run run;

        Segment(State s) {
            id = s.id();
        }
    }

    /** A truck of the carrier on one leg, with what happened to it. */
    static final class Run {
        final String id;
        final String[] truck;
        final List<String[]> events = new ArrayList<>();

        Run(State s, String[] truck) {
            this.id = s.id();
            this.truck = truck;
        }

        void event(long time, String text, String remark) {
            events.add(new String[]{State.time(time), text, remark});
        }
    }

    static final class Quote {
        final String id;
        final Order order;
        final Carrier carrier;
        final double price;
        final long time;
        final int seq;
        /** 0 waiting, 1 accepted, 2 refused or lapsed */
        int status;

        Quote(State s, Order order, Carrier carrier, double price, long time) {
            this.id = s.id();
            this.order = order;
            this.carrier = carrier;
            this.price = price;
            this.time = time;
            this.seq = s.next();
        }
    }

    static final class Check {
        final int status;
        final String text;
        final String remark;
        final long time;

        Check(int status, String text, String remark, long time) {
            this.status = status;
            this.text = text;
            this.remark = remark;
            this.time = time;
        }
    }

    static final class Order {
        final String id;
        final String sn;
        final AccountApi.User user;
        final long created = System.currentTimeMillis();
        final int seq;
        int type;
        int status;
        String ip;
        int payType;
        int priceType;
        int isTax;
        int isDump;
        int isCushionFee;
        int isInsurance;
        int isRepeat;
        String expectPrice;
        String goodsPrice;
        String specialRemark;
        String insured;
        String insurancePrice;
        List<Segment> segments = new ArrayList<>();
        final List<Quote> quotes = new ArrayList<>();
        final List<Check> checks = new ArrayList<>();
        Quote accepted;
        long quoteTime;
        long acceptTime;
        long payTime;
        long dispatchTime;
        long pickupTime;
        long doneTime;
        double payPrice;
        String tradeNo;
        String insuranceImg;
        String closeRemark;
        /** -1 no refund, 1 refunded */
        int refundStatus = -1;
        /** 2 not returned, 0 uploaded and waiting for the customer, 1 confirmed */
        int returnbillStatus = 2;
        String billPics;
        String billRejectReason;
        boolean deleted;
        EvaluationApi.Evaluation byMe;
        EvaluationApi.Evaluation toMe;

        Order(State s, AccountApi.User user) {
            this.id = s.id();
            this.seq = s.next();
            this.sn = new java.text.SimpleDateFormat("yyyyMMddHHmm").format(new java.util.Date(created))
                    + String.format("%04d", seq % 10000);
            this.user = user;
        }
    }

    private OrderApi() {
    }

    /** The carriers this server plays; they quote and haul every order. */
    static List<Carrier> carriers() {
        List<Carrier> c = new ArrayList<>();
        c.add(new Carrier("顺达物流有限公司", 0.55, 200, 30, false, new String[][]{
                {"粤A3K521", "2", "张建国", "13710000001", "440104197805123415"},
                {"粤A7M308", "1", "李志强", "13710000002", "440106198211064533"}}));
        c.add(new Carrier("安运危险品运输有限公司", 0.80, 300, 25, true, new String[][]{
                {"苏E2H116", "3", "王海波", "13910000003", "320503197609153017"},
                {"苏E6D829", "3", "赵立新", "13910000004", "320505198503226719"}}));
        c.add(new Carrier("通衢货运有限公司", 0.60, 150, 40, false, new String[][]{
                {"鄂A5T902", "0", "陈卫东", "13610000005", "420102198008173610"},
                {"鄂A1Q457", "2", "刘明", "13610000006", "420106199001274213"}}));
        return c;
    }

    static void routes(Map<String, BackendServer.Handler> r) {
        r.put("wuliuapi:V1Indexs.IndexsFreightTest", OrderApi::freightTest);
        r.put("wuliuapi:V1Customer.InsertOrders", OrderApi::insert);
        r.put("wuliuapi:V1Customer.UpdateOrders", OrderApi::update);
        r.put("wuliuapi:V1Customer.SelectOrders", OrderApi::select);
        r.put("wuliuapi:V1Customer.GetOrders", OrderApi::detail);
        r.put("wuliuapi:V1Customer.CancelOrder", OrderApi::cancel);
        r.put("wuliuapi:V1Customer.DelOrder", OrderApi::delete);
        r.put("wuliuapi:V1Customer.ConfirmedDelivery", OrderApi::confirmDelivery);
        r.put("wuliuapi:V1Customer.ConfirmedGoods", OrderApi::confirmGoods);
        r.put("wuliuapi:V1Customer.ListChecks", OrderApi::checks);
        r.put("wuliuapi:V1Customer.ListQuotes", OrderApi::quotes);
        r.put("wuliuapi:V1Customer.CheckQuotes", OrderApi::checkQuote);
        r.put("wuliuapi:V1Customer.Indexs", OrderApi::dashboard);
        r.put("wuliuapi:V1Company.SmsReturnbill", OrderApi::remindReturnBill);
        r.put("wuliuapi:V1Company.CheckReturnbill", OrderApi::checkReturnBill);
        r.put("commonapi:Yijipay.CommandPayTradeCreatePay", OrderApi::pay);
        r.put("wuliuapi:V1Customer.ListCar", OrderApi::listCar);
        r.put("wuliuapi:V1Customer.ListCarBySteve", OrderApi::listCarBySegment);
        r.put("wuliuapi:V1Customer.ListCarTracksByOrder", OrderApi::truckHistory);
    }

    static void tick(State s, long now) {
        for (Order o : s.orders) {
            if (o.status == 3 && now >= o.quoteTime + DAY) {
                close(o, "超时未确认报价，订单已关闭", now);
            } else if (o.status == 4 && now >= o.acceptTime + DAY) {
                close(o, "超时未支付，订单已关闭", now);
            } else if (o.status == 5 && now >= firstLoading(o) - DAY) {
                dispatch(s, o, now);
            }
        }
    }

    /** Price range of the carriers able to haul this weight over the route distance (metres). */
    private static Reply freightTest(Req r, State s) {
        double tons = r.d("weight", 0);
        double km = r.d("distance", 0) / 1000;
        boolean danger = r.i("is_dangerous", 0) == 1;
        if (tons <= 0 || km <= 0) {
            return Reply.fail(1, "请输入货物重量并选择装卸货地点");
        }
        double min = Double.MAX_VALUE;
        double max = 0;
        double sum = 0;
        int n = 0;
        for (Carrier c : s.carriers) {
            if (c.maxTons >= tons && (!danger || c.danger)) {
                double p = c.price(tons, km);
                min = Math.min(min, p);
                max = Math.max(max, p);
                sum += p;
                n++;
            }
        }
        if (n == 0) {
            return Reply.fail(1, "暂无可承运的承运商");
        }
        return Reply.ok(Reply.map("eve", Math.round(sum / n * 100) / 100.0, "min", min, "max", max, "company_sum", n));
    }

    private static Reply insert(Req r, State s) {
        AccountApi.User u = AccountApi.customer(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        if (u.isVerify != 1) {
            return Reply.fail(1, "请先完成实名认证");
        }
        Order o = new Order(s, u);
        String error = fill(s, o, r);
        if (error != null) {
            return Reply.fail(1, error);
        }
        s.orders.add(o);
        review(s, o, System.currentTimeMillis());
        return Reply.ok("下单成功", Reply.map("order_id", o.id, "order_main_sn", o.sn));
    }

    /** Editing again is for an order the review rejected; it is reviewed and quoted anew. */
    private static Reply update(Req r, State s) {
        Order o = mine(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        if (o.status != 2) {
            return Reply.fail(1, "当前状态不能修改订单");
        }
        String error = fill(s, o, r);
        if (error != null) {
            return Reply.fail(1, error);
        }
        o.isRepeat = 1;
        review(s, o, System.currentTimeMillis());
        return Reply.ok("修改成功", Reply.map("order_id", o.id, "order_main_sn", o.sn));
    }

    private static Reply select(Req r, State s) {
        JsonElement q = r.json("query_json");
        JsonObject query = q != null && q.isJsonObject() ? q.getAsJsonObject() : null;
        AccountApi.User u = AccountApi.me(r, s);
        if (u == null && query != null) {
            u = AccountApi.byIds(s, Req.str(query, "customer_id"), null);
        }
        if (u == null) {
            return Reply.needLogin();
        }
        String status = query == null || Req.str(query, "status") == null ? "all" : Req.str(query, "status");
        List<Order> list = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            Order o = s.orders.get(i);
            if (o.user == u && !o.deleted && ("all".equals(status) || String.valueOf(o.status).equals(status))) {
                list.add(o);
            }
        }
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        for (Order o : Reply.page(list, r.i("page", 1), 10)) {
            rows.add(row(o, now));
        }
        return Reply.ok(Reply.map("order_list", rows, "count", list.size()));
    }

    private static Reply detail(Req r, State s) {
        Order o = mine(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        Map<String, Object> d = Reply.map(
                "info_order", Reply.map("order_id", o.id, "order_main_sn", o.sn, "status", o.status, "type", o.type,
                        "expect_price", o.expectPrice, "price_type", o.priceType, "pay_type", o.payType,
                        "is_tax", o.isTax, "is_dump", o.isDump, "is_cushion_fee", o.isCushionFee,
                        "special_remark", o.specialRemark, "is_insurance", o.isInsurance,
                        "goods_price", o.goodsPrice, "create_time", State.time(o.created)));
        if (o.isInsurance == 1) {
            d.put("info_order_insurance", Reply.map("insured", o.insured, "insurance_price", o.insurancePrice,
                    "insurance_img", o.insuranceImg == null ? "" : o.insuranceImg));
        }
        if (o.type == 0) {
            Segment g = o.segments.get(0);
            List<Object> doring = new ArrayList<>();
            doring.add(doring(g));
            d.put("info_order_doring", doring);
            d.put("info_order_goods", goods(g));
        } else {
            List<Object> legs = new ArrayList<>();
            for (Segment g : o.segments) {
                legs.add(Reply.map("doring", doring(g), "goods", goods(g)));
            }
            d.put(o.type == 1 ? "doring_type_1" : "doring_type_2", legs);
        }
        return Reply.ok(d);
    }

    private static Reply cancel(Req r, State s) {
        Order o = mine(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        if (o.status > 5) {
            return Reply.fail(1, "当前状态不能取消订单");
        }
        close(o, r.p("close_remark", "用户主动取消"), System.currentTimeMillis());
        return Reply.ok("订单已取消", null);
    }

    private static Reply delete(Req r, State s) {
        Order o = mine(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        if (o.status != 8 && o.status != 9) {
            return Reply.fail(1, "只能删除已完成或已关闭的订单");
        }
        o.deleted = true;
        return Reply.ok("删除成功", null);
    }

    private static Reply confirmDelivery(Req r, State s) {
        Order o = mine(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        if (o.status != 6) {
            return Reply.fail(1, "当前状态不能确认提货");
        }
        long now = System.currentTimeMillis();
        o.status = 7;
        o.pickupTime = now;
        for (Segment g : o.segments) {
            g.run.event(now, "已提货", "客户已确认提货，车辆出发");
        }
        return Reply.ok("已确认提货", null);
    }

    private static Reply confirmGoods(Req r, State s) {
        Order o = mine(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        if (o.status != 7) {
            return Reply.fail(1, "当前状态不能确认收货");
        }
        long now = System.currentTimeMillis();
        o.status = 8;
        o.doneTime = now;
        for (Segment g : o.segments) {
            g.run.event(now, "已送达", "客户已确认收货");
        }
        o.toMe = EvaluationApi.carrierEvaluates(o, now);
        return Reply.ok("已确认收货", null);
    }

    private static Reply checks(Req r, State s) {
        Order o = mine(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        List<Check> list = new ArrayList<>();
        for (int i = o.checks.size() - 1; i >= 0; i--) {
            list.add(o.checks.get(i));
        }
        List<Object> rows = new ArrayList<>();
        for (Check c : Reply.page(list, r.i("page", 1), r.i("pagesize", 10))) {
            rows.add(Reply.map("status", c.status, "status_text", c.text, "remark", c.remark, "create_time", State.time(c.time)));
        }
        return Reply.ok(Reply.map("count", list.size(), "list", rows));
    }

    /**
     * The quotes of one order (order_id) or of all the user's orders; query_json's status filters
     * ("all", "0" waiting, "1" accepted, "2" refused). Newest first. Prices are text with two
     * decimals and count is text, as the history dialog reads them.
     */
    private static Reply quotes(Req r, State s) {
        AccountApi.User u = AccountApi.customer(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        String orderId = r.p("order_id", null);
        if (orderId != null && mine(r, s) == null) {
            return Reply.fail(1, "订单不存在");
        }
        JsonElement q = r.json("query_json");
        String status = q != null && q.isJsonObject() && Req.str(q.getAsJsonObject(), "status") != null
                ? Req.str(q.getAsJsonObject(), "status") : "all";
        List<Quote> list = new ArrayList<>();
        for (Order o : s.orders) {
            if (o.user != u || o.deleted || (orderId != null && !o.id.equals(orderId))) {
                continue;
            }
            for (Quote x : o.quotes) {
                if ("all".equals(status) || String.valueOf(x.status).equals(status)) {
                    list.add(x);
                }
            }
        }
        list.sort((a, b) -> b.seq - a.seq);
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        for (Quote x : Reply.page(list, r.i("page", 1), r.i("pagesize", 10))) {
            Map<String, Object> info = row(x.order, now);
            info.put("u_name", x.carrier.name); // the history card and its dialog name the quoting carrier
            rows.add(Reply.map("quote_id", x.id, "order_id", x.order.id, "quote_price", State.money(x.price),
                    "expect_price", x.order.expectPrice, "company_name", x.carrier.name,
                    "status", String.valueOf(x.status), "create_time", State.time(x.time),
                    "order_info", info));
        }
        return Reply.ok(Reply.map("count", String.valueOf(list.size()), "list", rows));
    }

    private static Reply checkQuote(Req r, State s) {
        Order o = mine(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        Quote q = null;
        for (Quote x : o.quotes) {
            if (x.id.equals(r.p("quote_id"))) {
                q = x;
            }
        }
        if (q == null) {
            return Reply.fail(1, "报价不存在");
        }
        if (q.status != 0 || o.status != 3) {
            return Reply.fail(1, "该报价已处理");
        }
        long now = System.currentTimeMillis();
        int decision = r.i("status", 0);
        if (decision == 1) {
            q.status = 1;
            o.accepted = q;
            o.status = 4;
            o.acceptTime = now;
            return Reply.ok("已接受报价", null);
        }
        if (decision == 2) {
            q.status = 2;
            quoteNext(s, o, now);
            return Reply.ok("已拒绝报价", null);
        }
        return Reply.fail(1, "参数错误");
    }

    /** The "Mine" dashboard: money paid, order counts, quote counts. */
    private static Reply dashboard(Req r, State s) {
        AccountApi.User u = AccountApi.customer(r, s);
        if (u == null) {
            return Reply.needLogin();
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long month = c.getTimeInMillis();
        double allMoney = 0;
        double monthMoney = 0;
        int all = 0;
        int monthOrders = 0;
        int[] byStatus = new int[10];
        int[] byQuote = new int[3];
        for (Order o : s.orders) {
            if (o.user != u || o.deleted) {
                continue;
            }
            all++;
            if (o.created >= month) {
                monthOrders++;
            }
            byStatus[o.status]++;
            if (o.payTime > 0 && o.refundStatus < 0) {
                allMoney += o.payPrice;
                if (o.payTime >= month) {
                    monthMoney += o.payPrice;
                }
            }
            for (Quote q : o.quotes) {
                byQuote[q.status]++;
            }
        }
        return Reply.ok(Reply.map("all_money", State.money(allMoney), "month_money", State.money(monthMoney),
                "all_orders", all, "month_orders", monthOrders, "status_0", byStatus[0], "status_1", byStatus[1],
                "status_3", byStatus[3], "status_4", byStatus[4], "status_7", byStatus[7],
                "quote_0", byQuote[0], "quote_1", byQuote[1], "quote_2", byQuote[2]));
    }

    /** Reminding the carrier makes it upload the return bill; code 2 says it is there already. */
    private static Reply remindReturnBill(Req r, State s) {
        Order o = mine(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        if (o.status != 7 && o.status != 8) {
            return Reply.fail(1, "货物尚未提货");
        }
        if (o.returnbillStatus != 2) {
            return Reply.fail(2, "回单已上传，请查看");
        }
        long now = System.currentTimeMillis();
        o.billPics = s.saveFile(r, ".png", "image/png", Images.digits(o.sn));
        o.returnbillStatus = 0;
        for (Segment g : o.segments) {
            g.run.event(now, "回单已上传", "承运商已上传回单，请确认");
        }
        return Reply.ok("已提醒承运商上传回单", null);
    }

    private static Reply checkReturnBill(Req r, State s) {
        Order o = mine(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        if (o.returnbillStatus != 0) {
            return Reply.fail(1, "回单当前不可处理");
        }
        int type = r.i("type", 0);
        if (type == 1) {
            o.returnbillStatus = 1;
            return Reply.ok("回单已确认", null);
        }
        if (type == 2) {
            String reason = r.p("reason", "");
            if (reason.length() < 2) {
                return Reply.fail(1, "请填写驳回原因");
            }
            String[] reasons = MiscApi.RETURN_BILL_REASONS.split("\\|");
            int index = r.i("reason_type", -1);
            o.billRejectReason = (index >= 0 && index < reasons.length ? reasons[index] + "：" : "") + reason;
            o.returnbillStatus = 2;
            o.billPics = null;
            return Reply.ok("已驳回回单", null);
        }
        return Reply.fail(1, "参数错误");
    }

    /**
     * The payment page the app opens in a WebView (token and order_main_sn / order_sn in the
     * query). GET shows the amount and a pay button; the button posts back pay=1, which pays the
     * order and calls the app's bridge window.Tmcustom.YijiPaySuccess (or YijiPayFail).
     */
    private static Reply pay(Req r, State s) {
        String sn = r.p("order_main_sn", r.p("order_sn", ""));
        AccountApi.User u = AccountApi.me(r, s);
        Order o = null;
        for (Order x : s.orders) {
            if (x.sn.equals(sn) && x.user == u && !x.deleted) {
                o = x;
            }
        }
        if (o == null) {
            return page("订单不存在", "window.Tmcustom && window.Tmcustom.YijiPayFail('订单不存在');");
        }
        double amount = (o.accepted == null ? 0 : o.accepted.price) + parse(o.insurancePrice);
        if (!"1".equals(r.p("pay"))) {
            if (o.status != 4) {
                return page("订单 " + o.sn + " 当前无需支付", "");
            }
            return page("订单 " + o.sn + "<br>应付金额 ¥" + State.money(amount)
                    + "<form method=\"post\"><input type=\"hidden\" name=\"pay\" value=\"1\">"
                    + "<button type=\"submit\">确认支付</button></form>", "");
        }
        if (o.status != 4) {
            return page("订单状态已变更，无法支付", "window.Tmcustom && window.Tmcustom.YijiPayFail('订单状态已变更，无法支付');");
        }
        // Unlike a real payment gateway, no money moves here: posting pay=1 marks the order paid
        // at once and makes up a trade number.
        long now = System.currentTimeMillis();
        o.status = 5;
        o.payTime = now;
        o.payPrice = amount;
        o.tradeNo = "YJ" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(now)) + s.next();
        if (o.isInsurance == 1) {
            o.insuranceImg = s.saveFile(r, ".png", "image/png", Images.digits(o.sn));
        }
        tick(s, now);
        return page("支付成功，交易号 " + o.tradeNo, "window.Tmcustom && window.Tmcustom.YijiPaySuccess('支付成功');");
    }

    private static Reply listCar(Req r, State s) {
        Order o = mine(r, s);
        if (o == null) {
            return Reply.fail(1, "订单不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (Segment g : o.segments) {
            List<Object> trucks = new ArrayList<>();
            if (g.run != null) {
                trucks.add(truck(g.run));
            }
            rows.add(Reply.map("stevedoring_id", g.id, "from_province", g.fromProvince, "from_city", g.fromCity,
                    "from_county", g.fromCounty, "from_address", g.fromAddress, "to_province", g.toProvince,
                    "to_city", g.toCity, "to_county", g.toCounty, "to_address", g.toAddress, "truck_list", trucks));
        }
        return Reply.ok(Reply.map("list", rows));
    }

    private static Reply listCarBySegment(Req r, State s) {
        Segment g = segment(r, s, r.p("stevedoring_id"));
        if (g == null) {
            return Reply.fail(1, "装卸信息不存在");
        }
        boolean danger = false;
        for (Goods x : g.goods) {
            danger |= x.danger == 1;
        }
        List<Object> trucks = new ArrayList<>();
        if (g.run != null) {
            trucks.add(truck(g.run));
        }
        List<Object> rows = new ArrayList<>();
        rows.add(Reply.map("stevedoring_id", g.id, "goods_info", Reply.map("danger", danger ? "是" : "否"), "truck_list", trucks));
        return Reply.ok(Reply.map("list", rows));
    }

    /** What happened to one truck of an order (the id may also be its leg's id). */
    private static Reply truckHistory(Req r, State s) {
        String id = r.p("stevedoring_truck_id", "");
        AccountApi.User u = AccountApi.customer(r, s);
        Run run = null;
        for (Order o : s.orders) {
            for (Segment g : o.segments) {
                if (o.user == u && g.run != null && (g.run.id.equals(id) || g.id.equals(id))) {
                    run = g.run;
                }
            }
        }
        if (run == null) {
            return Reply.fail(1, "暂无车辆信息");
        }
        List<Object> rows = new ArrayList<>();
        for (int i = run.events.size() - 1; i >= 0; i--) {
            String[] e = run.events.get(i);
            rows.add(Reply.map("create_time", e[0], "status_text", e[1], "remark", e[2]));
        }
        return Reply.ok(Reply.map("list", rows));
    }

    /** The route of a customer order for the tracking map: first loading place to last unloading place. */
    static TrackingApi.Leg leg(Order o) {
        Segment first = o.segments.get(0);
        Segment last = o.segments.get(o.segments.size() - 1);
        TrackingApi.Leg g = new TrackingApi.Leg();
        Places.City a = Places.find(first.fromProvince, first.fromCity);
        Places.City b = Places.find(last.toProvince, last.toCity);
        g.from = new String[]{first.fromProvince, first.fromCity, first.fromCounty, first.fromAddress};
        g.to = new String[]{last.toProvince, last.toCity, last.toCounty, last.toAddress};
        if (a != null && b != null) {
            g.located = true;
            g.fromLat = a.lat;
            g.fromLng = a.lng;
            g.toLat = b.lat;
            g.toLng = b.lng;
        }
        g.start = o.pickupTime;
        g.end = Math.max(lastUnloading(o), o.pickupTime + HOUR);
        g.done = o.status == 8 ? o.doneTime : 0;
        g.since = o.dispatchTime;
        return g;
    }

    static Order find(State s, String id) {
        for (Order o : s.orders) {
            if (o.id.equals(id) && !o.deleted) {
                return o;
            }
        }
        return null;
    }

    /** The order named by order_id if it belongs to the caller. */
    private static Order mine(Req r, State s) {
        Order o = find(s, r.p("order_id"));
        return o != null && o.user == AccountApi.customer(r, s) ? o : null;
    }

    private static Segment segment(Req r, State s, String id) {
        AccountApi.User u = AccountApi.customer(r, s);
        for (Order o : s.orders) {
            for (Segment g : o.segments) {
                if (o.user == u && !o.deleted && g.id.equals(id)) {
                    return g;
                }
            }
        }
        return null;
    }

    /** An order row as the order lists read it (also the order_info of a quote). */
    static Map<String, Object> row(Order o, long now) {
        Segment first = o.segments.get(0);
        Segment last = o.segments.get(o.segments.size() - 1);
        boolean oneFrom = o.type != 2;
        boolean oneTo = o.type != 1;
        List<Object> goods = new ArrayList<>();
        List<Object> legs = new ArrayList<>();
        for (Segment g : o.segments) {
            for (Goods x : g.goods) {
                goods.add(Reply.map("goods_name", x.name, "is_danger", x.danger, "weight", x.weight));
            }
            legs.add(Reply.map("stevedoring_id", g.id, "from_province", g.fromProvince, "from_city", g.fromCity,
                    "from_county", g.fromCounty, "to_province", g.toProvince, "to_city", g.toCity, "to_county", g.toCounty));
        }
        long end = countdownEnd(o);
        Map<String, Object> m = Reply.map("order_id", o.id, "order_main_sn", o.sn, "user_id", o.user.id, "ip", o.ip,
                "customer_id", o.user.customerId, "type", o.type, "status", o.status,
                "from_time", earliest(o), "to_time", latest(o),
                "from_province", oneFrom ? first.fromProvince : "", "from_city", oneFrom ? first.fromCity : "",
                "from_county", oneFrom ? first.fromCounty : "",
                "to_province", oneTo ? last.toProvince : "", "to_city", oneTo ? last.toCity : "",
                "to_county", oneTo ? last.toCounty : "",
                "u_name", o.accepted == null ? null : o.accepted.carrier.name,
                "company_name", o.user.realname != null && o.user.isVerify == 1 ? o.user.realname : o.user.phone,
                "create_time", State.time(o.created), "price_type", o.priceType, "expect_price", o.expectPrice,
                "quote_price", State.money(o.accepted == null ? 0 : o.accepted.price),
                "total_weight", totalWeight(o), "total_volume", totalVolume(o), "goods_list", goods, "storing_list", legs,
                "is_insurance", o.isInsurance, "insurance_price", o.insurancePrice == null ? "0" : o.insurancePrice,
                "is_repeat", o.isRepeat,
                "count_down_info", Reply.map("is_countdown", end > now ? 1 : 0, "end_time", end > now ? end / 1000 : 0),
                "returnbill_status", o.returnbillStatus, "close_remark", o.closeRemark);
        if (o.refundStatus >= 0) {
            m.put("refund_info", Reply.map("status", o.refundStatus));
        }
        if (o.billPics != null) {
            m.put("return_bill_info", Reply.map("bill_pics", o.billPics));
        }
        return m;
    }

    static double totalWeight(Order o) {
        double t = 0;
        for (Segment g : o.segments) {
            for (Goods x : g.goods) {
                t += x.weight;
            }
        }
        return t;
    }

    static long firstLoading(Order o) {
        long t = Long.MAX_VALUE;
        for (Segment g : o.segments) {
            long f = State.parseTime(g.fromTime);
            if (f >= 0) {
                t = Math.min(t, f);
            }
        }
        return t == Long.MAX_VALUE ? o.created : t;
    }

    private static long lastUnloading(Order o) {
        long t = 0;
        for (Segment g : o.segments) {
            t = Math.max(t, State.parseTime(g.toTime));
        }
        return t;
    }

    private static long countdownEnd(Order o) {
        switch (o.status) {
            case 3:
                return o.quoteTime + DAY;
            case 4:
                return o.acceptTime + DAY;
            case 5:
                return firstLoading(o) - DAY;
            case 6:
                return firstLoading(o);
            case 7:
                return lastUnloading(o);
            default:
                return 0;
        }
    }

    private static String earliest(Order o) {
        String best = null;
        for (Segment g : o.segments) {
            if (g.fromTime != null && (best == null || g.fromTime.compareTo(best) < 0)) {
                best = g.fromTime;
            }
        }
        return best == null ? "" : best;
    }

    private static String latest(Order o) {
        String best = null;
        for (Segment g : o.segments) {
            if (g.toTime != null && (best == null || g.toTime.compareTo(best) > 0)) {
                best = g.toTime;
            }
        }
        return best == null ? "" : best;
    }

    private static double totalVolume(Order o) {
        double t = 0;
        for (Segment g : o.segments) {
            for (Goods x : g.goods) {
                t += x.volume;
            }
        }
        return t;
    }

    private static boolean dangerous(Order o) {
        for (Segment g : o.segments) {
            for (Goods x : g.goods) {
                if (x.danger == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private static double km(Order o) {
        double km = 0;
        for (Segment g : o.segments) {
            km += Places.km(Places.find(g.fromProvince, g.fromCity), Places.find(g.toProvince, g.toCity));
        }
        return km;
    }

    /** The rule in the class comment: the review, then the first quote. */
    private static void review(State s, Order o, long now) {
        String reason = null;
        for (Segment g : o.segments) {
            if (reason != null) {
                break;
            }
            long from = State.parseTime(g.fromTime);
            long to = State.parseTime(g.toTime);
            if (!AccountApi.validPhone(g.mobile)) {
                reason = "收货人手机号码有误";
            } else if (g.standbyMobile != null && !g.standbyMobile.isEmpty() && !AccountApi.validPhone(g.standbyMobile)) {
                reason = "备用手机号码有误";
            } else if (from < 0 || to < 0 || from >= to) {
                reason = "装货时间须早于到货时间";
            }
        }
        if (reason == null && totalWeight(o) <= 0) {
            reason = "货物重量须大于0";
        }
        if (reason != null) {
            o.checks.add(new Check(2, "审核未通过", reason, now));
            o.status = 2;
            return;
        }
        o.checks.add(new Check(1, "审核通过", "", now));
        o.status = 1;
        quoteNext(s, o, now);
    }

    /** The rule in the class comment: the cheapest able carrier that has not quoted yet quotes. */
    private static void quoteNext(State s, Order o, long now) {
        double tons = totalWeight(o);
        double km = km(o);
        boolean danger = dangerous(o);
        Carrier best = null;
        double bestPrice = 0;
        for (Carrier c : s.carriers) {
            boolean quoted = false;
            for (Quote q : o.quotes) {
                quoted |= q.carrier == c;
            }
            if (quoted || c.maxTons < tons || (danger && !c.danger)) {
                continue;
            }
            double p = c.price(tons, km);
            if (best == null || p < bestPrice) {
                best = c;
                bestPrice = p;
            }
        }
        if (best == null) {
            o.status = 1;
            return;
        }
        o.quotes.add(new Quote(s, o, best, bestPrice, now));
        o.quoteTime = now;
        o.status = 3;
    }

    private static void dispatch(State s, Order o, long now) {
        String[][] fleet = o.accepted.carrier.fleet;
        for (int i = 0; i < o.segments.size(); i++) {
            Run run = new Run(s, fleet[i % fleet.length]);
            run.event(now, "已派车", "承运商已安排车辆" + run.truck[0] + "，司机" + run.truck[2]);
            o.segments.get(i).run = run;
        }
        o.dispatchTime = now;
        o.status = 6;
    }

    private static void close(Order o, String remark, long now) {
        o.status = 9;
        o.closeRemark = remark;
        o.doneTime = now;
        for (Quote q : o.quotes) {
            if (q.status == 0) {
                q.status = 2;
            }
        }
        if (o.payTime > 0) {
            o.refundStatus = 1; // paid back to the payer at once
        }
    }

    /** Reads the order's places and goods from the request; nothing changes when it answers an error. */
    private static String fill(State s, Order o, Req r) {
        int type = r.i("type", -1);
        JsonElement from = r.json("from_json");
        JsonElement to = r.json("to_json");
        List<Segment> legs = new ArrayList<>();
        if (type == 0 && object(from) && object(to)) {
            legs.add(segment(s, from.getAsJsonObject(), to.getAsJsonObject(), r.json("goods_json")));
        } else if (type == 1 && object(from) && to != null && to.isJsonArray()) {
            for (JsonElement e : to.getAsJsonArray()) {
                if (object(e) && object(e.getAsJsonObject().get("to"))) {
                    legs.add(segment(s, from.getAsJsonObject(), e.getAsJsonObject().getAsJsonObject("to"), e.getAsJsonObject().get("goods")));
                }
            }
        } else if (type == 2 && from != null && from.isJsonArray() && object(to)) {
            for (JsonElement e : from.getAsJsonArray()) {
                if (object(e) && object(e.getAsJsonObject().get("from"))) {
                    legs.add(segment(s, e.getAsJsonObject().getAsJsonObject("from"), to.getAsJsonObject(), e.getAsJsonObject().get("goods")));
                }
            }
        } else {
            return "请填写装卸货地点";
        }
        if (legs.isEmpty()) {
            return "请填写装卸货地点";
        }
        for (Segment g : legs) {
            if (g.goods.isEmpty()) {
                return "请添加货物";
            }
            if (g.fromCity == null && g.fromProvince == null || g.toCity == null && g.toProvince == null) {
                return "请填写装卸货地点";
            }
        }
        if (r.d("expect_price", 0) <= 0) {
            return "请输入期望运价";
        }
        o.type = type;
        o.segments = legs;
        o.ip = r.p("ip", r.remoteIp);
        o.payType = r.i("pay_type", 0);
        o.priceType = r.i("price_type", 0);
        o.expectPrice = r.p("expect_price", "0");
        o.goodsPrice = r.p("goods_price", null);
        o.isTax = r.i("is_tax", 0);
        o.isDump = r.i("is_dump", 0);
        o.isCushionFee = r.i("is_cushion_fee", 0);
        o.specialRemark = r.p("special_remark", "");
        o.isInsurance = r.i("is_insurance", 0);
        o.insured = o.isInsurance == 1 ? r.p("insured", "") : null;
        o.insurancePrice = o.isInsurance == 1 ? r.p("insurance_price", "0") : null;
        return null;
    }

    private static Segment segment(State s, JsonObject from, JsonObject to, JsonElement goods) {
        Segment g = new Segment(s);
        g.fromProvince = Req.str(from, "from_province");
        g.fromCity = Req.str(from, "from_city");
        g.fromCounty = Req.str(from, "from_county");
        g.fromAddress = Req.str(from, "from_address");
        g.fromTime = Req.str(from, "from_time");
        g.toProvince = Req.str(to, "to_province");
        g.toCity = Req.str(to, "to_city");
        g.toCounty = Req.str(to, "to_county");
        g.toAddress = Req.str(to, "to_address");
        g.toTime = Req.str(to, "to_time");
        g.consignee = Req.str(to, "consignee");
        g.mobile = Req.str(to, "consignee_mobile");
        g.standbyMobile = Req.str(to, "standby_consignee_mobile");
        if (goods != null && goods.isJsonArray()) {
            for (JsonElement e : goods.getAsJsonArray()) {
                if (!object(e)) {
                    continue;
                }
                JsonObject j = e.getAsJsonObject();
                Goods x = new Goods();
                x.category = Req.str(j, "category_name");
                x.name = Req.str(j, j.has("goodName") ? "goodName" : "goods_name");
                x.packing = Req.str(j, "packing");
                x.note = Req.str(j, "good_note");
                x.weight = Req.num(j, "weight", 0);
                x.price = Req.num(j, "price", 0);
                x.volume = Req.num(j, "volume", 0);
                x.amount = (int) Req.num(j, "amount", 0);
                x.danger = (int) Req.num(j, "is_danger", 0);
                x.dangerGrade = (int) Req.num(j, "danger_grade", 0);
                g.goods.add(x);
            }
        }
        return g;
    }

    private static Map<String, Object> doring(Segment g) {
        return Reply.map("from_time", g.fromTime, "from_province", g.fromProvince, "from_city", g.fromCity,
                "from_county", g.fromCounty, "from_address", g.fromAddress, "to_time", g.toTime,
                "to_province", g.toProvince, "to_city", g.toCity, "to_county", g.toCounty, "to_address", g.toAddress,
                "consignee", g.consignee, "consignee_mobile", g.mobile, "standby_consignee_mobile", g.standbyMobile);
    }

    private static List<Object> goods(Segment g) {
        List<Object> list = new ArrayList<>();
        for (Goods x : g.goods) {
            list.add(Reply.map("category_name", x.category, "goods_name", x.name, "weight", x.weight, "price", x.price,
                    "packing", x.packing, "volume", x.volume, "amount", x.amount, "is_danger", x.danger,
                    "good_note", x.note, "danger_grade", x.dangerGrade));
        }
        return list;
    }

    private static Map<String, Object> truck(Run run) {
        return Reply.map("id", run.id, "stevedoring_truck_id", run.id, "plate_number", run.truck[0],
                "truck_type", Integer.parseInt(run.truck[1]), "driver_name", run.truck[2],
                "driver_mobile", run.truck[3], "identity_card_id", run.truck[4]);
    }

    private static Reply page(String body, String script) {
        return Reply.text("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>支付订单</title></head><body><p>"
                + body + "</p><script>" + script + "</script></body></html>");
    }

    private static boolean object(JsonElement e) {
        return e != null && e.isJsonObject();
    }

    private static double parse(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
