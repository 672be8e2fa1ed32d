/*
 * Groups a title view, a subtitle view and four icon views for one list row.
 */
package com.telnonia.tmscustomer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViews {

    TextView titleView;
    TextView subtitleView;

    ImageView firstIcon;
    ImageView secondIcon;
    ImageView thirdIcon;
    ImageView fourthIcon;
}
