/*
 * Stand-in for the platform's user service (host key api.account.syvero.com) that
 * com.syvero.tuser calls. Sign-in is a plain stand-in: it keeps the users who registered here
 * (by mobile number), checks their password or the code it issued to their number or e-mail
 * (codes go to OUTBOX, which tests read instead of a phone), and issues a token that the app
 * sends back in the Authorization header. It verifies no real identity. Each user's profile,
 * e-mail, security answers, common information, addresses and feedback are kept in memory, as
 * are the FAQ votes, the PC sign-in QR keys (a PC side makes one with newQrKey) and the uploaded
 * avatar pictures, served back at the address the upload returns.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class UserEndpoints {

    private static final String HOST = "/api.account.syvero.com";
    /** The salt the app signs its FAQ votes with (CommonQuestionPresenter). */
    private static final String FAQ_SALT = "YOUR_FAQ_TOKEN_SALT";

    static final int REGISTERED = 10601004;
    static final int UNREGISTERED = 10601005;
    static final int WRONG_PWD = 10601006;
    static final int TOKEN_ABATE = 10601007;
    static final int WRONG_CODE = 10601008;
    static final int EMAIL_USED = 10601009;
    static final int EMPTY_FIELD = 10601013;
    static final int UNSET_PWD = 10601024;

    /** The account service's user ids are numbers (the forum and the cards read them as long). */
    private static final AtomicLong NEXT_USER_ID = new AtomicLong(500000);

    private static final class User {
        final String userId = String.valueOf(NEXT_USER_ID.incrementAndGet());
        String mobile;
        String countryCode;
        String pwd;
        String nickName = "";
        String avatar = "";
        String email = "";
        int emailState = 2;
        /** questionId -> answer, in the order set. */
        final Map<Integer, String> answers = new LinkedHashMap<>();
        final Map<Integer, JsonObject> infos = new LinkedHashMap<>();
        final Map<String, JsonObject> addresses = new LinkedHashMap<>();
        final List<JsonObject> feedback = new ArrayList<>();
    }

    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, User> TOKENS = new ConcurrentHashMap<>();
    /** Codes sent, by where they went (a mobile number or an e-mail address). */
    private static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();
    /** Verify tokens: the user they stand for and whether a code or answers were checked. */
    private static final Map<String, Object[]> VERIFY = new ConcurrentHashMap<>();
    private static final Map<String, String> QR_KEYS = new ConcurrentHashMap<>();
    private static final Map<Long, int[]> FAQ_VOTES = new ConcurrentHashMap<>();
    /** Uploaded pictures (avatars), by the id in their address. */
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();
    private static final String[] QUESTIONS = {"您的出生地是？", "您母亲的名字是？", "您的小学名称是？", "您最喜欢的颜色是？"};
    private static final Random RANDOM = new Random();
    private static int nextId = 1;

    static {
        // 登录、注册
        post("/user/sendSMSToMobile", body -> {
            send(need(body, "mobile"));
            return null;
        });
        post("/user/sendVoiceMsgToMobile", body -> {
            send(need(body, "mobile"));
            return null;
        });
        post("/user/loginByPwd", body -> {
            String mobile = str(body, "mobile");
            String pwd = str(body, "pwd");
            if (mobile.isEmpty() || pwd.isEmpty()) {
                throw new StubServer.Fail(EMPTY_FIELD, "请填写手机号和密码");
            }
            User user = registered(mobile);
            if (user.pwd == null) {
                throw new StubServer.Fail(UNSET_PWD, "未设置密码");
            }
            if (!user.pwd.equals(pwd)) {
                throw new StubServer.Fail(WRONG_PWD, "手机号或密码错误");
            }
            return session(user);
        });
        post("/user/loginBySms", body -> {
            String mobile = need(body, "mobile");
            User user = registered(mobile);
            checkCode(mobile, str(body, "code"));
            return session(user);
        });
        post("/user/registerWithoutPwd", body -> {
            String mobile = need(body, "mobile");
            if (USERS.containsKey(mobile)) {
                throw new StubServer.Fail(REGISTERED, "该手机号已注册");
            }
            checkCode(mobile, str(body, "code"));
            User user = new User();
            user.mobile = mobile;
            user.countryCode = str(body, "countryCode");
            USERS.put(mobile, user);
            return session(user);
        });
        get("/user/getUserAgreement", body -> {
            JsonObject data = new JsonObject();
            boolean service = "service".equals(str(body, "agreementType"));
            data.addProperty("head", service ? "服务协议" : "用户协议");
            data.addProperty("content", (service ? "服务协议" : "用户协议") + "（版本 " + str(body, "version") + "）：使用本应用即表示您同意本协议。");
            return data;
        });

        // 忘记密码
        post("/user/getUserSecurityInfo", body -> {
            User user = registered(need(body, "mobile"));
            JsonObject data = new JsonObject();
            data.addProperty("email", user.email);
            data.addProperty("emailState", user.emailState);
            data.addProperty("questionState", user.answers.isEmpty() ? 0 : 1);
            data.add("questions", questions(user));
            data.addProperty("verifyToken", verifyToken(user, false));
            return data;
        });
        post("/user/sendSMSByVerifyToken", body -> {
            send(verifyUser(body, false).mobile);
            return null;
        });
        post("/user/sendEMSByVerifyToken", body -> {
            send(verifyUser(body, false).email);
            return null;
        });
        post("/user/checkSMSByVerifyToken", body -> {
            User user = verifyUser(body, false);
            checkCode(user.mobile, str(body, "code"));
            return tokenData(verifyToken(user, true));
        });
        post("/user/checkEMSByVerifyToken", body -> {
            User user = verifyUser(body, false);
            checkCode(user.email, str(body, "code"));
            return tokenData(verifyToken(user, true));
        });
        post("/user/checkQuestionByVerifyToken", body -> {
            User user = verifyUser(body, false);
            checkAnswers(user, body);
            return tokenData(verifyToken(user, true));
        });
        post("/user/changeUserPwdToForgetPwd", body -> {
            User user = verifyUser(body, true);
            user.pwd = need(body, "pwd");
            return session(user);
        });

        // 帐号
        get("/user/checkToken", null);
        post("/user/logoutWithoutCheckPwd", null);
        post("/user/logout", null);
        post("/user/deleteAccount", null);
        get("/user/getUserInfo", null);
        post("/user/setUserInfo", null);
        post("/user/checkPwd", null);
        post("/user/changeUserPwd", null);
        post("/user/changeUserEmail", null);
        post("/user/sendSMS", null);
        post("/user/sendEMS", null);
        post("/user/checkSMSByChangePhone", null);
        post("/user/checkEMSByChangePhone", null);
        post("/user/sendSMSToNewMobile", null);
        post("/user/changeMobile", null);
        get("/user/getUserQuestion", null);
        post("/user/changeQuestion", null);
        post("/user/checkQuestion", null);
        get("/user/queryCommonInfoList", null);
        post("/user/addCommonInfo", null);
        post("/user/updateCommonInfo", null);
        post("/user/deleteCommonInfo", null);
        get("/user/getAddrInfos", null);
        post("/user/addAddrInfo", null);
        post("/user/updateAddrInfo", null);
        post("/user/deleteAddrInfo", null);
        post("/user/submitSuggestion", null);
        post("/user/changeQrCodeKeyStatus", null);
        post("/user/delQrCodeKey", null);

        // 头像
        StubServer.register(HOST + "/member/account/uploadImage", request -> {
            signedIn(request);
            String id = UUID.randomUUID().toString();
            IMAGES.put(id, BackupEndpoints.filePart(request));
            return new JsonPrimitive(StubServer.url(HOST + "/member/account/image") + "?id=" + id);
        });
        StubServer.registerFile(HOST + "/member/account/image", request -> {
            byte[] image = IMAGES.get(request.query.getOrDefault("id", ""));
            if (image == null) {
                throw new StubServer.Fail(404, "图片不存在");
            }
            return image;
        });

        // 公共内容
        get("/user/getAllQuestions", body -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < QUESTIONS.length; i++) {
                list.add(question(i + 1, 0));
            }
            return list;
        });
        get("/user/getFunDesc", body -> {
            JsonArray list = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("version", "1.2.1");
            item.addProperty("funDesc", "支持验证码登录、常用地址与常用信息管理。");
            list.add(item);
            return list;
        });
        get("/user/getFaqFiledConfig", body -> {
            JsonArray list = new JsonArray();
            String[][] faqs = {{"如何修改密码？", "在“设置-帐号与安全-修改密码”中，验证手机号后设置新密码。"},
                    {"忘记密码怎么办？", "在登录页点击“忘记密码”，可通过短信验证码、邮箱或密保问题找回。"}};
            for (int i = 0; i < faqs.length; i++) {
                JsonObject faq = new JsonObject();
                faq.addProperty("faqId", i + 1);
                faq.addProperty("title", faqs[i][0]);
                faq.addProperty("content", faqs[i][1]);
                list.add(faq);
            }
            return list;
        });
        post("/user/updateSysFaqYesNoCount", body -> {
            long time = body.get("currentTimeMillis").getAsLong();
            if (!md5(time + FAQ_SALT).equals(str(body, "token"))) {
                throw new StubServer.Fail(-1, "签名错误");
            }
            int[] votes = FAQ_VOTES.computeIfAbsent(body.get("id").getAsLong(), id -> new int[2]);
            synchronized (votes) {
                votes[0] += body.has("yesCount") ? body.get("yesCount").getAsInt() : 0;
                votes[1] += body.has("noCount") ? body.get("noCount").getAsInt() : 0;
            }
            return null;
        });
    }

    /** The signed-in user's endpoints, by path. */
    private static JsonElement account(String path, User user, JsonObject body) throws StubServer.Fail {
        switch (path) {
            case "/user/checkToken":
                return null;
            case "/user/logoutWithoutCheckPwd":
                TOKENS.values().removeIf(u -> u == user);
                return null;
            case "/user/logout":
                checkPwd(user, str(body, "pwd"));
                TOKENS.values().removeIf(u -> u == user);
                return null;
            case "/user/deleteAccount":
                USERS.remove(user.mobile);
                TOKENS.values().removeIf(u -> u == user);
                return null;
            case "/user/getUserInfo": {
                JsonObject data = new JsonObject();
                data.addProperty("nickName", user.nickName);
                data.addProperty("avatar", user.avatar);
                data.addProperty("mobile", user.mobile);
                data.addProperty("email", user.email);
                data.addProperty("emailState", user.emailState);
                data.addProperty("questionState", user.answers.isEmpty() ? 0 : 1);
                data.addProperty("pwdState", user.pwd == null ? 0 : 1);
                data.add("questions", questions(user));
                return data;
            }
            case "/user/setUserInfo":
                if (body.has("nickName")) {
                    user.nickName = str(body, "nickName");
                }
                if (body.has("headImg")) {
                    user.avatar = str(body, "headImg");
                }
                return null;
            case "/user/checkPwd":
                checkPwd(user, str(body, "pwd"));
                return tokenData(verifyToken(user, true));
            case "/user/changeUserPwd":
                if (!str(body, "verifyToken").isEmpty()) {
                    verifyUser(body, true);
                } else {
                    checkPwd(user, str(body, "oldPwd"));
                }
                user.pwd = need(body, "newPwd");
                return session(user);
            case "/user/changeUserEmail": {
                String email = need(body, "email");
                for (User other : USERS.values()) {
                    if (other != user && email.equals(other.email)) {
                        throw new StubServer.Fail(EMAIL_USED, "该邮箱已被使用");
                    }
                }
                user.email = email;
                user.emailState = 0;
                send(email);
                return null;
            }
            case "/user/sendSMS":
                send(user.mobile);
                return null;
            case "/user/sendEMS":
                send(user.email);
                return null;
            case "/user/checkSMSByChangePhone":
                checkCode(user.mobile, str(body, "code"));
                return tokenData(verifyToken(user, true));
            case "/user/checkEMSByChangePhone":
                checkCode(user.email, str(body, "code"));
                return tokenData(verifyToken(user, true));
            case "/user/sendSMSToNewMobile": {
                String mobile = need(body, "mobile");
                if (USERS.containsKey(mobile)) {
                    throw new StubServer.Fail(REGISTERED, "该手机号已注册");
                }
                send(mobile);
                return tokenData(str(body, "verifyToken"));
            }
            case "/user/changeMobile": {
                String mobile = need(body, "mobile");
                verifyUser(body, true);
                checkCode(mobile, str(body, "code"));
                USERS.remove(user.mobile);
                user.mobile = mobile;
                USERS.put(mobile, user);
                return null;
            }
            case "/user/getUserQuestion":
                return questions(user);
            case "/user/changeQuestion":
                if (!user.answers.isEmpty()) {
                    verifyUser(body, true);
                }
                user.answers.clear();
                for (JsonElement answer : body.getAsJsonArray("answers")) {
                    JsonObject a = answer.getAsJsonObject();
                    user.answers.put(Integer.parseInt(str(a, "questionId")), str(a, "answerContent"));
                }
                return null;
            case "/user/checkQuestion":
                checkAnswers(user, body);
                return tokenData(verifyToken(user, true));
            case "/user/queryCommonInfoList": {
                JsonArray list = new JsonArray();
                user.infos.values().forEach(list::add);
                JsonObject data = new JsonObject();
                data.add("commonInfos", list);
                return data;
            }
            case "/user/addCommonInfo":
            case "/user/updateCommonInfo": {
                boolean add = path.equals("/user/addCommonInfo");
                int id = add ? newId() : body.get("commonId").getAsInt();
                if (!add && !user.infos.containsKey(id)) {
                    throw new StubServer.Fail(-1, "信息不存在");
                }
                body.addProperty("commonId", id);
                user.infos.put(id, body);
                return null;
            }
            case "/user/deleteCommonInfo":
                user.infos.remove(body.get("commonId").getAsInt());
                return null;
            case "/user/getAddrInfos": {
                JsonArray list = new JsonArray();
                user.addresses.values().forEach(list::add);
                JsonObject data = new JsonObject();
                data.add("addrInfos", list);
                return data;
            }
            case "/user/addAddrInfo":
                body.addProperty("id", String.valueOf(newId()));
                user.addresses.put(str(body, "id"), body);
                return null;
            case "/user/updateAddrInfo":
                if (!user.addresses.containsKey(str(body, "id"))) {
                    throw new StubServer.Fail(-1, "地址不存在");
                }
                user.addresses.put(str(body, "id"), body);
                return null;
            case "/user/deleteAddrInfo":
                user.addresses.remove(str(body, "id"));
                return null;
            case "/user/submitSuggestion":
                need(body, "issueDescripition");
                user.feedback.add(body);
                return null;
            case "/user/changeQrCodeKeyStatus": {
                String key = need(body, "key");
                if (!QR_KEYS.containsKey(key)) {
                    throw new StubServer.Fail(-1, "二维码已失效");
                }
                QR_KEYS.put(key, "login".equals(str(body, "status")) ? "login:" + user.userId : str(body, "status"));
                return new JsonObject();
            }
            case "/user/delQrCodeKey":
                QR_KEYS.remove(need(body, "key"));
                return null;
            default:
                throw new StubServer.Fail(404, "no such endpoint: " + path);
        }
    }

    private interface Handler {
        JsonElement handle(JsonObject body) throws Exception;
    }

    /** Registers a path; a null handler makes it one of the signed-in user's endpoints. */
    private static void post(String path, Handler handler) {
        StubServer.register(HOST + path, request -> {
            JsonObject body = request.json();
            if (handler != null) {
                return handler.handle(body);
            }
            return account(path, signedIn(request), body);
        });
    }

    private static void get(String path, Handler handler) {
        post(path, handler);
    }

    private static User signedIn(StubServer.Request request) throws StubServer.Fail {
        User user = TOKENS.get(request.headers.getOrDefault("authorization", ""));
        if (user == null) {
            throw new StubServer.Fail(TOKEN_ABATE, "帐号身份已过期");
        }
        return user;
    }

    private static User registered(String mobile) throws StubServer.Fail {
        User user = USERS.get(mobile);
        if (user == null) {
            throw new StubServer.Fail(UNREGISTERED, "该手机号尚未注册");
        }
        return user;
    }

    private static JsonObject session(User user) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        data.addProperty("userToken", token);
        data.addProperty("personToken", "p-" + token);
        data.addProperty("mobile", user.mobile);
        data.addProperty("countryCode", user.countryCode);
        data.addProperty("nickName", user.nickName);
        data.addProperty("avatar", user.avatar);
        return data;
    }

    private static void send(String to) throws StubServer.Fail {
        if (to == null || to.isEmpty()) {
            throw new StubServer.Fail(EMPTY_FIELD, "没有可发送的号码或邮箱");
        }
        OUTBOX.put(to, String.format("%04d", RANDOM.nextInt(10000)));
    }

    /** A code is right once: it is used up when it matches. */
    private static void checkCode(String to, String code) throws StubServer.Fail {
        if (code.isEmpty() || !code.equals(OUTBOX.get(to))) {
            throw new StubServer.Fail(WRONG_CODE, "验证码错误");
        }
        OUTBOX.remove(to);
    }

    private static void checkPwd(User user, String pwd) throws StubServer.Fail {
        if (user.pwd == null || !user.pwd.equals(pwd)) {
            throw new StubServer.Fail(WRONG_PWD, "密码错误");
        }
    }

    private static void checkAnswers(User user, JsonObject body) throws StubServer.Fail {
        JsonArray answers = body.getAsJsonArray("answers");
        if (user.answers.isEmpty() || answers == null || answers.size() != user.answers.size()) {
            throw new StubServer.Fail(-1, "密保答案错误");
        }
        for (JsonElement answer : answers) {
            JsonObject a = answer.getAsJsonObject();
            if (!str(a, "answerContent").equals(user.answers.get(Integer.parseInt(str(a, "questionId"))))) {
                throw new StubServer.Fail(-1, "密保答案错误");
            }
        }
    }

    private static String verifyToken(User user, boolean checked) {
        String token = UUID.randomUUID().toString();
        VERIFY.put(token, new Object[]{user, checked});
        return token;
    }

    private static User verifyUser(JsonObject body, boolean mustBeChecked) throws StubServer.Fail {
        Object[] entry = VERIFY.get(str(body, "verifyToken"));
        if (entry == null || (mustBeChecked && !(Boolean) entry[1])) {
            throw new StubServer.Fail(-1, "验证已失效，请重新验证");
        }
        return (User) entry[0];
    }

    private static JsonObject tokenData(String verifyToken) {
        JsonObject data = new JsonObject();
        data.addProperty("verifyToken", verifyToken);
        return data;
    }

    private static JsonObject question(int id, int order) {
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        q.addProperty("content", QUESTIONS[id - 1]);
        q.addProperty("type", 0);
        q.addProperty("questionOrder", order);
        return q;
    }

    private static JsonArray questions(User user) {
        JsonArray list = new JsonArray();
        int order = 1;
        for (Integer id : user.answers.keySet()) {
            list.add(question(id, order++));
        }
        return list;
    }

    private static synchronized int newId() {
        return nextId++;
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static String need(JsonObject body, String key) throws StubServer.Fail {
        String value = str(body, key);
        if (value.isEmpty()) {
            throw new StubServer.Fail(EMPTY_FIELD, "缺少 " + key);
        }
        return value;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** The last code sent to a mobile number or e-mail address, as the user would read it. */
    public static String lastCode(String to) {
        return OUTBOX.get(to);
    }

    /** A new PC sign-in QR key, as the PC page shows it. */
    public static String newQrKey() {
        String key = UUID.randomUUID().toString();
        QR_KEYS.put(key, "new");
        return key;
    }

    /** The status of a PC sign-in QR key ("scaned", "login:<userId>"), or null once deleted. */
    public static String qrKeyStatus(String key) {
        return QR_KEYS.get(key);
    }

    /** The yes and no votes a common question has had. */
    public static int[] faqVotes(long id) {
        return FAQ_VOTES.getOrDefault(id, new int[2]);
    }

    private UserEndpoints() {
    }
}
