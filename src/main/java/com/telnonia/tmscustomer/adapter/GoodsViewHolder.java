/*
 * Binds one row of an editable goods list inside a logistics group. A position within the list
 * shows and edits one GoodInfoBean, while the position one past the last good shows only the
 * add-goods control. The constructor registers the text watchers once, and they write each edit
 * straight into whatever bean bind last stored in goodInfo, trimming decimals to two places and
 * whole numbers to eight characters. Delete, add and danger-level taps are not handled here: they
 * are posted on the default EventBus with the holder's group index and the tapped row position.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.GoodInfoBean;
import com.telnonia.tmscustomer.bean.Logistics4AndroidBean;
import com.telnonia.tmscustomer.event.DangerChooseEvent;
import com.telnonia.tmscustomer.event.GroupEvent;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;

class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    private EditText goodNameEdit, weightEdit, countEdit, priceEdit, volumeEdit;
    private TextView orderText, dangerLevelText;
    private RelativeLayout deleteButton, dangerLevelLayout, connectLine;
    /**
     * The bean of the row bound most recently; every text watcher writes into it, so it changes
     * whenever the holder is recycled for another row.
     */
    private GoodInfoBean goodInfo;
    private ArrayList<GoodInfoBean> goodsList;
    private LinearLayout addGoodsLayout;
    private ImageView divideLine, lastLine;
    /**
     * Labels for danger grades 1 and up, indexed by grade minus one.
     */
    private String[] dangerLevels;
    private Logistics4AndroidBean logistics;
    /**
     * Forwarded unchanged as the first number of every event this holder posts; it differs from
     * the row position carried in the view tags.
     */
    private int index;
    /**
     * Only affects the add row, where it hides the last line and the connector.
     */
    private boolean readOnly;

    public GoodsViewHolder(View itemView, Context context, Logistics4AndroidBean
            logistics4AndroidBean, int index, ArrayList<GoodInfoBean> goodsList, boolean readOnly) {
        super(itemView);
        this.goodsList = goodsList;
        this.context = context;
        this.index = index;
        this.logistics = logistics4AndroidBean;
        this.readOnly = readOnly;
        dangerLevels = context.getResources().getStringArray(R.array.danger_level);
        orderText = (TextView) itemView.findViewById(R.id.tv_good_order);
        dangerLevelText = (TextView) itemView.findViewById(R.id.tv_danger_level);
        deleteButton = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
        dangerLevelLayout = (RelativeLayout) itemView.findViewById(R.id.rl_danger_level);
        goodNameEdit = (EditText) itemView.findViewById(R.id.et_good_name);
        weightEdit = (EditText) itemView.findViewById(R.id.et_good_weight);
        priceEdit = (EditText) itemView.findViewById(R.id.et_good_value);
        volumeEdit = (EditText) itemView.findViewById(R.id.et_volume_count);
        countEdit = (EditText) itemView.findViewById(R.id.et_good_count);
        divideLine = (ImageView) itemView.findViewById(R.id.iv_divide_line);
        addGoodsLayout = (LinearLayout) itemView.findViewById(R.id.ll_add_goods);
        lastLine = (ImageView) itemView.findViewById(R.id.iv_last_line);
        connectLine = (RelativeLayout) itemView.findViewById(R.id.rl_conect_line);
        /**
         * edittext的监听事件
         */
        addTextWatchers();
    }

    /**
     * A position equal to goodsList.size() means the trailing add row, and any smaller position is
     * a good. Each clickable view is tagged with the position, which onClick reads back.
     */
    public void bind(int position) {
        if (position == goodsList.size()) {
            addGoodsLayout.setOnClickListener(this);
            addGoodsLayout.setTag(position);
            if (readOnly) {
                lastLine.setVisibility(View.GONE);
                connectLine.setVisibility(View.GONE);
            } else {
                lastLine.setVisibility(View.VISIBLE);
                connectLine.setVisibility(View.VISIBLE);
            }
        } else {
            // The first good gets no delete button, so it cannot be removed from this row; every
            // later row tags its button with its position.
            if (position == 0) {
                deleteButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(this);
                deleteButton.setTag(position);
            }
            LogUtils.log(index + ":   " + readOnly);
            // goodInfo must point at the new bean before any setText below, because each setText
            // fires the watchers, which would otherwise copy this row's values into the previously
            // bound bean.
            goodInfo = goodsList.get(position);
            goodInfo.getCategory_name();
            String goodName = goodInfo.getGoodName();
            int goodCount = goodInfo.getAmount();
            // These rows offer no packing choice: a missing packing is stored as "none", as the
            // one-to-one rows do.
            if (StringUtils.isEmpty(goodInfo.getPacking())) goodInfo.setPacking(context.getString(R.string.nothing));
            BigDecimal price = goodInfo.getPrice();
            BigDecimal weight = goodInfo.getWeight();
            // A null or zero weight passes null, which setTextIfNotEmpty turns into an empty field
            // instead of showing "0".
            if (weight != null && weight.doubleValue() != 0) {
                setTextIfNotEmpty(weightEdit, weight.toString());
            } else {
                setTextIfNotEmpty(weightEdit, null);
            }
            if (price != null && price.doubleValue() != 0) {
                setTextIfNotEmpty(priceEdit, String.valueOf(price));
            } else {
                setTextIfNotEmpty(priceEdit, null);
            }

            BigDecimal volume = goodInfo.getVolume();
            if (volume != null && volume.doubleValue() != 0) {
                setTextIfNotEmpty(volumeEdit, String.valueOf(volume));
            } else {
                setTextIfNotEmpty(volumeEdit, null);
            }
            // A zero count likewise shows an empty field, and the count watcher then stores 0
            // again for the empty text.
            if (goodCount != 0) {
                setTextIfNotEmpty(countEdit, String.valueOf(goodCount));
            } else {
                setTextIfNotEmpty(countEdit, null);
            }
            setTextIfNotEmpty(goodNameEdit, goodName);
            // Labels are one-based: position 0 reads 货物1.
            orderText.setText("货物" + (position + 1));
            // A good that is not dangerous hides the grade picker and resets its label to the
            // must-choose prompt.
            if (goodInfo.isDanger() == 0) {
                dangerLevelLayout.setVisibility(View.GONE);
                dangerLevelText.setText(context.getString(R.string.must_choose));
            } else {
                dangerLevelLayout.setVisibility(View.VISIBLE);
                // Grade 0 means no grade is chosen, so 0 - 1 = -1 shows the prompt; grade 2 shows
                // dangerLevels[1].
                int i = goodInfo.getDanger_grade() - 1;
                dangerLevelText.setText(i == -1 ? context.getString(R.string.must_choose) : dangerLevels[i]);
            }
            dangerLevelLayout.setOnClickListener(this);
            dangerLevelLayout.setTag(position);
        }
    }

    /**
     * 内容非空时设置文本，否则清空文本
     */
    public void setTextIfNotEmpty(EditText editText, String str) {
        // Null or empty input clears the EditText, so no earlier text stays in place.
        if (StringUtils.isEmpty(str)) {
            editText.setText("");
            return;
        }
        editText.setText(str);
    }


    @Override
    public void onClick(View v) {
        // The tag is the row position stored by bind. This local index shadows the field, which is
        // read as this.index.
        int index = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.rl_delete:
                // true marks a delete request; the add row posts the same event type with false.
                EventBus.getDefault().post(new GroupEvent(true, logistics, this.index, index));
                break;
            case R.id.rl_danger_level:
                EventBus.getDefault().post(new DangerChooseEvent(false, this.
                        index, index, logistics));
                break;
            case R.id.ll_add_goods:
                EventBus.getDefault().post(new GroupEvent(false, logistics, this.index, index));
                break;
        }
    }

    /**
     * Called once from the constructor, so each field keeps one watcher for the holder's lifetime.
     * The watchers fire for bind's own setText calls as well as for typing.
     */
    private void addTextWatchers() {
        goodNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                goodInfo.setGoodName(s.toString());
            }
        });
        weightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text or a lone decimal point stores zero, since neither parses as a
                // BigDecimal.
                if (StringUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
                    goodInfo.setWeight(new BigDecimal(0));
                } else {
                    // Trims one excess character per pass. For 12.345 the dot is at 2 and three
                    // digits follow, so delete(5, 6) leaves 12.34; a whole number over eight
                    // digits loses its last digit. The delete re-enters this watcher, which stores
                    // the trimmed value before this call stores it too.
                    int i = s.toString().indexOf(".");
                    String s1 = s.toString();
                    if (i > 0 && s1.length() - i - 1 > 2) {
                        s.delete(i + 1 + 2, i + 2 + 2);
                    } else if (i == -1 && s1.length() > 8) {
                        s.delete(s1.length() - 1, s1.length());
                    }
                    goodInfo.setWeight(new BigDecimal(s.toString()));
                }
            }
        });
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rules as weight: at most two decimals, at most eight digits without a dot,
                // and zero for empty text or a lone dot.
                if (StringUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
                    goodInfo.setPrice(new BigDecimal(0));
                } else {
                    int i = s.toString().indexOf(".");
                    String s1 = s.toString();
                    if (i > 0 && s1.length() - i - 1 > 2) {
                        s.delete(i + 1 + 2, i + 2 + 2);
                    } else if (i == -1 && s1.length() > 8) {
                        s.delete(s1.length() - 1, s1.length());
                    }
                    goodInfo.setPrice(new BigDecimal(s.toString()));
                }
            }
        });
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Count has no decimal handling. An entry longer than eight characters loses its
                // last character, and empty text stores 0.
                String str = s.toString();
                if (StringUtils.isEmpty(s.toString())) {
                    goodInfo.setAmount(0);
                } else {
                    if (str.length() > 8) {
                        s.delete(str.length() - 1, str.length());
                    }
                    goodInfo.setAmount(Integer.valueOf(str));
                }
            }
        });
        volumeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Volume follows the weight and price rules.
                if (StringUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
                    goodInfo.setVolume(new BigDecimal(0));
                } else {
                    int i = s.toString().indexOf(".");
                    String s1 = s.toString();
                    if (i > 0 && s1.length() - i - 1 > 2) {
                        s.delete(i + 1 + 2, i + 2 + 2);
                    } else if (i == -1 && s1.length() > 8) {
                        s.delete(s1.length() - 1, s1.length());
                    }
                    goodInfo.setVolume(new BigDecimal(s.toString()));
                }
            }
        });
    }
}
