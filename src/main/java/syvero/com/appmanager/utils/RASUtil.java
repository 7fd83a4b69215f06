/*
 * RSA helpers for a manifest signature: parse a Base64 public key, then use it to recover text
 * made with the matching private key.
 */
package syvero.com.appmanager.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用 RSA 公钥解开 manifest 的签名
 */
public class RASUtil {

    public static RSAPublicKey loadPublicKeyByStr(String publicKey) {
        try {
            // Expects Base64 of an X.509 SubjectPublicKeyInfo encoding. Any parse error returns
            // null.
            byte[] buffer = Base64.decode(publicKey, Base64.DEFAULT);
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(buffer));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrytByPublic(String data, RSAPublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            // Base64-decodes the data, unwraps the PKCS#1 padding and decodes the plain bytes as
            // UTF-8. A wrong or null key, bad padding or bad Base64 all return null.
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
