/*
 * Gives subclasses Serializable with a fixed serialVersionUID, and nothing more.
 */
package com.syvero.toongine.common.utils.camera;

import java.io.Serializable;

/**
 * 数据模型的基类，可序列化
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
