/*
 * Creates 2048-bit RSA key pairs and signs text with them, passing keys and signatures around as
 * Base64 strings of the standard encodings; the private key rsaSign takes is the first element
 * genRSAKeys returns.
 */
package com.syvero.security;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * RSA key pairs and signatures, keys as Base64 (PKCS#8 private, X.509 public).
 */
public class CryptoTool {

    /** @return {private key, public key} */
    public static String[] genRSAKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            return new String[]{
                    Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()),
                    Base64.getEncoder().encodeToString(pair.getPublic().getEncoded())};
        } catch (Exception e) {
            // Key generation failures are rethrown unchecked, while signing failures below come
            // back as an empty string.
            throw new IllegalStateException(e);
        }
    }

    /** @return the SHA1withRSA signature of data in Base64, or "" when the key is unusable */
    public static String rsaSign(String privateKey, String data) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            // The text is signed as its UTF-8 bytes, so a verifier must hash the same encoding.
            signature.update(data.getBytes("UTF-8"));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            return "";
        }
    }
}
