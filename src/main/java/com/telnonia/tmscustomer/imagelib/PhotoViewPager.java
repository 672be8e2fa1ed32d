package com.telnonia.tmscustomer.imagelib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of PhotoActivity, one PhotoFragment a page.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * Adds no behaviour to ViewPager. The constructor with AttributeSet is the one used when
     * inflating from XML.
     */
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
