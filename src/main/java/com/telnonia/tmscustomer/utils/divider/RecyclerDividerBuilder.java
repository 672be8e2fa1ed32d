package com.telnonia.tmscustomer.utils.divider;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.telnonia.tmscustomer.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * Builds the same horizontal divider as BaseActivity.createDivider:
 * with(context).size(px).applyDefaults().build().addTo(recyclerView).
 */
public class RecyclerDividerBuilder {

    private final Context context;
    private int size;
    /**
     * Without applyDefaults the color stays 0 and is passed to the decoration as is.
     */
    private int color;

    private RecyclerDividerBuilder(Context context) {
        this.context = context;
    }

    public static RecyclerDividerBuilder with(Context context) {
        return new RecyclerDividerBuilder(context);
    }

    /**
     * Divider height in px.
     */
    public RecyclerDividerBuilder size(int size) {
        this.size = size;
        return this;
    }

    /**
     * The app's divider color, bg_gray.
     */
    public RecyclerDividerBuilder applyDefaults() {
        // Only the color is set here; the height comes from size().
        this.color = ContextCompat.getColor(context, R.color.bg_gray);
        return this;
    }

    /**
     * Each build makes a new decoration from the current size and color.
     */
    public Divider build() {
        return new Divider(new HorizontalDividerItemDecoration.Builder(context)
                .size(size)
                .color(color)
                .build());
    }

    public static class Divider {

        private final HorizontalDividerItemDecoration decoration;

        Divider(HorizontalDividerItemDecoration decoration) {
            this.decoration = decoration;
        }

        public void addTo(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(decoration);
        }
    }
}
