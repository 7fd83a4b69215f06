/*
 * Empty marker type with no fields; an instance carries no data beyond its type.
 */
package com.calsatec.notification.bean;

public class RefreshMyTabColorEvent {
}
