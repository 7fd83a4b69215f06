package com.cytavio.sdk;

import android.content.Context;

import java.util.HashMap;

/**
 * SDK对外接口
 */

public class ApiV1 {

    // 定义一些返回码:
    //   -1 为老版本兼容ret码;固定>= 0的为成功码;
    //   固定<0的为失败码;
    //   所有错误码重定义(-5xxx为本地错误码,9xxx为服务器相关错误码):
    // 老版本返回码(-1), 未定义的或其他错误采用该码:
    public final static int RET_FAILURE = -1;
    // 请求成功返回码:
    public final static int RET_SUCCESS_RESPONSE = 1000;
    // 本地成功返回码(0), 多用于函数返回值:
    public final static int RET_SUCCESS = 0;
    // 初始化成功返回码:
    public final static int RET_INIT_OK = 1000;
    // 参数不对:
    public final static int RET_BAD_PARAM = -5001;
    // 无内存:
    public final static int RET_NOMEM = -5002;
    // 未初始化:
    public final static int RET_NOT_INITIALIZED = -5003;
    // 返回数据格式错误:
    public final static int RET_BAD_RESPONSE = -5004;
    // 已初始化了:
    public final static int RET_HAD_INITIALIZED = -5008;
    // 数据格式错误
    public final static int RET_DATA_FORMAT_ERROR = -5009;
    // 响应成功，但是密钥不合法（数字证书已经过期，请重新申请）
    public final static int RET_EXPIRED_KEY = 9008;

    private final static String TAG = "xdkj_api";

    private static boolean init = false;

    /**
     * Starts initialisation in the background and returns at once, without a result code.
     */
    @Deprecated
    public static void initEnv(final Context ctx, String appId) {
        initEnv(ctx, appId, null);
    }
    /**
     * 初始化安全环境
     *
     * @param ctx
     * @param appId  商家的渠道ID
     */
    private static synchronized void initEnv(final Context ctx, final String appId,final String demo) {
        // The flag is set only after the background command returns, so calls made before then
        // start another initialisation thread.
        if (!init) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    processCmd(0, ctx, new String[] { appId,demo });
                    // Set even when command 0 fails, so a later call will not retry.
                    init = true;
                }
            }).start();
        }
    }

    /**
     *  初始化
     */
    private static int initEnvBlock(final Context ctx, final String appId,final String demo) {
        String code = (String) processCmd(0, ctx, new String[] { appId,demo });
        // Throws NumberFormatException if command 0 returns a non-numeric string or null.
        return Integer.parseInt(code);
    }

    /**
     * 清空用户的sm2密钥对
     *
     * @param ctx
     * @param userId
     * @return
     */
    public static String clearUserSm2Key(final Context ctx, String userId) {
        return (String) processCmd(0x7B04, ctx, new String[] { userId });
    }

    /**
     * 获取用户的SM2公钥(先生成私钥,再取公钥)
     *
     * @param ctx
     * @param userId
     * @return
     */
    public static String getUserSm2PublicKey(Context ctx, String userId) {
        // A private key is generated first on every call, then the public key is read.
        genPrivateKey(ctx, userId);
        return getPublicKey(ctx, userId);
    }

    /**
     * 对数据进行签名(使用sm2)
     *
     * @param ctx
     * @param userId 用户Id
     * @param text   待签名字符串
     * @return 返回签名/平台返回值状态<br>
     * {@link #RET_INIT_OK} ：初始化成功<br>
     * {@link #RET_SUCCESS} : 操作成功<br>
     * {@link #RET_BAD_PARAM} ：参数不合法<br>
     * {@link #RET_NOMEM} ：缺少内存<br>
     * {@link #RET_FAILURE} : 操作失败<br>
     * {@link #RET_NOT_INITIALIZED} : 未初始化<br>
     * {@link #RET_SUCCESS_RESPONSE} ：请求成功，有效响应<br>
     * {@link #RET_BAD_RESPONSE} ： 请求成功，非法响应<br>
     * {@link #RET_HAD_INITIALIZED} ：已经初始化了<br>
     * {@link #RET_EXPIRED_KEY} :响应成功，但是密钥不合法（数字证书已经过期，请重新申请）
     */
    public static String getSm2Sign(Context ctx, String userId, String text) {
        return getSignByUserId(ctx, userId, text);
    }

    /**
     * 对base64编码的数据进行签名(使用sm2)
     *
     * @param ctx
     * @param userId         用户Id
     * @param base64EncodeString 需要签名的base64字符串
     * @return 返回签名
     */
    public static String getSm2SignForBase64EncodedData(Context ctx, String userId, String base64EncodeString) {
        return (String) processCmd(0x7B07, ctx, new String[] { userId, base64EncodeString });
    }

    /**
     * 验证sm2签名
     *
     * @param ctx
     * @param publicKey 公钥
     * @param signed    签名
     * @param message   被签名的内容
     * @return 验证结果
     */
    public static String verifySm2Sig(Context ctx, String publicKey, String signed, String message) {
        return (String) processCmd(0x7B06, ctx, new String[] { publicKey, signed, message });
    }

    private static String genPrivateKey(Context ctx, String userId) {
        return (String) processCmd(0x7B01, ctx, new String[] { userId });
    }

    private static String getPublicKey(Context ctx, String userId) {
        return (String) processCmd(0x7B02, ctx, new String[] { userId });
    }

    private static String checkUserKeyStatus(Context ctx, String userId) {
        return (String) processCmd(0x7B03, ctx, new String[] { userId });
    }

    private static String getSignByUserId(Context ctx, String userId, String text) {
        return (String) processCmd(0x7B05, ctx, new String[] { userId, text });
    }

    public static HashMap<String, String> getSDKInfo(Context c, String tag) {
        return (HashMap<String, String>) processCmd(0x1, c, new String[] { tag });
    }

    /**
     * Every public call goes through this single native entry point; the command id picks the
     * operation and the result is cast by the caller.
     */
    private static Object processCmd(int cmdId, Context ctx, Object[] args) {
        return ApiNative.processCmd(cmdId, ctx, args);
    }

}
