package com.prinoren.core.interfaces;

/**
 * Description: 注入时指定的中间过渡类型，类似于自动类型转换
 **/
public interface AutoType {
}
