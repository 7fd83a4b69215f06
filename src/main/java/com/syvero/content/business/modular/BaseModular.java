package com.syvero.content.business.modular;

/**
 * [Description] Model层基类
 */
public class BaseModular {
}
