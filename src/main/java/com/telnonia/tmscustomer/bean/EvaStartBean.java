/*
 * Holds three integer scores named 包装, 服务 and 配送, each with a plain getter and setter and
 * defaulting to 0.
 */
package com.telnonia.tmscustomer.bean;

public class EvaStartBean {

    private int 包装;
    private int 服务;
    private int 配送;

    public int get包装() {
        return 包装;
    }

    public void set包装(int 包装) {
        this.包装 = 包装;
    }

    public int get配送() {
        return 配送;
    }

    public void set配送(int 配送) {
        this.配送 = 配送;
    }

    public int get服务() {
        return 服务;
    }

    public void set服务(int 服务) {
        this.服务 = 服务;
    }
}
