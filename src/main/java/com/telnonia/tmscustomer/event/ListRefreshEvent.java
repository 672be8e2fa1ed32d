/*
 * An empty, stateless class whose only content is its type.
 */
package com.telnonia.tmscustomer.event;

public class ListRefreshEvent {
}
