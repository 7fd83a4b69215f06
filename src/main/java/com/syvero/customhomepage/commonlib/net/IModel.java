/*
 * Contract for server responses, reporting an error status and its message.
 */
package com.syvero.customhomepage.commonlib.net;

public interface IModel {

    /** 后台返回数据状态是否有错 */
    boolean isError();

    /** 后台返回数据状态码为错时，返回错误信息内容；否则返回错误描述：例如json字段为空等 */
    String getErrorMsg();

}
