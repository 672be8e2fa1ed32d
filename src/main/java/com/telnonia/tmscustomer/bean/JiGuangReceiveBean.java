/*
 * Holds a keyword string and an integer message with plain accessors; keyword is null and message
 * 0 until set.
 */
package com.telnonia.tmscustomer.bean;

public class JiGuangReceiveBean {

    private String keyword;
    private int message;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
