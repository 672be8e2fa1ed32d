/*
 * Binds one level row and reports taps on it. The check mark comes from static fields on
 * LogisticsInfoActivity: when isPackingChoice is set, packingIndex picks the marked row, and
 * otherwise dangerGrade does. A tap posts a DangerLevelEvent with the row position and the flag.
 * The holder never changes the selection itself, so the mark moves only when those fields change
 * and the row is rebound.
 */
package com.telnonia.tmscustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.activity.LogisticsInfoActivity;
import com.telnonia.tmscustomer.event.DangerLevelEvent;

import org.greenrobot.eventbus.EventBus;

 class DangerLevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private String[] levels ;
    private boolean isFromLogistics ;

    private ImageView selectIcon ;
    private TextView levelText ;
    private RelativeLayout levelLayout;
    public DangerLevelViewHolder(View itemView, Context context,String[] levels,boolean isFromLogistics) {
        super(itemView);
        this.isFromLogistics = isFromLogistics;
        this.levels = levels ;
        selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
        levelText = (TextView) itemView.findViewById(R.id.tv_danger_level);
        levelLayout = (RelativeLayout) itemView.findViewById(R.id.rl_danger_level);
    }

    public void bind(int position) {
        if (LogisticsInfoActivity.isPackingChoice) {
            // INVISIBLE keeps the icon's layout space, so unmarked rows keep the same width as the
            // marked one.
            selectIcon.setVisibility(LogisticsInfoActivity.packingIndex == position ? View.VISIBLE : View.INVISIBLE);
        } else {
            selectIcon.setVisibility(LogisticsInfoActivity.dangerGrade == position ? View.VISIBLE : View.INVISIBLE);
        }
        levelText.setText(levels[position]);

        levelLayout.setOnClickListener(this);
        // The position tag lets onClick recover the row, since the holder is reused for other
        // positions.
        levelLayout.setTag(position);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        EventBus.getDefault().post(new DangerLevelEvent(isFromLogistics, position));
    }
}
