/*
 * Stand-in for a taip authorization proxy (com.syvero.taip's key service) at
 * http://127.0.0.1:18080/taip; a taip link such as "taip://127.0.0.1:18080/taip/authentication"
 * leads to it. It holds an EC (P-256) key pair, hands out its public key, and agrees an AES key
 * with each device's ic (its public key) to read the device's encrypted params and to encrypt
 * its answer. A device is signed in when its naap is the proxy's uiic; it keeps its session
 * until it revokes its ic.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

public final class TaipEndpoints {

    public static final String UIIC = "taip-agent-1";
    private static final KeyPair KEYS;
    /** ic -> the signed-in device's account index. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KEYS = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        StubServer.register("/taip/getPubKey", request ->
                new JsonPrimitive(Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded())));
        StubServer.register("/taip/getProxyInfo", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("name", "授权代理");
            info.addProperty("icon", "");
            info.addProperty("uiic", UIIC);
            return info;
        });
        StubServer.register("/taip/authentication", request -> {
            String ic = request.json().has("ic") ? request.json().get("ic").getAsString() : "";
            JsonObject params = open(ic, request.json());
            long timestamp = params.has("timestamp") ? params.get("timestamp").getAsLong() : 0;
            if (Math.abs(System.currentTimeMillis() - timestamp) > 5 * 60 * 1000) {
                throw new StubServer.Fail(-1008, "时间戳异常");
            }
            if (!params.has("naap") || !UIIC.equals(params.get("naap").getAsString())) {
                throw new StubServer.Fail(-1001, "授权失败");
            }
            String account = SESSIONS.computeIfAbsent(ic, k -> "taip-user-" + Integer.toHexString(k.hashCode()));
            JsonObject cookie = new JsonObject();
            cookie.addProperty("taip_account", account);
            cookie.addProperty("path", "/");
            JsonArray cookies = new JsonArray();
            cookies.add(cookie);
            JsonObject aap = new JsonObject();
            aap.addProperty("authPath", "");
            aap.addProperty("targetPath", account);
            aap.addProperty("monitorPath", "");
            aap.add("cookies", cookies);
            return new JsonPrimitive(seal(ic, aap.toString()));
        });
        StubServer.register("/taip/revokeIC", request -> {
            String ic = request.json().has("ic") ? request.json().get("ic").getAsString() : "";
            open(ic, request.json());
            if (SESSIONS.remove(ic) == null) {
                throw new StubServer.Fail(-1003, "无效的ic");
            }
            return new JsonPrimitive("true");
        });
    }

    private TaipEndpoints() {
    }

    /** The params a device sent as {"ic", "data": AES(JSON)}. */
    private static JsonObject open(String ic, JsonObject sent) throws Exception {
        if (ic.isEmpty()) {
            throw new StubServer.Fail(-1002, "参数ic不存在");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, shareKey(ic));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(sent.get("data").getAsString()));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new StubServer.Fail(-1003, "无效的ic");
        }
    }

    private static String seal(String ic, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, shareKey(ic));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static SecretKeySpec shareKey(String ic) throws Exception {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(KEYS.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(ic))), true);
        byte[] secret = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
        return new SecretKeySpec(secret, 0, 16, "AES");
    }
}
