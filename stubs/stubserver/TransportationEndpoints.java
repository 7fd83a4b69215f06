/*
 * Stand-in for the municipal wallet's transportation service (host key api.transportation.syvero.com)
 * and its pay platform (api.transportationh5.syvero.com), which com.syvero.transportation asks in
 * the {"meta":{"code","message"},"data"} envelope. Accounts are kept by toon number (vcardNo),
 * amounts in fen, times as yyyyMMddHHmmss. An account is opened by useropen/createUserPayAccount
 * or putAccount; trades are put with putTrade. The pay platform is billing: an auth code is issued
 * by user/getGetAuthCode, user/createPayOrder makes an order signed as the app checks it
 * (GenerateSign: MD5 of the sorted "k=v&..." pairs followed by the first 8 hex digits of
 * MD5(vcardNo)), and an order stays unpaid: only a test's own markPaid() pays it, which adds the
 * recharge trade (type "2") and the balance. Invoices are drawn for chosen trades and sent to a
 * mail address (kept in sentMails()). Risk rules (putRiskRule) and the inner white list
 * (putWhiteMobile) are set by tests. State is in memory and starts empty.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;

public final class TransportationEndpoints {

    private static final String API = "/api.transportation.syvero.com/";
    private static final String H5 = "/api.transportationh5.syvero.com/";
    private static final int NO_ACCOUNT = 300001;
    private static final int BAD_SIGN = 300002;
    private static final int BAD_REQUEST = 300003;
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static final Map<String, JsonObject> ACCOUNTS = new LinkedHashMap<>();
    private static final List<JsonObject> TRADES = new ArrayList<>();
    private static final Map<String, JsonObject> ORDERS = new LinkedHashMap<>();
    private static final Map<String, String> AUTH_CODES = new LinkedHashMap<>();
    private static final List<JsonObject> INVOICES = new ArrayList<>();
    private static final List<String[]> SENT_MAILS = new ArrayList<>();
    private static final List<JsonObject> RISK_RULES = new ArrayList<>();
    private static final List<String> WHITE_MOBILES = new ArrayList<>();
    private static long sSeq = 1;

    static {
        StubServer.register(API + "useropen/createUserPayAccount", r -> {
            String toonNo = str(r.json(), "toonNo");
            if (toonNo.isEmpty()) {
                throw new StubServer.Fail(BAD_REQUEST, "toonNo为空");
            }
            putAccount(toonNo, 0);
            return new com.google.gson.JsonPrimitive(toonNo);
        });
        StubServer.register(API + "user/getAccountInfo", r -> account(r.json()).deepCopy());
        StubServer.register(API + "user/qureyRiskRegulate", r -> {
            synchronized (TransportationEndpoints.class) {
                return array(RISK_RULES);
            }
        });
        StubServer.register(API + "user/checkInnerWhite", r -> {
            JsonObject o = new JsonObject();
            synchronized (TransportationEndpoints.class) {
                o.addProperty("flagWhite", WHITE_MOBILES.contains(str(r.json(), "mobile")));
            }
            return o;
        });
        StubServer.register(API + "useropen/getOAuthParam", r -> {
            JsonObject in = r.json();
            if (str(in, "personToken").isEmpty()) {
                throw new StubServer.Fail(BAD_REQUEST, "personToken为空");
            }
            JsonObject o = new JsonObject();
            o.addProperty("reqInfo", Base64.getEncoder().encodeToString(
                    (str(in, "state") + ":" + str(in, "personToken")).getBytes(StandardCharsets.UTF_8)));
            return o;
        });
        StubServer.register(API + "user/getQrRechargePlatformSign", r -> platformSign(r.json()));
        StubServer.register(API + "user/getGetAuthCode", r -> {
            JsonObject in = r.json();
            account(in);
            String code = UUID.randomUUID().toString().replace("-", "");
            synchronized (TransportationEndpoints.class) {
                AUTH_CODES.put(code, str(in, "vcardNo"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("url", StubServer.url(H5 + "bossauth"));
            o.addProperty("userPlatAuthCode", code);
            return o;
        });
        StubServer.register(API + "user/createPayOrder", r -> createPayOrder(r.json()));
        StubServer.register(API + "user/getListTransactRecord", r -> {
            JsonObject in = r.json();
            String vcardNo = str(account(in), "vcardNo");
            String type = str(in, "tradeType");
            String end = str(in, "endTime");
            List<JsonObject> found = new ArrayList<>();
            synchronized (TransportationEndpoints.class) {
                for (int i = TRADES.size() - 1; i >= 0; i--) {
                    JsonObject t = TRADES.get(i);
                    if (vcardNo.equals(str(t, "vcardNo")) && (type.isEmpty() || "0".equals(type) || type.equals(str(t, "tradeType")))
                            && (end.isEmpty() || str(t, "tradeTime").compareTo(end) <= 0)) {
                        found.add(t);
                    }
                }
            }
            return page(found, in);
        });
        StubServer.register(API + "user/getTransactInfo", r -> {
            JsonObject t = trade(str(r.json(), "tradeFlowNo"));
            if (t == null) {
                throw new StubServer.Fail(BAD_REQUEST, "交易不存在");
            }
            return t.deepCopy();
        });
        StubServer.register(API + "user/getListInvoice", r -> {
            JsonObject in = r.json();
            String vcardNo = str(account(in), "vcardNo");
            List<JsonObject> found = new ArrayList<>();
            synchronized (TransportationEndpoints.class) {
                for (JsonObject t : TRADES) {
                    if (vcardNo.equals(str(t, "vcardNo")) && "0".equals(str(t, "invoiceFlag"))) {
                        found.add(t);
                    }
                }
            }
            return page(found, in);
        });
        StubServer.register(API + "user/drawInvoiceApply", r -> drawInvoice(r.json()));
        StubServer.register(API + "user/getListInvoiceRecord", r -> {
            JsonObject in = r.json();
            String vcardNo = str(in, "vcardNo");
            List<JsonObject> found = new ArrayList<>();
            synchronized (TransportationEndpoints.class) {
                for (int i = INVOICES.size() - 1; i >= 0; i--) {
                    if (vcardNo.equals(str(INVOICES.get(i), "vcardNo"))) {
                        found.add(INVOICES.get(i));
                    }
                }
            }
            return page(found, in);
        });
        StubServer.register(API + "user/sendInvoiceToMailbox", r -> {
            JsonObject in = r.json();
            String email = str(in, "email");
            if (!EMAIL.matcher(email).matches()) {
                throw new StubServer.Fail(BAD_REQUEST, "邮箱格式不正确");
            }
            synchronized (TransportationEndpoints.class) {
                for (JsonObject invoice : INVOICES) {
                    if (str(invoice, "invoiceFlowNo").equals(str(in, "invoiceFlowNo"))
                            && str(invoice, "vcardNo").equals(str(in, "vcardNo"))) {
                        SENT_MAILS.add(new String[]{email, str(in, "invoiceFlowNo")});
                        return new com.google.gson.JsonPrimitive("success");
                    }
                }
            }
            throw new StubServer.Fail(BAD_REQUEST, "发票不存在");
        });
    }

    private TransportationEndpoints() {
    }

    /** Opens (or keeps) the account of a toon number with a balance in fen. */
    public static synchronized void putAccount(String vcardNo, int balance) {
        JsonObject a = ACCOUNTS.get(vcardNo);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("vcardNo", vcardNo);
            a.addProperty("accountNo", "MW" + (sSeq++));
            a.addProperty("accountStatus", "00");
            a.addProperty("accountType", "1");
            a.addProperty("userIdNo", "U" + vcardNo);
            a.addProperty("version", "1");
            ACCOUNTS.put(vcardNo, a);
        }
        a.addProperty("avaBalance", String.valueOf(balance));
    }

    /** Adds a trade of the account; type "2" is a recharge. Returns its flow number. */
    public static synchronized String putTrade(String vcardNo, String tradeType, int amount, String subject, String tradeTime) {
        JsonObject t = new JsonObject();
        String flowNo = "T" + (sSeq++);
        t.addProperty("tradeFlowNo", flowNo);
        t.addProperty("vcardNo", vcardNo);
        t.addProperty("tradeType", tradeType);
        t.addProperty("amount", String.valueOf(amount));
        t.addProperty("subject", subject);
        t.addProperty("tradeTime", tradeTime);
        t.addProperty("tradeStatus", "1");
        t.addProperty("tradeDetail", subject);
        t.addProperty("invoiceFlag", "0");
        t.addProperty("version", "1");
        TRADES.add(t);
        return flowNo;
    }

    public static synchronized void putRiskRule(int inuse, String unitValue) {
        JsonObject rule = new JsonObject();
        rule.addProperty("inuse", inuse);
        rule.addProperty("unitValue", unitValue);
        RISK_RULES.add(rule);
    }

    public static synchronized void putWhiteMobile(String mobile) {
        WHITE_MOBILES.add(mobile);
    }

    /** The orders made so far: orderNo to paid. */
    public static synchronized Map<String, Boolean> orders() {
        Map<String, Boolean> result = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> e : ORDERS.entrySet()) {
            result.put(e.getKey(), e.getValue().get("paid").getAsBoolean());
        }
        return result;
    }

    /** Pays an order, as the pay platform would once the user paid: the recharge is booked. */
    public static synchronized void markPaid(String orderNo) {
        JsonObject order = ORDERS.get(orderNo);
        if (order == null || order.get("paid").getAsBoolean()) {
            return;
        }
        order.addProperty("paid", true);
        String vcardNo = str(order, "vcardNo");
        int amount = Integer.parseInt(str(order, "amount"));
        JsonObject a = ACCOUNTS.get(vcardNo);
        a.addProperty("avaBalance", String.valueOf(Integer.parseInt(str(a, "avaBalance")) + amount));
        putTrade(vcardNo, "2", amount, "充值", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    }

    public static synchronized String balance(String vcardNo) {
        return str(ACCOUNTS.get(vcardNo), "avaBalance");
    }

    /** Invoices drawn: each with its invoiceFlowNo, amount and the flow numbers of its trades. */
    public static synchronized List<JsonObject> invoices() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject invoice : INVOICES) {
            copy.add(invoice.deepCopy());
        }
        return copy;
    }

    /** Mails sent: {address, invoiceFlowNo}. */
    public static synchronized List<String[]> sentMails() {
        return new ArrayList<>(SENT_MAILS);
    }

    private static synchronized JsonObject account(JsonObject in) throws StubServer.Fail {
        JsonObject a = ACCOUNTS.get(str(in, "vcardNo"));
        if (a == null) {
            throw new StubServer.Fail(NO_ACCOUNT, "账户不存在");
        }
        return a;
    }

    private static synchronized JsonObject trade(String flowNo) {
        for (JsonObject t : TRADES) {
            if (flowNo.equals(str(t, "tradeFlowNo"))) {
                return t;
            }
        }
        return null;
    }

    private static synchronized JsonElement createPayOrder(JsonObject in) throws Exception {
        String vcardNo = str(in, "vcardNo");
        account(in);
        TreeMap<String, Object> params = new TreeMap<>();
        for (String key : new String[]{"amount", "orderBrief", "orderDesc", "orderTemplate", "orderTitle", "userPlatAuthCode", "vcardNo"}) {
            params.put(key, str(in, key));
        }
        if (!sign(params, vcardNo).equalsIgnoreCase(str(in, "sysSign"))) {
            throw new StubServer.Fail(BAD_SIGN, "验签失败");
        }
        if (!vcardNo.equals(AUTH_CODES.remove(str(in, "userPlatAuthCode")))) {
            throw new StubServer.Fail(BAD_REQUEST, "授权码无效");
        }
        int amount = Integer.parseInt(str(in, "amount"));
        if (amount <= 0) {
            throw new StubServer.Fail(BAD_REQUEST, "金额无效");
        }
        String orderNo = "P" + (sSeq++);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("vcardNo", vcardNo);
        order.addProperty("amount", String.valueOf(amount));
        order.addProperty("paid", false);
        ORDERS.put(orderNo, order);

        JsonObject data = new JsonObject();
        data.addProperty("orderNo", orderNo);
        data.addProperty("amount", String.valueOf(amount));
        JsonObject out = new JsonObject();
        out.addProperty("url", StubServer.url(H5 + "pay"));
        out.addProperty("data", data.toString());
        out.addProperty("developerId", "municipalwallet");
        out.addProperty("method", "pay");
        out.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        out.addProperty("version", "1.0");
        out.addProperty("sign", md5(data.toString()));
        TreeMap<String, Object> reply = new TreeMap<>();
        for (String key : new String[]{"sign", "timestamp", "developerId", "data", "method", "url", "version"}) {
            reply.put(key, str(out, key));
        }
        out.addProperty("sysSign", sign(reply, vcardNo));
        return out;
    }

    private static synchronized JsonElement drawInvoice(JsonObject in) throws Exception {
        String vcardNo = str(account(in), "vcardNo");
        JsonArray list = in.has("invoiceInfoList") ? in.getAsJsonArray("invoiceInfoList") : new JsonArray();
        if (list.size() == 0 || str(in, "drawInvoiceName").isEmpty()) {
            throw new StubServer.Fail(BAD_REQUEST, "请选择交易并填写发票抬头");
        }
        List<JsonObject> chosen = new ArrayList<>();
        int sum = 0;
        for (JsonElement e : list) {
            JsonObject t = trade(str(e.getAsJsonObject(), "tradeFlowNo"));
            if (t == null || !vcardNo.equals(str(t, "vcardNo")) || !"0".equals(str(t, "invoiceFlag"))) {
                throw new StubServer.Fail(BAD_REQUEST, "交易不可开票");
            }
            chosen.add(t);
            sum += Integer.parseInt(str(t, "amount"));
        }
        JsonArray flowNos = new JsonArray();
        for (JsonObject t : chosen) {
            t.addProperty("invoiceFlag", "1");
            flowNos.add(str(t, "tradeFlowNo"));
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceFlowNo", "I" + (sSeq++));
        invoice.addProperty("vcardNo", vcardNo);
        invoice.addProperty("amount", String.valueOf(sum));
        invoice.addProperty("drawInvoiceName", str(in, "drawInvoiceName"));
        invoice.addProperty("invoiceType", str(in, "invoiceType"));
        invoice.addProperty("mobile", str(in, "mobile"));
        invoice.addProperty("taxpayerNo", str(in, "taxpayerNo"));
        invoice.addProperty("drawInvoiceTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        invoice.add("tradeFlowNos", flowNos);
        INVOICES.add(invoice);
        JsonObject out = new JsonObject();
        out.addProperty("invoiceFlowNo", str(invoice, "invoiceFlowNo"));
        out.addProperty("invoiceStatus", "1");
        out.addProperty("tradeDetail", flowNos.toString());
        return out;
    }

    /** The ride QR code's platform sign for an account; times in seconds since 2000 (China time). */
    private static synchronized JsonElement platformSign(JsonObject in) throws Exception {
        JsonObject a = account(in);
        if (str(in, "publicKey").isEmpty()) {
            throw new StubServer.Fail(BAD_REQUEST, "publicKey为空");
        }
        long now2000 = System.currentTimeMillis() / 1000 - 946656000L;
        JsonObject out = new JsonObject();
        out.addProperty("platformSign", Base64.getEncoder().encodeToString(md5(str(in, "publicKey")).getBytes(StandardCharsets.UTF_8)));
        out.addProperty("signNo", "1");
        out.addProperty("platformCode", "0001");
        out.addProperty("qrIdentCode", str(a, "accountNo"));
        out.addProperty("userIdentCode", Base64.getEncoder().encodeToString(str(a, "userIdNo").getBytes(StandardCharsets.UTF_8)));
        out.addProperty("olMaxConsume", str(a, "avaBalance"));
        out.addProperty("otherInfo", "");
        // The sign is valid for a day; endTime is the server's own time, from which the app
        // takes its clock offset.
        out.addProperty("expirationTime", String.valueOf(now2000 + 86400));
        out.addProperty("endTime", String.valueOf(now2000));
        return out;
    }

    private static JsonArray page(List<JsonObject> all, JsonObject in) {
        int page = in.has("page") ? Integer.parseInt(str(in, "page")) : 1;
        int size = in.has("pageSize") ? Integer.parseInt(str(in, "pageSize")) : all.size();
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            result.add(all.get(i).deepCopy());
        }
        return result;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray result = new JsonArray();
        for (JsonObject o : list) {
            result.add(o.deepCopy());
        }
        return result;
    }

    /** The app's GenerateSign over the params with the account's key. */
    private static String sign(TreeMap<String, Object> params, String vcardNo) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.deleteCharAt(sb.length() - 1).append(md5(vcardNo).substring(0, 8));
        return md5(sb.toString()).toUpperCase();
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
