package com.cytavio.sdk;

/**
 * Api相关配置参数
 */

public class ApiConfig {
    /**
     * 服务器地址
     */
    public static String mAuthServerUrlBase = "http://auth-server.example:8081/auth";

    /**
     * APP应用ID
     */
    public final static String mAppID = "com.example.demo";
}
