// Stand-in for the parkingwang vehicle keyboard's KeyboardEngine: which keys the keyboard shows for each plate field.
package com.parkingwang.keyboard.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyboardEngine {
    public static final String KEY_DELETE = "删除";
    public static final String KEY_OK = "确定";

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    /** Plates use no I or O. */
    private static final String LETTERS = "QWERTYUPASDFGHJKLZXCVBNM";
    private static final String DIGITS = "1234567890";
    private static final int ROW = 10;

    private boolean hideOKKey;

    public void setHideOKKey(boolean hide) {
        hideOKKey = hide;
    }

    /**
     * Rows of keys for a field: provinces for the first, letters for the second, digits and
     * letters after that; the last row ends with delete and, unless hidden, OK.
     */
    public List<List<String>> keyRowsFor(int fieldIndex) {
        String chars = fieldIndex <= 0 ? PROVINCES : fieldIndex == 1 ? LETTERS : DIGITS + LETTERS;
        List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        for (int i = 0; i < chars.length(); i++) {
            if (row.size() == ROW) {
                rows.add(row);
                row = new ArrayList<>();
            }
            row.add(String.valueOf(chars.charAt(i)));
        }
        rows.add(row);
        rows.add(hideOKKey ? Arrays.asList(KEY_DELETE) : Arrays.asList(KEY_DELETE, KEY_OK));
        return rows;
    }
}
