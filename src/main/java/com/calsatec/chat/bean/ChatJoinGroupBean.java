/*
 * Empty type with no fields or methods, so it carries no data.
 */
package com.calsatec.chat.bean;

public class ChatJoinGroupBean {
}
