/*
 * Renders one step of a tracking history timeline: the status wrapped in bracket strings with an
 * optional remark, its time, and a dot with connector lines. The dot and lines are styled by
 * position through setStyle. The first entry, or the only entry, is highlighted red with a red
 * dot.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.TrackHistoryDialogBean;
import com.telnonia.tmscustomer.utils.StringUtils;

import java.util.List;

class TrackHistoryViewHolder extends RecyclerView.ViewHolder {
    private TextView statusText;
    private TextView timeText;
    private ImageView phoneIcon;
    private ImageView topLine;
    private ImageView bottomLine;
    private List<TrackHistoryDialogBean.DataBeanX.DataBean.ListBean> historyList;
    private Context context;

    public TrackHistoryViewHolder(View view, List<TrackHistoryDialogBean.DataBeanX.DataBean.ListBean> historyList, Context context) {
        super(view);
        this.historyList = historyList;
        this.context = context;
        topLine = view.findViewById(R.id.iv_top_line);
        phoneIcon = view.findViewById(R.id.iv_phone_icon);
        bottomLine = view.findViewById(R.id.iv_bottom_line);
        statusText = view.findViewById(R.id.tv_status);
        timeText = view.findViewById(R.id.tv_time);
    }

    public void bind(int position) {
        TrackHistoryDialogBean.DataBeanX.DataBean.ListBean data = historyList.get(position);
        String statusTextString = data.getStatus_text();
        String statusRemark = data.getRemark();
        // Without a remark only the bracketed status is shown. Otherwise the remark follows the
        // closing bracket with no separator.
        if (StringUtils.isEmpty(statusRemark)) {
            statusText.setText(context.getString(R.string.left_brackets) + statusTextString + context.getString(R.string.right_brackets));
        } else {
            statusText.setText(context.getString(R.string.left_brackets) + statusTextString + context.getString(R.string.right_brackets) + statusRemark);
        }
        String createTime = data.getCreate_time();
        timeText.setText(createTime);
        // A lone entry is handled first so it gets no connector lines at all. Otherwise the last
        // row has only a top line, the first only a bottom line, and middle rows both.
        if (historyList.size() == 1) {
            setStyle(View.INVISIBLE, View.INVISIBLE, R.drawable.shap_red_point, R.color.red_tms_customer);
        } else {
            if (position == historyList.size() - 1) {
                setStyle(View.VISIBLE, View.INVISIBLE, R.drawable.shap_grey_point, R.color.black_text);
            } else if (position == 0) {
                setStyle(View.INVISIBLE, View.VISIBLE, R.drawable.shap_red_point, R.color.red_tms_customer);
            } else {
                setStyle(View.VISIBLE, View.VISIBLE, R.drawable.shap_grey_point, R.color.black_text);
            }
        }

    }

    /**
     * Applies one row's whole style in a single call: both line visibilities, the dot drawable as
     * the phone icon view's background, and the status text colour resolved from a colour resource
     * id.
     */
    private void setStyle(int topLineVisibility, int bottomLineVisibility, int ivPhoneIconResource, int tvStatusColorResource) {
        topLine.setVisibility(topLineVisibility);
        bottomLine.setVisibility(bottomLineVisibility);
        phoneIcon.setBackgroundResource(ivPhoneIconResource);
        statusText.setTextColor(ContextCompat.getColor(context, tvStatusColorResource));

    }

}
