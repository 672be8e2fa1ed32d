/*
 * Has no fields or methods, so an instance is a signal marked only by its type.
 */
package com.telnonia.tmscustomer.bean;

public class NotifyAddAddress {
}
