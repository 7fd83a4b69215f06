/*
 * Empty Serializable base type that message beans can extend to become serializable.
 */
package com.calsatec.module.bean;

import java.io.Serializable;

public class BaseMessageBean implements Serializable {}
