package com.telnonia.tmscustomer.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One goods entry of an order being made. Serialised with Gson into goods_json (and the goods
 * of each group), so the field names are the server's keys, camelCase goodName included.
 */
public class GoodInfoBean implements Serializable {
    /**
     * Every non-transient field becomes a key of goods_json, so adding a field adds a key the
     * server receives.
     */
    private String category_name;
    private String goodName;
    /**
     * BigDecimal keeps typed decimals exactly, e.g. 0.1 stays 0.1, and is written as a JSON
     * number.
     */
    private BigDecimal weight;
    private BigDecimal volume;
    private BigDecimal price;
    private String packing;
    /**
     * A count of pieces. An int holds up to 2147483647.
     */
    private int amount;
    /** 1 dangerous goods, 0 not. */
    private int is_danger;
    /** Danger class, 0 while none is chosen. */
    private int danger_grade;
    private String good_note;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getIs_danger() {
        return is_danger;
    }

    public void setIs_danger(int is_danger) {
        this.is_danger = is_danger;
    }

    public int getDanger_grade() {
        return danger_grade;
    }

    public void setDanger_grade(int danger_grade) {
        this.danger_grade = danger_grade;
    }

    public String getGood_note() {
        return good_note;
    }

    public void setGood_note(String good_note) {
        this.good_note = good_note;
    }

    /** The is_danger value under the name some callers read it by. */
    public int isDanger() {
        // Returns the int flag, 1 or 0, not a boolean, despite the is-prefix.
        return is_danger;
    }

    /** Same as setDanger_grade. */
    public void setDangerGrade(int danger_grade) {
        // Writes the same field as setDanger_grade, so whichever setter runs last wins.
        this.danger_grade = danger_grade;
    }
}
