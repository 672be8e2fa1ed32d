/*
 * Puts each string of the list into the tv_address text view of its row, with no formatting and no
 * click handling.
 */
package com.telnonia.tmscustomer.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnonia.tmscustomer.R;

import java.util.List;

public class TextViewAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public TextViewAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindAddress(helper,item);
    }

    protected void bindAddress(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_address,item);
    }
}
