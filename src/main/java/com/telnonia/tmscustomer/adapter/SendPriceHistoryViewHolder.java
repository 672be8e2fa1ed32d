/*
 * Draws one entry of a price quote timeline: price, status, company name, time, and a dot with
 * connector lines. bind chooses styling by position: the first row, or the only row, is
 * highlighted. The last row shows the expected price instead of a quote and hides the remark.
 * Prices get two decimals and, when at least 1, are split into sized spans by buildPriceSpan.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.SendPriceHistoryBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

class SendPriceHistoryViewHolder extends RecyclerView.ViewHolder {
    private TextView priceText;
    private TextView remarkText;
    private TextView timeText;
    private TextView statusText;
    private ImageView topLine;
    private ImageView redPoint;
    private ImageView bottomLine;
    private List<SendPriceHistoryBean.DataBeanX.DataBean.ListBean> historyList;
    private Context context;

    public SendPriceHistoryViewHolder(View view, List<SendPriceHistoryBean.DataBeanX.DataBean.ListBean> historyList, Context context) {
        super(view);
        this.historyList = historyList;
        this.context = context;
        priceText = view.findViewById(R.id.tv_quote_price);
        remarkText = view.findViewById(R.id.tv_status_remark);
        timeText = view.findViewById(R.id.tv_time);
        statusText = view.findViewById(R.id.tv_status);
        topLine = (ImageView) itemView.findViewById(R.id.iv_top_line);
        redPoint = (ImageView) itemView.findViewById(R.id.iv_red_point);
        bottomLine = (ImageView) itemView.findViewById(R.id.iv_bottom_line);
    }

    public void bind(int position) {

        SendPriceHistoryBean.DataBeanX.DataBean.ListBean data = historyList.get(position);

        // All four highlight rules share one condition, and for a valid position it is the same as
        // position == 0.
        priceText.setTextColor((historyList.size() == 1 || position == 0) ? ContextCompat.getColor(context, R.color.red_tms_customer) : ContextCompat.getColor(context, R.color.gray_text_light));
        statusText.setTextColor((historyList.size() == 1 || position == 0) ? ContextCompat.getColor(context, R.color.red_tms_customer) : ContextCompat.getColor(context, R.color.gray_text_light));
        remarkText.setTextColor((historyList.size() == 1 || position == 0) ? ContextCompat.getColor(context, R.color.black_text) : ContextCompat.getColor(context, R.color.gray_text_light));
        redPoint.setBackgroundResource((historyList.size() == 1 || position == 0) ? R.drawable.shap_red_point : R.drawable.shap_grey_point);

        // The size check comes first so that a lone row gets no lines at all, instead of the first
        // row's bottom line. Otherwise the first row shows only a line below, the last only a line
        // above, and middle rows both.
        if (historyList.size() == 1) {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        } else if (position == historyList.size() - 1) {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }

        // The last row carries the expected price, not a company quote, so its remark is hidden.
        remarkText.setVisibility(position == historyList.size() - 1 ? View.GONE : View.VISIBLE);

        // The US symbols force a dot separator on any device locale, which buildPriceSpan relies
        // on when it searches for ".". The pattern always yields two decimals: 1234.5 becomes
        // 1234.50 and 0.5 becomes 0.50.
        DecimalFormat decimalFormat = new DecimalFormat("#######0.00", new DecimalFormatSymbols(Locale.US));

        if (position == historyList.size() - 1) {
            // Float.valueOf throws NumberFormatException when the field is not a number.
            float expectPriceFloat = Float.valueOf(data.getExpect_price());
            String expectPrice = context.getString(R.string.rmb) + decimalFormat.format(expectPriceFloat);
            SpannableString spannableString = buildPriceSpan(expectPrice);
            // Prices below 1 are shown as plain text without size spans.
            priceText.setText(expectPriceFloat < 1 ? expectPrice : spannableString);
        } else {
            float quotePriceFloat = Float.valueOf(data.getQuote_price());
            String quotePrice = context.getString(R.string.rmb)+(decimalFormat.format(quotePriceFloat));
            SpannableString spannableString = buildPriceSpan(quotePrice);
            priceText.setText(quotePriceFloat < 1 ? quotePrice : spannableString);
            String companyName = data.getCompany_name();
            remarkText.setText(companyName);
        }

        // The status codes map as 1 to success, 0 to waiting for confirmation, 7 to expect, and
        // any other number to fail. Non-numeric text throws NumberFormatException.
        int status = Integer.valueOf(data.getStatus());
        String statusString = status==1?context.getString(R.string.success):
                              status==0?context.getString(R.string.wait_confirm):
                              status==7?context.getString(R.string.expect):context.getString(R.string.fail);

        statusText.setText(statusString);
        String createTime = data.getCreate_time();
        timeText.setText(createTime);
    }

    // Currency sign and decimals in small text, integer part in large text
    private SpannableString buildPriceSpan(String priceText) {
        SpannableString spannableString = new SpannableString(priceText);
        spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.dimen_13dp)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spans assume a one-character currency prefix. For "X1234.50", index 0 gets 13dp,
        // indices 1 to 5 ("1234.", dot included) get 18dp, and indices 6 to 7 ("50") get 13dp.
        spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.dimen_18dp)), 1, (priceText.indexOf(".") + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.dimen_13dp)), priceText.indexOf(".") + 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
