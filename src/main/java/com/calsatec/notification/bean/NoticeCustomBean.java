/*
 * An empty class with no fields or methods of its own.
 */
package com.calsatec.notification.bean;

public class NoticeCustomBean {
}
