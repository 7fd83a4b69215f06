/*
 * Stand-in for the real-name authentication service (host key auth-gateway.example) and the
 * e-card service (host key dns-entry.example) that com.syvero.toonauth asks. It verifies no real
 * identity: it keeps, per person token, the auth level and the steps the user took, and raises the
 * level when the steps are done. The identity check (member/app/np/doIDCertificate, or the bank
 * card check) records name and certificate number; the photo (doFaceCertificate, any picture) and
 * the phone check (the code sent to the bank mobile, doBankCertificate) are the further steps.
 * getUserCertInfo answers the birth date and sex that the recorded ID number carries.
 * L1: nothing or only the identity; L2: identity and photo or phone check; L3: all three.
 * Codes sent to a mobile are read with lastCode(); e-card icons are put with putEcardIcon().
 * State is in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthEndpoints {

    private static final String AUTH = "/auth-gateway.example/";
    private static final String ECARD = "/dns-entry.example/";

    private static final int CHECK_FAIL = 3000003;
    private static final int OTHER_IDENTITY = 3000004;
    private static final int HIGH_AUTHED = 3000006;
    private static final int WRONG_CODE = 2000002;
    private static final int TOKEN_INVALID = 6000010;

    private static final class Person {
        String certName;
        String certNo;
        String toonNo;
        boolean identity;
        boolean photo;
        boolean phone;
        String bankMobile;
        final JsonArray ecardIcons = new JsonArray();

        String level() {
            if (identity && photo && phone) {
                return "L3";
            }
            return identity && (photo || phone) ? "L2" : "L1";
        }
    }

    private static final Map<String, Person> PEOPLE = new ConcurrentHashMap<>();
    private static final Map<String, Person> VERIFY_TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static int sToonNo = 100000;

    static {
        StubServer.register(AUTH + "member/app/np/getUserCertStatus", request -> {
            Person p = person(request.json());
            JsonObject data = new JsonObject();
            data.addProperty("certLevel", p.level());
            data.addProperty("certIdentyStatus", flag(p.identity));
            data.addProperty("certFaceStatus", flag(p.photo));
            data.addProperty("certBankCardStatus", flag(p.phone));
            return data;
        });
        StubServer.register(AUTH + "member/app/np/getUserCertInfo", request -> {
            Person p = person(request.json());
            JsonObject data = new JsonObject();
            data.addProperty("certLevel", p.level());
            data.addProperty("certName", p.certName);
            data.addProperty("certNo", p.certNo);
            data.addProperty("certificateNo", p.certNo);
            data.addProperty("toonNo", p.toonNo);
            // An 18-digit ID number carries the birth date (yyyyMMdd, digits 7-14) and the sex
            // (digit 17: odd for a man), as the me tab shows them.
            if (p.certNo != null && p.certNo.length() == 18) {
                data.addProperty("birthday", p.certNo.substring(6, 14));
                data.addProperty("sex", (p.certNo.charAt(16) - '0') % 2 == 1 ? "男" : "女");
            }
            return data;
        });
        StubServer.register(AUTH + "member/app/np/doIDCertificate", request -> {
            JsonObject body = request.json();
            Person p = person(body);
            identify(p, need(body, "certName"), need(body, "certNo"));
            JsonObject data = passed(p);
            data.addProperty("verifyToken", verifyToken(p));
            data.addProperty("validateId", UUID.randomUUID().toString());
            data.addProperty("autoId", UUID.randomUUID().toString());
            return data;
        });
        StubServer.register(AUTH + "member/app/np/getSdkList", request -> {
            JsonArray codes = new JsonArray();
            codes.add("1");
            codes.add("2");
            return codes;
        });
        StubServer.register(AUTH + "member/app/np/doFaceCertificate", request -> {
            JsonObject body = request.json();
            Person p = byVerifyToken(body);
            if (str(body, "photo").isEmpty()) {
                throw new StubServer.Fail(CHECK_FAIL, "没有照片");
            }
            p.photo = true;
            return passed(p);
        });
        StubServer.register(AUTH + "member/app/np/checkBankInfo", request -> {
            JsonObject body = request.json();
            Person p = person(body);
            need(body, "bankCardNo");
            String mobile = need(body, "bankMobile");
            identify(p, need(body, "certName"), need(body, "certNo"));
            p.bankMobile = mobile;
            JsonObject data = new JsonObject();
            data.addProperty("count", 0);
            data.addProperty("verifyToken", verifyToken(p));
            return data;
        });
        StubServer.register(AUTH + "member/app/np/sendSmsCodeToBankMobile", request -> {
            Person p = byVerifyToken(request.json());
            OUTBOX.put(p.bankMobile, String.format("%04d", RANDOM.nextInt(10000)));
            return new JsonObject();
        });
        StubServer.register(AUTH + "member/app/np/doBankCertificate", request -> {
            JsonObject body = request.json();
            Person p = byVerifyToken(body);
            String code = p.bankMobile == null ? null : OUTBOX.get(p.bankMobile);
            if (code == null || !code.equals(str(body, "smsCode"))) {
                throw new StubServer.Fail(WRONG_CODE, "验证码有误");
            }
            OUTBOX.remove(p.bankMobile);
            p.phone = true;
            return passed(p);
        });
        StubServer.register(ECARD + "ecard/queryEcardIcons", request -> {
            JsonObject data = new JsonObject();
            data.add("ecardIconsInfoList", person(request.json()).ecardIcons.deepCopy());
            return data;
        });
    }

    private AuthEndpoints() {
    }

    /** The code last sent to a bank mobile, as the user would read it. */
    public static String lastCode(String mobile) {
        return OUTBOX.get(mobile);
    }

    /** Issues an e-card to the user of a person token: its icon shows on the level page. */
    public static void putEcardIcon(String personToken, String iconUrl) {
        JsonObject icon = new JsonObject();
        icon.addProperty("icon", iconUrl);
        PEOPLE.computeIfAbsent(personToken, k -> new Person()).ecardIcons.add(icon);
    }

    private static Person person(JsonObject body) throws StubServer.Fail {
        return PEOPLE.computeIfAbsent(need(body, "personToken"), k -> new Person());
    }

    private static Person byVerifyToken(JsonObject body) throws StubServer.Fail {
        Person p = VERIFY_TOKENS.get(str(body, "verifyToken"));
        if (p == null) {
            throw new StubServer.Fail(TOKEN_INVALID, "认证信息失效");
        }
        return p;
    }

    /** One person has one identity: another name or number than the recorded one is refused. */
    private static void identify(Person p, String certName, String certNo) throws StubServer.Fail {
        if ("L3".equals(p.level())) {
            throw new StubServer.Fail(HIGH_AUTHED, "已完成高级认证");
        }
        if (p.identity && !(certNo.equals(p.certNo) && certName.equals(p.certName))) {
            throw new StubServer.Fail(OTHER_IDENTITY, "已用其他身份认证");
        }
        p.certName = certName;
        p.certNo = certNo;
        p.identity = true;
        synchronized (AuthEndpoints.class) {
            if (p.toonNo == null) {
                p.toonNo = String.valueOf(++sToonNo);
            }
        }
    }

    private static String verifyToken(Person p) {
        String token = UUID.randomUUID().toString();
        VERIFY_TOKENS.put(token, p);
        return token;
    }

    private static JsonObject passed(Person p) {
        JsonObject data = new JsonObject();
        data.addProperty("certName", p.certName);
        data.addProperty("toonNo", p.toonNo);
        data.addProperty("toonCard", "");
        data.addProperty("passwordFlag", "0");
        data.addProperty("cardFlag", "0");
        return data;
    }

    private static String flag(boolean done) {
        return done ? "1" : "0";
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static String need(JsonObject body, String key) throws StubServer.Fail {
        String value = str(body, key);
        if (value.isEmpty()) {
            throw new StubServer.Fail(CHECK_FAIL, "缺少 " + key);
        }
        return value;
    }
}
