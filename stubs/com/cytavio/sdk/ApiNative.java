/*
 * Stand-in for the native part of the cytavio security SDK (com.cytavio.sdk.ApiNative, a JNI
 * library), which no registry serves. It does the commands ApiV1 sends with the JDK's crypto:
 * one key pair per user id kept in memory, EC P-256 with SHA256withECDSA in place of SM2. Keys and
 * signatures are Base64 (public key X.509); results are the SDK's return codes as strings.
 */
package com.cytavio.sdk;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ApiNative {

    private static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    static Object processCmd(int cmdId, Context ctx, Object[] args) {
        try {
            switch (cmdId) {
                case 0:
                    return String.valueOf(ApiV1.RET_INIT_OK);
                case 0x1:
                    HashMap<String, String> info = new HashMap<>();
                    info.put("tag", String.valueOf(args[0]));
                    info.put("version", "stand-in");
                    return info;
                case 0x7B01:
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                    generator.initialize(new ECGenParameterSpec("secp256r1"));
                    KEYS.put((String) args[0], generator.generateKeyPair());
                    return String.valueOf(ApiV1.RET_SUCCESS);
                case 0x7B02:
                    KeyPair pair = KEYS.get((String) args[0]);
                    return pair == null ? null : Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
                case 0x7B03:
                    return String.valueOf(KEYS.containsKey((String) args[0]) ? ApiV1.RET_SUCCESS : ApiV1.RET_FAILURE);
                case 0x7B04:
                    KEYS.remove((String) args[0]);
                    return String.valueOf(ApiV1.RET_SUCCESS);
                case 0x7B05:
                    return sign((String) args[0], ((String) args[1]).getBytes(StandardCharsets.UTF_8));
                case 0x7B06:
                    PublicKey publicKey = KeyFactory.getInstance("EC").generatePublic(
                            new X509EncodedKeySpec(Base64.getDecoder().decode((String) args[0])));
                    Signature verifier = Signature.getInstance("SHA256withECDSA");
                    verifier.initVerify(publicKey);
                    verifier.update(((String) args[2]).getBytes(StandardCharsets.UTF_8));
                    boolean valid = verifier.verify(Base64.getDecoder().decode((String) args[1]));
                    return String.valueOf(valid ? ApiV1.RET_SUCCESS : ApiV1.RET_FAILURE);
                case 0x7B07:
                    return sign((String) args[0], Base64.getDecoder().decode((String) args[1]));
                default:
                    return String.valueOf(ApiV1.RET_BAD_PARAM);
            }
        } catch (Exception e) {
            return String.valueOf(ApiV1.RET_FAILURE);
        }
    }

    /**
     * Base64 signature with the user's private key, or the bad-param code when the user has none.
     */
    private static String sign(String userId, byte[] data) throws Exception {
        KeyPair pair = KEYS.get(userId);
        if (pair == null) {
            return String.valueOf(ApiV1.RET_BAD_PARAM);
        }
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(pair.getPrivate());
        signer.update(data);
        return Base64.getEncoder().encodeToString(signer.sign());
    }
}
