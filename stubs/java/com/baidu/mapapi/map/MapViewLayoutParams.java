// Stand-in for Baidu Map SDK's MapViewLayoutParams: a child of MapView pinned to a map position
// (its bottom centre sits on the point, moved by the offsets).
package com.baidu.mapapi.map;

import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends FrameLayout.LayoutParams {

    public enum ELayoutMode {
        mapMode
    }

    final LatLng position;
    final int yOffset;

    MapViewLayoutParams(Builder builder) {
        super(builder.width, builder.height);
        position = builder.position;
        yOffset = builder.yOffset;
    }

    public static final class Builder {
        private LatLng position;
        private int width = WRAP_CONTENT;
        private int height = WRAP_CONTENT;
        private int yOffset;

        /** mapMode is the only mode. */
        public Builder layoutMode(ELayoutMode layoutMode) {
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(this);
        }
    }
}
