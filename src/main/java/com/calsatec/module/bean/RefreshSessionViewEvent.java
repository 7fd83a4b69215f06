/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.calsatec.module.bean;

public class RefreshSessionViewEvent {}
