/*
 * Draws one entry of a vertical timeline of records. The first row is highlighted with red remark
 * text and a red dot, and later rows use grey. The connecting lines above and below the dot are
 * hidden at the ends of the list. The remark text depends on the record's status.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.bean.ExamineHistoryBean;

import java.util.List;

class ExamineHistoryViewHolder extends RecyclerView.ViewHolder {

    private List<ExamineHistoryBean.DataBeanX.DataBean.ListBean> records;
    private Context context ;

    private TextView remarkView;
    private TextView statusView;
    private TextView timeView;
    private ImageView topLine;
    private ImageView redPoint;
    private ImageView bottomLine;
    public ExamineHistoryViewHolder(View itemView, List<ExamineHistoryBean.DataBeanX.DataBean.ListBean> records, Context context) {
        super(itemView);
        this.records = records ;
        this.context = context ;
        remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
        statusView = (TextView) itemView.findViewById(R.id.tv_status);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        topLine = (ImageView) itemView.findViewById(R.id.iv_top_line);
        redPoint = (ImageView) itemView.findViewById(R.id.iv_red_point);
        bottomLine = (ImageView) itemView.findViewById(R.id.iv_bottom_line);

    }

    public void bind(int position) {
        ExamineHistoryBean.DataBeanX.DataBean.ListBean bean = records.get(position);

        // Position 0 gets the highlight; with three records, row 0 is red and rows 1 and 2 are
        // grey.
        int color = records.size() == 1 || position == 0 ? R.color.red_tms_customer : R.color.gray_text_light;
        remarkView.setTextColor(ContextCompat.getColor(context, color));

        int redPoint = records.size() == 1 || position == 0 ? R.drawable.shap_red_point : R.drawable.shap_grey_point;
        this.redPoint.setBackgroundResource(redPoint);


        // A single record hides both lines, the first row shows only the lower line, and the last
        // row shows only the upper line. Middle rows show both, so the lines join dot to dot.
        if (records.size() == 1) {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        } else if (position == records.size() - 1) {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }

        String remark = bean.getRemark();
        String statusText = bean.getStatus_text();

        statusView.setText(statusText);
        int status = bean.getStatus();
        // Status 2 shows the remark label followed by the remark; any other status shows the fixed
        // success string and ignores the remark.
        remarkView.setText(status == 2 ? context.getString(R.string.remark) + remark : context.getString(R.string.examine_success));
        String time = bean.getCreate_time();
        timeView.setText(time);
    }
}
