/*
 * Binds one goods entry of an editable list to a card of input fields, and keeps that entry
 * updated as the user types. bindGood copies the bean at the given position into the views and
 * tags each clickable control with that position. On its first call it also attaches text
 * watchers, which write every edit back into currentGood; each later bind points currentGood at
 * the new bean. Taps on the amount, delete, packing and danger-level controls do not change the
 * list here: onClick posts EventBus events that carry the position. The goods list is the same
 * instance the adapter holds.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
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
import com.telnonia.tmscustomer.activity.LogisticsInfoActivity;
import com.telnonia.tmscustomer.bean.GoodInfoBean;
import com.telnonia.tmscustomer.settings.GlobalFlags;
import com.telnonia.tmscustomer.event.AmountChangeEvent;
import com.telnonia.tmscustomer.event.DangerChooseEvent;
import com.telnonia.tmscustomer.event.GoodDeleteEvent;
import com.telnonia.tmscustomer.event.PackingChooseEvent;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;

class GoodInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CardView cardView;
    private TextView orderText;
    private RelativeLayout deleteLayout;
    private LinearLayout goodsInfoLayout;
    private TextView packingText;
    private LinearLayout remarksLayout;
    private ImageView lineRemarksIcon;
    private EditText remarksInput;
    private LinearLayout goodNameLayout;
    private EditText goodNameInput;
    private EditText weightInput;
    private EditText valueInput;
    private EditText volumeInput;
    private EditText countInput;
    private RelativeLayout dangerLevelLayout;
    private TextView dangerLevelText;
    private ImageView reduceIcon;
    private ImageView plusIcon;

    private Context context;
    /**
     * Same list instance the adapter holds, so positions here match adapter positions and edits
     * made through the watchers show up in the owner's list.
     */
    private ArrayList<GoodInfoBean> goodsList;
    /**
     * Bean of the position bound most recently. bindGood assigns it before any setText call, so
     * the watchers fired by those calls write into the newly bound bean.
     */
    private GoodInfoBean currentGood;
    private String[] dangerLevelNames;
    private View itemView;
    private boolean watchersAdded;

    public GoodInfoViewHolder(View itemView, ArrayList<GoodInfoBean> goodsList, Context context) {
        super(itemView);
        this.itemView = itemView;
        this.goodsList = goodsList;
        this.context = context;
        // Loaded once per holder; bindGood uses a good's danger grade as an index into this array.
        dangerLevelNames = context.getResources().getStringArray(R.array.danger_level);

        lineRemarksIcon = (ImageView) itemView.findViewById(R.id.iv_line_remarks);
        remarksLayout = (LinearLayout) itemView.findViewById(R.id.ll_remarks);
        plusIcon = (ImageView) itemView.findViewById(R.id.iv_plus);
        remarksInput = (EditText) itemView.findViewById(R.id.et_remarks);
        reduceIcon = (ImageView) itemView.findViewById(R.id.iv_reduce);
        dangerLevelText = (TextView) itemView.findViewById(R.id.tv_danger_level);
        cardView = (CardView) itemView.findViewById(R.id.cardView);
        orderText = (TextView) itemView.findViewById(R.id.tv_good_order);
        packingText = (TextView) itemView.findViewById(R.id.tv_good_packing);
        deleteLayout = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
        goodNameLayout = (LinearLayout) itemView.findViewById(R.id.ll_good_name);
        goodsInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_goods_info);
        goodNameInput = (EditText) itemView.findViewById(R.id.et_good_name);
        weightInput = (EditText) itemView.findViewById(R.id.et_good_weight);
        valueInput = (EditText) itemView.findViewById(R.id.et_good_value);
        countInput = (EditText) itemView.findViewById(R.id.et_good_count);
        volumeInput = (EditText) itemView.findViewById(R.id.et_volume_count);
        dangerLevelLayout = (RelativeLayout) itemView.findViewById(R.id.rl_danger_level);
    }

    public void bindGood(GoodInfoViewHolder holder, int position) {

        // This only hides the danger row; nothing in this method shows it, so when the flag is on
        // the layout's own visibility applies.
        if (!GlobalFlags.enabled) {
            dangerLevelLayout.setVisibility(View.GONE);
        }
        //设置货物序号
        orderText.setText(context.getString(R.string.goods) + (position + 1));
        // The delete control is hidden only when the list holds a single good. With two or more
        // goods every card, including the first, can post a delete.
        if (position == 0 && goodsList.size() == 1) {
            deleteLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
            deleteLayout.setOnClickListener(this);
            deleteLayout.setTag(position);
        }//设置货物信息是否显示
        // Reads a static flag on the activity, so every card follows the same state each time it
        // is bound; true hides the goods detail section.
        setGoodsInfoVisible(LogisticsInfoActivity.goodsViewCollapsed);
        //找到当前货物信息
        currentGood = goodsList.get(position);

        //货物类型名称
        String category = currentGood.getCategory_name();
        //货物名称
        String goodName = currentGood.getGoodName();
        //货物包装
        String packing = currentGood.getPacking();

        setTextOrEmpty(goodNameInput, goodName);

        //设置重量
        BigDecimal weight = currentGood.getWeight();
        // Null and any zero value, such as 0.00, leave the field empty instead of showing 0. On
        // later binds the empty text fires the weight watcher, which stores 0, so a null weight
        // becomes 0 in the bean.
        if (weight == null || weight.doubleValue() == 0) {
            setTextOrEmpty(weightInput, null);
        } else {
            // toString keeps the bean's scale, so a weight of 12.50 shows as 12.50.
            String weightStr = weight.toString();
            setTextOrEmpty(weightInput, weightStr);
        }

        //设置价值
        BigDecimal price = currentGood.getPrice();
        if (price == null || price.doubleValue() == 0) {
            setTextOrEmpty(valueInput, null);
        } else {
            setTextOrEmpty(valueInput, String.valueOf(price));
        }

        //设置体积
        BigDecimal volume = currentGood.getVolume();
        if (volume == null || volume.doubleValue() == 0) {
            setTextOrEmpty(volumeInput, null);
        } else {
            setTextOrEmpty(volumeInput, String.valueOf(volume));
        }

        //设置数量
        int amount = currentGood.getAmount();
        // Unlike weight, price and volume, the amount is not blanked at zero, so 0 appears as the
        // text 0.
        setTextOrEmpty(countInput, String.valueOf(amount));

        //设置危险品等级
        int dangerGrade = currentGood.isDanger();
        if (dangerGrade == 0) {
            dangerLevelText.setText(context.getString(R.string.not_danger));
        } else {
            dangerGrade = currentGood.getDanger_grade();
            dangerLevelText.setText(dangerLevelNames[dangerGrade]);
        }
        dangerLevelLayout.setOnClickListener(this);
        dangerLevelLayout.setTag(position);

        //包装
        if (StringUtils.isEmpty(packing)) {
            packing = context.getString(R.string.nothing);
            currentGood.setPacking(packing);
        }
        packingText.setText(packing);

//        	如果包装是“无”或则“其他”则可以输入备注
        if (context.getString(R.string.nothing).equals(packing) || context.getString(R.string.other).equals(packing)) {
            remarksLayout.setVisibility(View.VISIBLE);
            lineRemarksIcon.setVisibility(View.VISIBLE);
            remarksInput.setText(currentGood.getGood_note());
        } else {
            remarksLayout.setVisibility(View.GONE);
            lineRemarksIcon.setVisibility(View.GONE);
        }

        // Tags must be reset on each bind because a recycled holder moves between positions;
        // onClick reads the position back from the tag.
        packingText.setOnClickListener(this);
        packingText.setTag(position);
        reduceIcon.setOnClickListener(this);
        reduceIcon.setTag(position);
        plusIcon.setOnClickListener(this);
        plusIcon.setTag(position);
        // The watchers are added on the first bind only. Each of them writes to the current
        // currentGood, including when fired by the setText calls above on later binds.
        if (!watchersAdded) {
            addTextWatchers();
            watchersAdded = true;
        }

    }

    private void setGoodsInfoVisible(boolean goodsViewCollapsed) {
        // GONE rather than INVISIBLE, so a collapsed section takes no space.
        int visible = goodsViewCollapsed ? View.GONE : View.VISIBLE;
        goodsInfoLayout.setVisibility(visible);
    }

    /**
     * Any text BigDecimal cannot parse yields 0 instead of throwing, so partial input stored by a
     * watcher never raises an exception here.
     */
    private static BigDecimal parseDecimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return new BigDecimal(0);
        }
    }

    /**
     * Null and empty both clear the field. Once the watchers are attached, each call here also
     * fires the matching watcher, which writes back into currentGood.
     */
    public void setTextOrEmpty(EditText editText, String value) {
        if (!StringUtils.isEmpty(value)) {
            editText.setText(value);
        } else {
            editText.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position bindGood stored as an Integer; the cast unboxes it.
        int position = (int) view.getTag();
        GoodInfoBean good = goodsList.get(position);
        switch (view.getId()) {
            case R.id.iv_reduce://点击了减
                // A decrement is requested only while the amount is above 0. At 0 a toast warns
                // instead, so this path never asks for a negative count.
                if (good.getAmount() > 0) {
                    EventBus.getDefault().post(new AmountChangeEvent(false, position));
                } else {
                    ToastUtils.show(context.getApplicationContext(), context.getString(R.string.good_count_warm));
                }
                break;
            case R.id.iv_plus://点击了加
                EventBus.getDefault().post(new AmountChangeEvent(true, position));
                break;
            case R.id.ll_add_goods://点击了添加货物
                // Adding and deleting share GoodDeleteEvent; the boolean tells them apart, with
                // false here and true for delete.
                EventBus.getDefault().post(new GoodDeleteEvent(false, position));
                break;
            case R.id.rl_delete://点击了删除
                EventBus.getDefault().post(new GoodDeleteEvent(true, position));
                break;
            //                        选择包装的点击事件
            case R.id.tv_good_packing:
                EventBus.getDefault().post(new PackingChooseEvent(position));
                break;
            case R.id.rl_danger_level://点击了选择危险等级
                EventBus.getDefault().post(new DangerChooseEvent(true, -1, position, null));
                break;
        }
    }

    /**
     * 给各个输入框设置文本变化监听器
     */
    private void addTextWatchers() {
        goodNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Name edits are stored as typed, including an empty string.
                currentGood.setGoodName(text);
            }
        });
        weightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (StringUtils.isEmpty(text)) {
                    currentGood.setWeight(new BigDecimal(0));
                } else {
                    int length = text.length();
                    int dot = text.indexOf(".");
                    // Trims a third decimal digit. For "12.345", dot is 2 and three digits follow,
                    // so delete(5, 6) removes the final 5 and leaves "12.34". Without a dot, a
                    // ninth digit is dropped, so "123456789" becomes "12345678". Each delete
                    // re-enters this watcher with the shorter text, so longer pasted input is cut
                    // one digit at a time. A leading dot gives dot 0 and skips the trimming.
                    if (dot > 0 && length - dot - 1 > 2) {
                        editable.delete(dot + 2 + 1, dot + 3 + 1);
                    } else if (dot == -1 && text.length() > 8) {
                        editable.delete(text.length() - 1, text.length());
                    }
                    // Input such as "." or "1." reaches the BigDecimal parsing. A lone "."
                    // cannot be parsed and is stored as 0.
                    currentGood.setWeight(parseDecimal(editable.toString()));
                }
            }
        });
        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //do nothing

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //do nothing

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (StringUtils.isEmpty(text)) {
                    currentGood.setPrice(new BigDecimal(0));
                } else {
                    int length = text.length();
                    int dot = text.indexOf(".");
                    // The declared value uses the same two-decimal and eight-digit limits as the
                    // weight.
                    if (dot > 0 && length - dot - 1 > 2) {
                        editable.delete(dot + 2 + 1, dot + 3 + 1);
                    } else if (dot == -1 && text.length() > 8) {
                        editable.delete(text.length() - 1, text.length());
                    }
                    currentGood.setPrice(parseDecimal(editable.toString()));
                }
            }
        });
        countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //do nothing

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //do nothing

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (StringUtils.isEmpty(text)) {
                    // An empty field stores amount 0.
                    currentGood.setAmount(0);
                } else {
                    // Keeps at most eight characters. Eight digits top out at 99,999,999, which
                    // fits in an int for Integer.valueOf.
                    if (text.length() > 8) {
                        editable.delete(text.length() - 1, text.length());
                    }
                    currentGood.setAmount(Integer.valueOf(editable.toString()));
                }
            }
        });
        volumeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //do nothing

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //do nothing

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                if (StringUtils.isEmpty(text)) {
                    currentGood.setVolume(new BigDecimal(0));
                } else {
                    int length = text.length();
                    int dot = text.indexOf(".");
                    // Volume uses the same two-decimal and eight-digit trimming as the weight.
                    if (dot > 0 && length - dot - 1 > 2) {
                        editable.delete(dot + 2 + 1, dot + 3 + 1);
                    } else if (dot == -1 && text.length() > 8) {
                        editable.delete(text.length() - 1, text.length());
                    }
                    currentGood.setVolume(parseDecimal(editable.toString()));
                }
            }
        });
        remarksInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty note is stored as an empty string.
                if (StringUtils.isEmpty(editable.toString())) {
                    currentGood.setGood_note("");
                } else {
                    currentGood.setGood_note(editable.toString());
                }
            }
        });
    }
}
