/*
 * An empty type whose instances hold no information beyond the class.
 */
package com.telnonia.tmscustomer.event;

public class PasswordSetEvent {
}
