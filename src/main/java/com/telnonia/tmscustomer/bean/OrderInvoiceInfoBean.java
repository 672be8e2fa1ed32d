/*
 * A three-level data holder for an order invoice result. The outer object carries ret, msg, debug
 * and a DataBeanX, which carries its own code, msg and a flat DataBean. Every String getter in
 * DataBean turns null into "", and its int getters return 0 when the field was never set. Getters
 * above DataBean return their fields as they are, so callers must null-check data at both levels
 * before reaching any DataBean field.
 */
package com.telnonia.tmscustomer.bean;

/**
 * Nothing here validates or links the fields, so any combination of values can be stored and read
 * back.
 */
public class OrderInvoiceInfoBean {

    /**
     * Top-level int result value, separate from DataBeanX.code; when the field is never set it
     * reads as 0, the same as an explicit 0.
     */
    private int ret;
    /**
     * May be null; getData() does not substitute a default, so chained calls such as
     * getData().getData() can throw NullPointerException.
     */
    private DataBeanX data;
    /**
     * Typed as Object, so any value can be held; a caller must check its runtime type before
     * casting it.
     */
    private Object msg;
    /**
     * Null unless set; the nested DebugBean holds two untyped values.
     */
    private DebugBean debug;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Returns the stored reference or null; unlike the DataBean String getters, it applies no
     * empty-value default.
     */
    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Raw Object with no conversion; for example, a number stored here stays a number, not a
     * String.
     */
    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public DebugBean getDebug() {
        return debug;
    }

    public void setDebug(DebugBean debug) {
        this.debug = debug;
    }

    /**
     * Middle level of the holder: its own int code and Object msg, plus the DataBean record.
     */
    public static class DataBeanX {

        /**
         * Like ret, this reads 0 when never set, so 0 cannot show whether a value was given.
         */
        private int code;
        private Object msg;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public Object getMsg() {
            return msg;
        }

        public void setMsg(Object msg) {
            this.msg = msg;
        }

        /**
         * May return null, which callers must check before reading any DataBean field.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Flat record of invoice, receiver, order and express fields, all stored as String or int.
         * Unset Strings read back as "", and unset ints read back as 0.
         */
        public static class DataBean {

            /**
             * The identifiers in this record are held as Strings, not numbers, so comparisons are
             * text comparisons.
             */
            private String id;
            private String user_id;
            private String order_sn;
            private String info_id;
            private String info_name;
            /**
             * As an int, this cannot be absent: an unset value and an explicit 0 both read as 0.
             */
            private int info_make_type;
            private int info_type;
            private String info_code;
            private String info_bank;
            private String info_account;
            private String info_addr;
            private String info_phone;
            private String info_note;
            private String receive_id;
            private String receive_name;
            private String receive_phone;
            /**
             * The receive_province, receive_city and receive_county ints are stored apart from the
             * String receive_wuliu_* fields below, and setting one of these does not update the
             * other.
             */
            private int receive_province;
            private int receive_city;
            private int receive_county;
            private String receive_addr;
            private String receive_code;
            private int type;
            private String t_order_sn;
            /**
             * Held as text; a caller needing a number must parse it, and an unset value comes back
             * as "", which Double.parseDouble rejects with NumberFormatException.
             */
            private String t_pay_price;
            private String t_company_id;
            private String t_company_name;
            private String t_customer_id;
            private String t_customer_name;
            private String t_customer_phone;
            private String t_user_id;
            private String t_user_name;
            private String t_goods_name;
            /**
             * The time fields are plain Strings, stored and returned without any parsing or format
             * check.
             */
            private String t_pay_time;
            private String t_create_time;
            /**
             * Stored as given with no range check; the meaning of each value is not defined here.
             */
            private int status;
            /**
             * An int, not a boolean, so values other than 0 and 1 are stored unchanged.
             */
            private int is_delete;
            private String apply_time;
            private String apply_sure_time;
            private String update_time;
            private String express_id;
            private String express_name;
            private String express_bill_no;
            private String pic;
            /**
             * These three fields are declared after pic, but their getters sit after
             * getReceive_addr; member order has no effect on behaviour.
             */
            private String receive_wuliu_province;
            private String receive_wuliu_city;
            private String receive_wuliu_county;
            private String receive_p_email;
            /**
             * Like the other ints, this reads 0 when never set.
             */
            private int medium;

            /**
             * Coalesces null to "": after setId(null), getId() returns "" rather than null, so
             * callers cannot tell null from an empty id.
             */
            public String getId() {
                return id == null ? "" : id;
            }

            /**
             * Stores null as is; only the getter masks it, so the field itself can still hold
             * null.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id == null ? "" : user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getOrder_sn() {
                return order_sn == null ? "" : order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getInfo_id() {
                return info_id == null ? "" : info_id;
            }

            public void setInfo_id(String info_id) {
                this.info_id = info_id;
            }

            public String getInfo_name() {
                return info_name == null ? "" : info_name;
            }

            public void setInfo_name(String info_name) {
                this.info_name = info_name;
            }

            /**
             * No coalescing is needed for an int; an unset value reads as 0.
             */
            public int getInfo_make_type() {
                return info_make_type;
            }

            public void setInfo_make_type(int info_make_type) {
                this.info_make_type = info_make_type;
            }

            public int getInfo_type() {
                return info_type;
            }

            public void setInfo_type(int info_type) {
                this.info_type = info_type;
            }

            public String getInfo_code() {
                return info_code == null ? "" : info_code;
            }

            public void setInfo_code(String info_code) {
                this.info_code = info_code;
            }

            public String getInfo_bank() {
                return info_bank == null ? "" : info_bank;
            }

            public void setInfo_bank(String info_bank) {
                this.info_bank = info_bank;
            }

            public String getInfo_account() {
                return info_account == null ? "" : info_account;
            }

            public void setInfo_account(String info_account) {
                this.info_account = info_account;
            }

            public String getInfo_addr() {
                return info_addr == null ? "" : info_addr;
            }

            public void setInfo_addr(String info_addr) {
                this.info_addr = info_addr;
            }

            public String getInfo_phone() {
                return info_phone == null ? "" : info_phone;
            }

            public void setInfo_phone(String info_phone) {
                this.info_phone = info_phone;
            }

            public String getInfo_note() {
                return info_note == null ? "" : info_note;
            }

            public void setInfo_note(String info_note) {
                this.info_note = info_note;
            }

            public String getReceive_id() {
                return receive_id == null ? "" : receive_id;
            }

            public void setReceive_id(String receive_id) {
                this.receive_id = receive_id;
            }

            public String getReceive_name() {
                return receive_name == null ? "" : receive_name;
            }

            public void setReceive_name(String receive_name) {
                this.receive_name = receive_name;
            }

            public String getReceive_phone() {
                return receive_phone == null ? "" : receive_phone;
            }

            public void setReceive_phone(String receive_phone) {
                this.receive_phone = receive_phone;
            }

            /**
             * An unset value returns 0, which is indistinguishable from a stored 0.
             */
            public int getReceive_province() {
                return receive_province;
            }

            public void setReceive_province(int receive_province) {
                this.receive_province = receive_province;
            }

            public int getReceive_city() {
                return receive_city;
            }

            public void setReceive_city(int receive_city) {
                this.receive_city = receive_city;
            }

            public int getReceive_county() {
                return receive_county;
            }

            public void setReceive_county(int receive_county) {
                this.receive_county = receive_county;
            }

            public String getReceive_addr() {
                return receive_addr == null ? "" : receive_addr;
            }

            public void setReceive_addr(String receive_addr) {
                this.receive_addr = receive_addr;
            }

            /**
             * The String counterpart of receive_province; it returns "" when unset, independent of
             * the int field.
             */
            public String getReceive_wuliu_province() {
                return receive_wuliu_province == null ? "" : receive_wuliu_province;
            }

            public void setReceive_wuliu_province(String receive_wuliu_province) {
                this.receive_wuliu_province = receive_wuliu_province;
            }

            public String getReceive_wuliu_city() {
                return receive_wuliu_city == null ? "" : receive_wuliu_city;
            }

            public void setReceive_wuliu_city(String receive_wuliu_city) {
                this.receive_wuliu_city = receive_wuliu_city;
            }

            public String getReceive_wuliu_county() {
                return receive_wuliu_county == null ? "" : receive_wuliu_county;
            }

            public void setReceive_wuliu_county(String receive_wuliu_county) {
                this.receive_wuliu_county = receive_wuliu_county;
            }

            public String getReceive_code() {
                return receive_code == null ? "" : receive_code;
            }

            public void setReceive_code(String receive_code) {
                this.receive_code = receive_code;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getT_order_sn() {
                return t_order_sn == null ? "" : t_order_sn;
            }

            public void setT_order_sn(String t_order_sn) {
                this.t_order_sn = t_order_sn;
            }

            /**
             * Returns the text as stored. For example, "12.50" comes back as "12.50", and a
             * never-set value comes back as "".
             */
            public String getT_pay_price() {
                return t_pay_price == null ? "" : t_pay_price;
            }

            public void setT_pay_price(String t_pay_price) {
                this.t_pay_price = t_pay_price;
            }

            public String getT_company_id() {
                return t_company_id == null ? "" : t_company_id;
            }

            public void setT_company_id(String t_company_id) {
                this.t_company_id = t_company_id;
            }

            public String getT_company_name() {
                return t_company_name == null ? "" : t_company_name;
            }

            public void setT_company_name(String t_company_name) {
                this.t_company_name = t_company_name;
            }

            public String getT_customer_id() {
                return t_customer_id == null ? "" : t_customer_id;
            }

            public void setT_customer_id(String t_customer_id) {
                this.t_customer_id = t_customer_id;
            }

            public String getT_customer_name() {
                return t_customer_name == null ? "" : t_customer_name;
            }

            public void setT_customer_name(String t_customer_name) {
                this.t_customer_name = t_customer_name;
            }

            public String getT_customer_phone() {
                return t_customer_phone == null ? "" : t_customer_phone;
            }

            public void setT_customer_phone(String t_customer_phone) {
                this.t_customer_phone = t_customer_phone;
            }

            public String getT_user_id() {
                return t_user_id == null ? "" : t_user_id;
            }

            public void setT_user_id(String t_user_id) {
                this.t_user_id = t_user_id;
            }

            public String getT_user_name() {
                return t_user_name == null ? "" : t_user_name;
            }

            public void setT_user_name(String t_user_name) {
                this.t_user_name = t_user_name;
            }

            public String getT_goods_name() {
                return t_goods_name == null ? "" : t_goods_name;
            }

            public void setT_goods_name(String t_goods_name) {
                this.t_goods_name = t_goods_name;
            }

            public String getT_pay_time() {
                return t_pay_time == null ? "" : t_pay_time;
            }

            public void setT_pay_time(String t_pay_time) {
                this.t_pay_time = t_pay_time;
            }

            public String getT_create_time() {
                return t_create_time == null ? "" : t_create_time;
            }

            public void setT_create_time(String t_create_time) {
                this.t_create_time = t_create_time;
            }

            /**
             * Returned without mapping; an unset status reads as 0.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Returns the raw int; a caller must compare it against the value it expects instead
             * of treating it as a flag.
             */
            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public String getApply_time() {
                return apply_time == null ? "" : apply_time;
            }

            public void setApply_time(String apply_time) {
                this.apply_time = apply_time;
            }

            public String getApply_sure_time() {
                return apply_sure_time == null ? "" : apply_sure_time;
            }

            public void setApply_sure_time(String apply_sure_time) {
                this.apply_sure_time = apply_sure_time;
            }

            public String getUpdate_time() {
                return update_time == null ? "" : update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getExpress_id() {
                return express_id == null ? "" : express_id;
            }

            public void setExpress_id(String express_id) {
                this.express_id = express_id;
            }

            public String getExpress_name() {
                return express_name == null ? "" : express_name;
            }

            public void setExpress_name(String express_name) {
                this.express_name = express_name;
            }

            public String getExpress_bill_no() {
                return express_bill_no == null ? "" : express_bill_no;
            }

            public void setExpress_bill_no(String express_bill_no) {
                this.express_bill_no = express_bill_no;
            }

            /**
             * Returns "" when unset, so a check such as isEmpty() covers both the null and the
             * empty case.
             */
            public String getPic() {
                return pic == null ? "" : pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            /**
             * Same null-to-"" rule as the other String getters.
             */
            public String getReceive_p_email() {
                return receive_p_email == null ? "" : receive_p_email;
            }

            public void setReceive_p_email(String receive_p_email) {
                this.receive_p_email = receive_p_email;
            }

            /**
             * Last field of the record; an unset value reads as 0.
             */
            public int getMedium() {
                return medium;
            }

            public void setMedium(int medium) {
                this.medium = medium;
            }
        }
    }

    /**
     * Holds two untyped values with no defaults; both stay null until set.
     */
    public static class DebugBean {
        /**
         * stack : null
         * sqls : null
         */

        private Object stack;
        /**
         * Typed as Object, so its shape is not fixed here; callers must check the type before
         * using it.
         */
        private Object sqls;

        /**
         * Returns the raw reference, which may be null.
         */
        public Object getStack() {
            return stack;
        }

        public void setStack(Object stack) {
            this.stack = stack;
        }

        /**
         * Returns the raw reference, which may be null.
         */
        public Object getSqls() {
            return sqls;
        }

        public void setSqls(Object sqls) {
            this.sqls = sqls;
        }
    }
}
