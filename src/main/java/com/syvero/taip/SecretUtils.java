/*
 * Each request's params are turned into JSON, encrypted with an AES key and sent with the device's
 * ic; replies are decrypted with the same key. The key is never stored: shareKey derives it on
 * every call from an ECDH agreement between the domain's private key and the proxy's public key,
 * both held by KeysManager. Failures never throw out of pairGenerator, encrypt or decrypt; they
 * give empty strings instead.
 */
package com.syvero.taip;

import android.util.Base64;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's EC (P-256) key pair, whose public half is its ic, and the AES key it agrees with
 * the proxy's public key: params go out as {"ic", "data": AES(JSON of params)}, replies come back
 * as AES text. Keys and cipher texts are Base64.
 */
class SecretUtils {

    /**
     * @return {private key, public key}
     */
    static String[] pairGenerator() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair pair = generator.generateKeyPair();
            // Private key first, public second, both as Base64 of their standard encodings (PKCS#8
            // and X.509), which shareKey decodes with the matching specs.
            return new String[]{encode(pair.getPrivate().getEncoded()), encode(pair.getPublic().getEncoded())};
        } catch (Exception e) {
            return new String[]{"", ""};
        }
    }

    static Map<String, String> encrypt(String domain, Map<String, String> params) {
        Map<String, String> out = new HashMap<>();
        // The ic is put in even when encryption fails, so the output always has both keys.
        out.put("ic", KeysManager.getInstance().getOrCreateIC(domain));
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, shareKey(domain));
            // The params become JSON object text, encrypted as UTF-8 bytes and sent as Base64
            // without line breaks.
            out.put("data", encode(cipher.doFinal(new JSONObject(params).toString().getBytes("UTF-8"))));
        } catch (Exception e) {
            out.put("data", "");
        }
        return out;
    }

    /**
     * @return the plain text, or "" when it can't be decrypted
     */
    static String decrypt(String domain, String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, shareKey(domain));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKeySpec shareKey(String domain) throws Exception {
        KeyFactory factory = KeyFactory.getInstance("EC");
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(factory.generatePrivate(new PKCS8EncodedKeySpec(
                Base64.decode(KeysManager.getInstance().getPrivateKey(domain), Base64.NO_WRAP))));
        agreement.doPhase(factory.generatePublic(new X509EncodedKeySpec(
                Base64.decode(KeysManager.getInstance().getServerPublickKey(), Base64.NO_WRAP))), true);
        // The 32-byte SHA-256 digest of the shared secret is cut to its first 16 bytes, giving an
        // AES-128 key; both sides must derive it the same way.
        byte[] secret = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
        return new SecretKeySpec(secret, 0, 16, "AES");
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
