/*
 * No constructor or setter assigns position, so a plainly built instance returns 0.
 */
package com.telnonia.tmscustomer.event;

public class GoodsScrollEvent {
    private int position;

    public int getPosition() {
        return position;
    }
}
