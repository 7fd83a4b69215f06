/*
 * Stand-in for the city portal's scan-and-pay service (host key services.portal.example) that
 * com.syvero.toonpro asks for its scan rules: GET /scanqrpay/api/scanQrPay/getRuleList lists the
 * rules published with putRule (the text a scanned code must hold, and the auth level its target
 * needs), in publishing order, in the envelope {"meta":{"code","message"},"data"}. State is in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class ToonproEndpoints {

    private static final JsonArray RULES = new JsonArray();

    public static void putRule(String thirdRedirectRule, String thirdLevel) {
        JsonObject rule = new JsonObject();
        rule.addProperty("thirdRedirectRule", thirdRedirectRule);
        rule.addProperty("thirdLevel", thirdLevel);
        synchronized (RULES) {
            RULES.add(rule);
        }
    }

    static {
        StubServer.register("/services.portal.example/scanqrpay/api/scanQrPay/getRuleList", request -> {
            synchronized (RULES) {
                return RULES.deepCopy();
            }
        });
    }

    private ToonproEndpoints() {
    }
}
