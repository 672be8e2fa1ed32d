package com.telnonia.tmscustomer.bean;

/**
 * One city of city.json; the list is sorted by pinyin.
 */
public class City implements Comparable<City> {
    private String name;
    private String pinyin;

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public int compareTo(City another) {
        // Case is ignored, so "abc" and "ABC" compare equal. A null pinyin on either side throws
        // NullPointerException.
        return pinyin.compareToIgnoreCase(another.pinyin);
    }
}
