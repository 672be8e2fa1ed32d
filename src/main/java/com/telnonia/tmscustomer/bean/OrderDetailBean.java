package com.telnonia.tmscustomer.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * One order in full (V1Customer.GetOrders): terms, insurance, places and goods.
 * info_order_doring/info_order_goods hold a one-to-one order (type 0); doring_type_1 and doring_type_2 hold
 * the groups of a one-load/many-unload (type 1) or many-load/one-unload (type 2) order.
 */
public class OrderDetailBean {
    /**
     * Double wrapper: status in data.code, the order in data.data. Each level is null when absent.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int code;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Read info_order.type first: it decides which lists below hold the order's places and
             * goods.
             */
            private InfoOrderBean info_order;
            /**
             * Null when the answer has no insurance entry; check before reading the insured or the
             * policy picture.
             */
            private InfoOrderInsuranceBean info_order_insurance;
            /**
             * Used by type 0 orders only. For types 1 and 2 the places are in doring_type_1 or
             * doring_type_2, and this list may be null or empty.
             */
            private List<InfoOrderDoringBean> info_order_doring;
            private List<InfoOrderGoodsBean> info_order_goods;
            /**
             * For type 1, each entry pairs one place row with the goods carried with it. An empty
             * list means there are no groups.
             */
            private List<DoringType1Bean> doring_type_1;
            /**
             * For type 2. Its entries have the same shape as type 1, but the list has its own
             * element class.
             */
            private List<DoringType2Bean> doring_type_2;

            public InfoOrderBean getInfo_order() {
                return info_order;
            }

            public InfoOrderInsuranceBean getInfo_order_insurance() {
                return info_order_insurance;
            }

            public List<InfoOrderDoringBean> getInfo_order_doring() {
                return info_order_doring;
            }

            public List<InfoOrderGoodsBean> getInfo_order_goods() {
                return info_order_goods;
            }

            public List<DoringType1Bean> getDoring_type_1() {
                return doring_type_1;
            }

            public List<DoringType2Bean> getDoring_type_2() {
                return doring_type_2;
            }

            public static class InfoOrderBean {
                /** 0 one-to-one, 1 one load/many unload, 2 many load/one unload. */
                private int type;
                /**
                 * The price is kept as text as sent; parse it before comparing or adding.
                 */
                private String expect_price;
                private int price_type;
                /**
                 * The is_ values stay as ints as the server sends them. Don't turn them into
                 * booleans without checking which numbers occur.
                 */
                private int is_tax;
                private int is_dump;
                private int is_cushion_fee;
                private int is_insurance;
                private String special_remark;

                public int getType() {
                    return type;
                }

                public String getExpect_price() {
                    return expect_price;
                }

                public int getPrice_type() {
                    return price_type;
                }

                public int getIs_tax() {
                    return is_tax;
                }

                public int getIs_dump() {
                    return is_dump;
                }

                public int getIs_cushion_fee() {
                    return is_cushion_fee;
                }

                public int getIs_insurance() {
                    return is_insurance;
                }

                public String getSpecial_remark() {
                    return special_remark;
                }
            }

            public static class InfoOrderInsuranceBean {
                private String insured;
                /** Picture of the policy; empty while it is pending. */
                private String insurance_img;

                public String getInsured() {
                    return insured;
                }

                public String getInsurance_img() {
                    return insurance_img;
                }
            }

            /**
             * This row has standby_consignee_mobile; the group rows of types 1 and 2 don't.
             */
            public static class InfoOrderDoringBean {
                private String from_province;
                private String from_city;
                private String from_county;
                private String from_address;
                private String from_time;
                private String to_province;
                private String to_city;
                private String to_county;
                private String to_address;
                private String to_time;
                private String consignee;
                private String consignee_mobile;
                private String standby_consignee_mobile;

                public String getFrom_province() {
                    return from_province;
                }

                public String getFrom_city() {
                    return from_city;
                }

                public String getFrom_county() {
                    return from_county;
                }

                public String getFrom_address() {
                    return from_address;
                }

                public String getFrom_time() {
                    return from_time;
                }

                public String getTo_province() {
                    return to_province;
                }

                public String getTo_city() {
                    return to_city;
                }

                public String getTo_county() {
                    return to_county;
                }

                public String getTo_address() {
                    return to_address;
                }

                public String getTo_time() {
                    return to_time;
                }

                public String getConsignee() {
                    return consignee;
                }

                public String getConsignee_mobile() {
                    return consignee_mobile;
                }

                public String getStandby_consignee_mobile() {
                    return standby_consignee_mobile;
                }
            }

            /**
             * The answer names the goods goods_name, but GoodInfoBean sends goodName. Copying
             * between the two must map the name by hand.
             */
            public static class InfoOrderGoodsBean {
                private String category_name;
                private String goods_name;
                /**
                 * Weight, volume and price are BigDecimal for exact decimals. Compare them with
                 * compareTo, not equals, which also weighs the scale.
                 */
                private BigDecimal weight;
                private BigDecimal volume;
                private BigDecimal price;
                private String packing;
                private int amount;
                private int is_danger;
                private int danger_grade;
                /**
                 * Only one-to-one goods keep a note; group goods have no good_note field.
                 */
                private String good_note;

                public String getCategory_name() {
                    return category_name;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public BigDecimal getWeight() {
                    return weight;
                }

                public BigDecimal getVolume() {
                    return volume;
                }

                public BigDecimal getPrice() {
                    return price;
                }

                public String getPacking() {
                    return packing;
                }

                public int getAmount() {
                    return amount;
                }

                public int getIs_danger() {
                    return is_danger;
                }

                public int getDanger_grade() {
                    return danger_grade;
                }

                public String getGood_note() {
                    return good_note;
                }
            }

            public static class DoringType1Bean {
                private DoringBean doring;
                private List<GoodsBean> goods;

                public DoringBean getDoring() {
                    return doring;
                }

                public List<GoodsBean> getGoods() {
                    return goods;
                }

                /**
                 * Has no standby_consignee_mobile, so a standby number in a group answer is
                 * dropped on parsing.
                 */
                public static class DoringBean {
                    private String from_province;
                    private String from_city;
                    private String from_county;
                    private String from_address;
                    private String from_time;
                    private String to_province;
                    private String to_city;
                    private String to_county;
                    private String to_address;
                    private String to_time;
                    private String consignee;
                    private String consignee_mobile;

                    public String getFrom_province() {
                        return from_province;
                    }

                    public String getFrom_city() {
                        return from_city;
                    }

                    public String getFrom_county() {
                        return from_county;
                    }

                    public String getFrom_address() {
                        return from_address;
                    }

                    public String getFrom_time() {
                        return from_time;
                    }

                    public String getTo_province() {
                        return to_province;
                    }

                    public String getTo_city() {
                        return to_city;
                    }

                    public String getTo_county() {
                        return to_county;
                    }

                    public String getTo_address() {
                        return to_address;
                    }

                    public String getTo_time() {
                        return to_time;
                    }

                    public String getConsignee() {
                        return consignee;
                    }

                    public String getConsignee_mobile() {
                        return consignee_mobile;
                    }
                }

                /**
                 * Has no good_note field, so a note sent with group goods is lost on parsing.
                 */
                public static class GoodsBean {
                    private String category_name;
                    private String goods_name;
                    private BigDecimal weight;
                    private BigDecimal volume;
                    private BigDecimal price;
                    private String packing;
                    private int amount;
                    private int is_danger;
                    private int danger_grade;

                    public String getCategory_name() {
                        return category_name;
                    }

                    public String getGoods_name() {
                        return goods_name;
                    }

                    public BigDecimal getWeight() {
                        return weight;
                    }

                    public BigDecimal getVolume() {
                        return volume;
                    }

                    public BigDecimal getPrice() {
                        return price;
                    }

                    public String getPacking() {
                        return packing;
                    }

                    public int getAmount() {
                        return amount;
                    }

                    public int getIs_danger() {
                        return is_danger;
                    }

                    public int getDanger_grade() {
                        return danger_grade;
                    }
                }
            }

            /**
             * Same shape as DoringType1Bean but not a subclass of it, so code taking a
             * DoringType1Bean won't accept this.
             */
            public static class DoringType2Bean {
                /**
                 * Typed as the X subclass so parsing builds that class. Each row is still a
                 * DoringType1Bean.DoringBean, so shared code can take the parent type.
                 */
                private DoringBeanX doring;
                /**
                 * Elements are GoodsBeanX, which extends GoodsBean. A loop over GoodsBean reads
                 * them without a cast.
                 */
                private List<GoodsBeanX> goods;

                public DoringBeanX getDoring() {
                    return doring;
                }

                public List<GoodsBeanX> getGoods() {
                    return goods;
                }

                /** The same row as in a type-1 group. */
                public static class DoringBeanX extends DoringType1Bean.DoringBean {
                }

                /** The same row as in a type-1 group. */
                public static class GoodsBeanX extends DoringType1Bean.GoodsBean {
                }
            }
        }
    }
}
