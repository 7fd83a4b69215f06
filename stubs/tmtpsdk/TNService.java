/*
 * Each public call hands its work to answer(), which runs it on a new thread and reports to the
 * callback: onSuccess gets {"code":0,"message":"success","data":…} and any IOException becomes
 * onFailed(-1, its message). Requests go to the IM service through ImClient.post. Service replies
 * are turned into app objects and saved through DataProvider: details() does this for tmail
 * details, keepAddress() for contacts and store() for groups and their members, before they are
 * returned as data. initConfig writes an RSA key pair for the tuid, and initTcmail one for the
 * registered tmail, as Base64 pubkey.txt and privkey.txt files. A pair is only written when
 * privkey.txt is not already there.
 */
package tmtpsdk;

import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.sdk.http.BizCallback;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.TmailRelation;
import com.calsatec.sdk.message.UserTamil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the service part of the IM SDK's native library libtmtpSdk
 * (com.calsatec.sdk.http.TNService): tmail details, contacts and group chats, asked of the IM service
 * (stubs/stubserver/IMEndpoints) on a background thread; each answer reaches the callback as the
 * SDK's JSON {"code","message","data"}, and contacts and group changes are stored on the device too. Under the key path it
 * is given, it keeps a key pair for the user and for each tmail registered (what the key screens save and import).
 */
public final class TNService {

    private static final int FAILED = -1;

    private TNService() {
    }

    /** One request to the IM service on a background thread; its data, made into the app's form, goes to the callback. */
    private interface Answer {
        JsonElement call() throws IOException;
    }

    private static void answer(final BizCallback callback, final Answer answer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonElement data;
                try {
                    data = answer.call();
                } catch (IOException e) {
                    callback.onFailed(FAILED, e.getMessage());
                    return;
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 0);
                reply.addProperty("message", "success");
                reply.add("data", data);
                callback.onSuccess(reply.toString());
            }
        }, "tmtpSdk-service").start();
    }

    public static void initConfig(String tuid, String deviceId, String appVersion, int platformVersion, int toonType,
                                  String cerPath, String keyPath, String downloadPath) {
        keyPair(keyPath, tuid);
    }

    /** The SDK's key pair of the user (tuid) or of one of its tmails, kept as <keyPath>/<dir>/{pubkey,privkey}.txt. */
    private static void keyPair(String keyPath, String dir) {
        if (keyPath == null || keyPath.isEmpty() || dir == null || new File(keyPath, dir + "/privkey.txt").exists()) {
            return;
        }
        File folder = new File(keyPath, dir);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            folder.mkdirs();
            Files.write(new File(folder, "pubkey.txt").toPath(), Base64.getEncoder().encode(pair.getPublic().getEncoded()));
            Files.write(new File(folder, "privkey.txt").toPath(), Base64.getEncoder().encode(pair.getPrivate().getEncoded()));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void initRouter(String routerHost, String routerKey) {
    }

    public static void bindUserIdAndTuid(String userId, String tuid) {
    }

    public static void onNetworkChanged(int net) {
    }

    /** Registers the tmail for the user (key: the user's tuid) at the IM service. */
    public static void initTcmail(final UserTamil user, final String key, String currentTmail, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("userId", key);
                request.addProperty("tmail", user.getTmail());
                request.addProperty("nickname", user.getNickname());
                JsonElement tmail = ImClient.post("/im/tmail/register", request).getAsJsonObject().get("tmail");
                keyPair(currentTmail, key + File.separator + user.getTmail());
                return tmail;
            }
        });
    }

    /** Answers whether the address is free; a taken one fails. */
    public static void checkTmail(final String tmail, int type, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                if (details(single(tmail)).size() > 0) {
                    throw new IOException("tmail taken: " + tmail);
                }
                return new JsonPrimitive(tmail);
            }
        });
    }

    /** The relations of the user's (tuid's) tmails to their contacts, all friends; a contact not yet on the device is kept there. */
    public static void queryAddressByTmail(final String tuid, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("userId", tuid);
                JsonArray relations = new JsonArray();
                for (JsonElement tmail : ImClient.post("/im/tmail/list", request).getAsJsonArray()) {
                    JsonObject contactsRequest = new JsonObject();
                    String myTmail = tmail.getAsJsonObject().get("tmail").getAsString();
                    contactsRequest.addProperty("tmail", myTmail);
                    for (JsonElement contact : ImClient.post("/im/contact/list", contactsRequest).getAsJsonArray()) {
                        if (DataProvider.getTmailAddress(myTmail, contact.getAsString()) == null) {
                            keepAddress(myTmail, contact.getAsString(), 0);
                        }
                        DataProvider.updateTmailRelation(myTmail, contact.getAsString(), DataProvider.FRIEND);
                        relations.add(ImClient.GSON.toJsonTree(DataProvider.getTmailRelation(myTmail, contact.getAsString())));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("tuid", tuid);
                data.add("list", relations);
                return data;
            }
        });
    }

    public static void queryTmailDetail(final String tmail, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonArray details = details(single(tmail));
                if (details.size() == 0) {
                    throw new IOException("no such tmail " + tmail);
                }
                return details.get(0);
            }
        });
    }

    public static void queryTmailDetailList(final List<String> tmailList, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                return details(tmailList);
            }
        });
    }

    /** Makes the two tmails contacts; the answer is my relation to the other. */
    public static void addAddress(final String activeTmail, final long activeCardId, final String passiveTmail,
                                  final long passiveCardId, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("tmail", activeTmail);
                request.addProperty("contactTmail", passiveTmail);
                ImClient.post("/im/contact/add", request);
                keepAddress(activeTmail, passiveTmail, passiveCardId);
                DataProvider.updateTmailRelation(activeTmail, passiveTmail, DataProvider.FRIEND);
                TmailRelation relation = DataProvider.getTmailRelation(activeTmail, passiveTmail);
                relation.setActiveCard(activeCardId);
                relation.setPassiveCard(passiveCardId);
                return ImClient.GSON.toJsonTree(relation);
            }
        });
    }

    /** Keeps the contact on the device as my address, with the name and avatar the IM service has for it. */
    private static void keepAddress(String myTmail, String tmail, long cardId) throws IOException {
        JsonArray details = details(single(tmail));
        TmailAddress address = new TmailAddress();
        address.setMyTmail(myTmail);
        address.setTmail(tmail);
        address.setCardId(cardId);
        address.setIsStranger(0);
        if (details.size() > 0) {
            address.setNickname(details.get(0).getAsJsonObject().get("nickname").getAsString());
            address.setAvatar(details.get(0).getAsJsonObject().get("avatar").getAsString());
        }
        DataProvider.addAddress(myTmail, address);
    }

    /** Puts the contact on my blacklist or takes it off (the relation kept on the device). */
    public static void setBlackStatus(final String myTmail, final String targetTmail, final boolean black,
                                      BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() {
                if (black) {
                    DataProvider.addBlackList(myTmail, targetTmail);
                } else {
                    DataProvider.deleteBlackList(myTmail, targetTmail);
                }
                return ImClient.GSON.toJsonTree(DataProvider.getTmailRelation(myTmail, targetTmail));
            }
        });
    }

    /** My details of a contact (remark, phones, emails, star), kept at the IM service. */
    public static void getTmailContactInfo(final String myTmail, final String targetTmail, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("tmail", myTmail);
                request.addProperty("contactTmail", targetTmail);
                return ImClient.post("/im/contact/info", request);
            }
        });
    }

    /** Keeps my details of a contact; the answer names both tmails as active and passive. */
    public static void updateTmailContactInfo(final String activeTmail, final String passiveTmail, final String remark,
                                              final String phones, final String emails, final String star,
                                              BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("tmail", activeTmail);
                request.addProperty("contactTmail", passiveTmail);
                request.addProperty("remark", remark);
                request.addProperty("phones", phones);
                request.addProperty("emails", emails);
                request.addProperty("star", star);
                JsonObject info = ImClient.post("/im/contact/updateInfo", request).getAsJsonObject();
                info.addProperty("activeTmail", activeTmail);
                info.addProperty("passiveTmail", passiveTmail);
                return info;
            }
        });
    }

    public static void createGroupChat(final TmailDetail tmailDetail, final String operationTmail, final String groupName,
                                       long operationTime, final List<TNPGroupChatMember> memberList, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("groupTmail", operationTmail);
                request.addProperty("owner", tmailDetail.getTmail());
                request.addProperty("name", groupName);
                request.add("members", tmails(memberList));
                return store(ImClient.post("/im/group/create", request).getAsJsonObject());
            }
        });
    }

    public static void addGroupChatMembers(final String tmail, String operationTmail, String groupName, int memberType,
                                           final ArrayList<TNPGroupChatMember> memberList, BizCallback callback) {
        changeMembers("/im/group/addMembers", tmail, memberList, callback);
    }

    public static void removeGroupChatMembers(final String tmail, String myTmail, String groupName,
                                              final ArrayList<TNPGroupChatMember> memberList, BizCallback callback) {
        for (TNPGroupChatMember member : memberList) {
            DataProvider.deleteGroupMember(tmail, member.getMemberTmail());
        }
        changeMembers("/im/group/removeMembers", tmail, memberList, callback);
    }

    private static void changeMembers(final String path, final String groupTmail, final List<TNPGroupChatMember> members,
                                      BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("groupTmail", groupTmail);
                request.add("members", tmails(members));
                return store(ImClient.post(path, request).getAsJsonObject());
            }
        });
    }

    public static void exitGroupChat(final String groupTmail, final String exitor, String nick, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("groupTmail", groupTmail);
                JsonArray members = new JsonArray();
                members.add(exitor);
                request.add("members", members);
                ImClient.post("/im/group/removeMembers", request);
                DataProvider.deleteGroupInfo(groupTmail);
                return new JsonObject();
            }
        });
    }

    public static void obtainGroupChatInfo(final List<String> tmailList, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonArray groups = new JsonArray();
                for (String groupTmail : tmailList) {
                    JsonObject request = new JsonObject();
                    request.addProperty("groupTmail", groupTmail);
                    groups.add(store(ImClient.post("/im/group/info", request).getAsJsonObject()));
                }
                JsonObject data = new JsonObject();
                data.add("groupChatList", groups);
                return data;
            }
        });
    }

    public static void obtainAllGroupChat(final String tmail, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("tmail", tmail);
                JsonArray groups = new JsonArray();
                for (JsonElement group : ImClient.post("/im/group/list", request).getAsJsonArray()) {
                    groups.add(store(group.getAsJsonObject()));
                }
                JsonObject data = new JsonObject();
                data.add("groupChatList", groups);
                return data;
            }
        });
    }

    public static void obtainMembersByGroupTmail(final String groupTmail, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("groupTmail", groupTmail);
                store(ImClient.post("/im/group/info", request).getAsJsonObject());
                JsonObject data = new JsonObject();
                data.add("memberList", ImClient.GSON.toJsonTree(DataProvider.getGroupMembers(groupTmail)));
                return data;
            }
        });
    }

    /** The platform's menu configs of the message tab; none is configured here. */
    public static void queryFirstMenuConfig(String publishNodeType, String appNo, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() {
                return new JsonArray();
            }
        });
    }

    public static void queryComplexMenuConfig(String publishNodeType, String appNo, BizCallback callback) {
        queryFirstMenuConfig(publishNodeType, appNo, callback);
    }

    /** App numbers: 0 the ones the device's user subscribes to, 1 those whose name has the key word. */
    public static void queryAppNo(final int type, final String keyWord, final int pageNum, final int pageSize,
                                  BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("userId", DataProvider.sDbPrefix);
                request.addProperty("type", type);
                request.addProperty("keyWord", keyWord);
                request.addProperty("pageNum", pageNum);
                request.addProperty("pageSize", pageSize);
                return ImClient.post("/im/appno/list", request);
            }
        });
    }

    /** Subscribes the device's user to the app number, or ends the subscription. */
    public static void subscribeAppNo(final boolean subscribe, final int appNoId, String appNoTmail, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("userId", DataProvider.sDbPrefix);
                request.addProperty("appId", appNoId);
                request.addProperty("subscribe", subscribe);
                return ImClient.post("/im/appno/subscribe", request);
            }
        });
    }

    /** The user's message notice settings (push, detail, sound, vibrate; -1 leaves one as it is). */
    public static void updateMessageSetting(final String tmail, final int push, final int detail, final int sound,
                                            final int vibrate, BizCallback callback) {
        answer(callback, new Answer() {
            @Override
            public JsonElement call() throws IOException {
                JsonObject request = new JsonObject();
                request.addProperty("tmail", tmail);
                request.addProperty("push", push);
                request.addProperty("detail", detail);
                request.addProperty("sound", sound);
                request.addProperty("vibrate", vibrate);
                return ImClient.post("/im/setting/update", request);
            }
        });
    }

    private static List<String> single(String tmail) {
        List<String> list = new ArrayList<>();
        list.add(tmail);
        return list;
    }

    private static JsonArray details(List<String> tmails) throws IOException {
        JsonObject request = new JsonObject();
        request.add("tmails", ImClient.GSON.toJsonTree(tmails));
        JsonArray details = new JsonArray();
        for (JsonElement element : ImClient.post("/im/tmail/detail", request).getAsJsonArray()) {
            JsonObject server = element.getAsJsonObject();
            TmailDetail detail = new TmailDetail();
            detail.setTmail(server.get("tmail").getAsString());
            detail.setNickname(server.get("nickname").getAsString());
            detail.setAvatar(server.get("avatar").getAsString());
            DataProvider.addOrReplaceTmailDetail(detail);
            details.add(ImClient.GSON.toJsonTree(detail));
        }
        return details;
    }

    private static JsonArray tmails(List<TNPGroupChatMember> members) {
        JsonArray tmails = new JsonArray();
        for (TNPGroupChatMember member : members) {
            tmails.add(member.getMemberTmail());
        }
        return tmails;
    }

    /** Keeps the service's group and its members on the device; answers it in the app's form. */
    private static JsonElement store(JsonObject server) {
        String groupTmail = server.get("groupTmail").getAsString();
        TNPGroupChat group = new TNPGroupChat();
        group.setGroupTmail(groupTmail);
        group.setGroupName(server.get("name").getAsString());
        group.setCreatorTmail(server.get("owner").getAsString());
        group.setTopic(server.get("notice").getAsString());
        JsonArray members = server.getAsJsonArray("members");
        group.setCurrNum(members.size());
        List<TNPGroupChat> groups = new ArrayList<>();
        groups.add(group);
        DataProvider.addGroupInfo(groups);
        List<TNPGroupChatMember> stored = new ArrayList<>();
        for (JsonElement member : members) {
            TNPGroupChatMember item = DataProvider.getGroupMember(member.getAsString(), groupTmail);
            if (item == null) {
                item = new TNPGroupChatMember();
                item.setGroupTmail(groupTmail);
                item.setMemberTmail(member.getAsString());
            }
            // In the group (the app drops a member of status 0 as one who has left).
            item.setStatus(1);
            stored.add(item);
        }
        DataProvider.updateGroupMembers(stored);
        group.setMyMemberTmail(DataProvider.getMyFeedIdByGroupId(groupTmail));
        return ImClient.GSON.toJsonTree(group);
    }
}
