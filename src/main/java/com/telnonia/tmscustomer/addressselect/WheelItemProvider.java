/*
 * Lets a wheel count its items, read one by position and find an item's position.
 */
package com.telnonia.tmscustomer.addressselect;

public interface WheelItemProvider<T> {

    int getItemCount();

    T getItem(int position);

    int indexOf(T item);

}
