/*
 * Common base for data models: it is Serializable and Cloneable, and clone() makes a shallow copy
 * through Object.clone(). Fields in subclasses that hold references stay shared between the
 * original and the copy.
 */
package com.syvero.transportation.common.base;

import java.io.Serializable;

/**
 * 基类数据模型
 * Tips: 所有数据模型的基类,实现Serializable接口，支持Android中的序列化
 *
 */
public class BaseBean implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L; // 在Serializable接口中的serialVersionUID 决定是否可以序列化，只有相同才可以序列化

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * 重写clone方法，对象的属性基本类型进行值拷贝，引用类型和String指向相同地址
     */
    @Override
    public BaseBean clone() {
        BaseBean stu = null;
        try {
            stu = (BaseBean) super.clone();//对象的属性基本类型进行值拷贝，引用类型和String指向相同地址
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // This is null only if super.clone() throws; BaseBean implements Cloneable, and so do all
        // its subclasses, so that branch is not reached.
        return stu;
    }

}
