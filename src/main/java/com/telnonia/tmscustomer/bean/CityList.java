package com.telnonia.tmscustomer.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cities of city.json ({"list":[{"name":..,"pinyin":..}]}), sorted by pinyin once loaded,
 * with the index of the first city of each initial letter.
 */
public class CityList {
    private List<City> list;
    /** First index of each initial (upper case); filled by computePosition. */
    private Map<String, Integer> letterPositions;

    public List<City> getList() {
        return list;
    }

    /**
     * Works out, once, the first index of each initial letter; call it after the list is sorted.
     */
    public void computePosition() {
        // Runs only once; if the list changes later, the stored positions go stale.
        if (letterPositions != null) {
            return;
        }
        letterPositions = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            // The first letter is upper-cased, e.g. "beijing" gives "B". An empty pinyin throws
            // StringIndexOutOfBoundsException.
            String letter = list.get(i).getPinyin().substring(0, 1).toUpperCase();
            if (!letterPositions.containsKey(letter)) {
                letterPositions.put(letter, i);
            }
        }
    }

    /**
     * Index of the first city whose pinyin starts with the letter (either case), -1 when there is none.
     */
    public int getPositionByLetter(String letter) {
        // Throws NullPointerException until computePosition has run. Example: for a sorted list
        // [an, ba, bo], "b" gives 1.
        Integer position = letterPositions.get(letter.toUpperCase());
        return position == null ? -1 : position;
    }
}
