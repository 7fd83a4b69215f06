/*
 * While logged in, one daemon thread pulls every 500 ms, and loginOut clears sPoller, which ends
 * the loop because the thread runs only while it is still the current poller. For each of my
 * tmails, pull asks for the messages after the last seqId kept in SINCE (0 at first), stores each
 * one and reports it through TNCallback; a failed request ends the whole round. sendMessage stores
 * the message as mine before posting it on its own thread, then records status 2 on success or 3
 * on failure. init only checks that tuid and deviceId are not null, setCallback does nothing, and
 * revoke and relation updates always return false.
 */
package tmtpsdk;

import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.UserTamil;
import com.calsatec.sdk.push.TNCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the connection part of the IM SDK's native library libtmtpSdk
 * (com.calsatec.sdk.push.MsgSender): sends the user's messages to the IM service, and while logged
 * in asks it every half second for the new messages of the user's tmails, which it stores on the
 * device and hands to the app through TNCallback.
 */
public final class MsgSender {

    private static final long POLL_MILLIS = 500;
    private static final int SEND_OK = 0;
    private static final int SEND_FAILED = -1;
    private static final int STATUS_SENT = 2;
    private static final int STATUS_FAILED = 3;

    private static final Map<String, Long> SINCE = new HashMap<>();
    private static volatile Thread sPoller;

    private MsgSender() {
    }

    public static boolean init(String tuid, String deviceId, String appVersion, String platform, int platformVersion,
                               int pushServiceType, String deviceToken, String nativeLibraryPath) {
        return tuid != null && deviceId != null;
    }

    public static void addHostInfo(String ip, short port, boolean isTextUtf8) {
        ImClient.sHost = ip + ":" + port;
    }

    public static void setCallback(TNCallback callback) {
    }

    public static synchronized void login(String user, String pwd) {
        if (sPoller != null) {
            return;
        }
        sPoller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (sPoller == Thread.currentThread()) {
                    pull();
                    try {
                        Thread.sleep(POLL_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "tmtpSdk-poll");
        sPoller.setDaemon(true);
        sPoller.start();
    }

    public static synchronized void loginOut(boolean isOffline) {
        if (sPoller != null) {
            sPoller.interrupt();
            sPoller = null;
        }
    }

    public static void reqSync(int unreadCount, String sessionInfo) {
        pull();
    }

    /** The session (all of them when none is named) read on the device, then its unread change reported. */
    public static void reqSyncSessionStatus(String sessionId) {
        if (sessionId == null) {
            DataProvider.clearAllUnreadCount();
        } else {
            DataProvider.setSessionReadStatus(sessionId, true);
        }
        TNCallback.syncSessionResp(sessionId);
    }

    /** Stores the message as sent by me, sends it, and reports the service's answer. */
    public static boolean sendMessage(final CTNMessage message) {
        message.setIsMyself(1);
        DataProvider.addMessage(message);
        final JsonObject body = new JsonObject();
        body.addProperty("msgId", message.getMsgId());
        body.addProperty("from", message.getFrom() != null ? message.getFrom() : message.getMyTmail());
        body.addProperty("to", message.getTo() != null ? message.getTo() : message.getTalkerTmail());
        body.addProperty("sessionType", message.getType());
        body.addProperty("contentType", message.getContentType());
        body.addProperty("content", message.getContent());
        body.addProperty("addition", message.getAddition());
        body.addProperty("senderName", message.getSenderName());
        body.addProperty("atType", message.getAtType());
        body.addProperty("atFeeds", message.getAtFeedsJson());
        new Thread(new Runnable() {
            @Override
            public void run() {
                long seqId = 0;
                int code = SEND_OK;
                try {
                    JsonObject reply = ImClient.post("/im/message/send", body).getAsJsonObject();
                    seqId = reply.get("seqId").getAsLong();
                    message.setSeqId(seqId);
                } catch (Exception e) {
                    code = SEND_FAILED;
                }
                DataProvider.updateSendStatus(message.getMsgId(), message.getSessionId(), code == SEND_OK ? STATUS_SENT : STATUS_FAILED);
                TNCallback.onMsgSendResp(message.getSessionId(), message.getMsgId(), seqId, code);
            }
        }, "tmtpSdk-send").start();
        return true;
    }

    public static boolean revokeMessage(String sessionId, String msgId, String operateTmail, String operateName) {
        return false;
    }

    public static boolean relationUpdateMessage(String activeTmail, String passiveTmail, long activeCardId,
                                                String activeCardTitle, String activeCardAvatar) {
        return false;
    }

    /** Asks the service for each of my tmails' new messages and receives them. */
    static void pull() {
        for (UserTamil tmail : DataProvider.getMyTmailList()) {
            String address = tmail.getTmail();
            JsonObject request = new JsonObject();
            request.addProperty("tmail", address);
            synchronized (SINCE) {
                request.addProperty("since", SINCE.containsKey(address) ? SINCE.get(address) : 0L);
            }
            JsonElement reply;
            try {
                reply = ImClient.post("/im/message/pull", request);
            } catch (Exception e) {
                return;
            }
            for (JsonElement element : reply.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                CTNMessage message = toMessage(address, item);
                synchronized (SINCE) {
                    SINCE.put(address, message.getSeqId());
                }
                DataProvider.addMessage(message);
                TNCallback.onMsgRecved(message);
            }
        }
    }

    private static CTNMessage toMessage(String myTmail, JsonObject item) {
        CTNMessage message = new CTNMessage();
        int type = item.get("sessionType").getAsInt();
        String from = item.get("from").getAsString();
        String to = item.get("to").getAsString();
        String talker = type == MsgConstants.CHAT_GROUP_MSG ? to : from;
        message.setType(type);
        message.setMsgId(item.get("msgId").getAsString());
        message.setFrom(from);
        message.setTo(to);
        message.setSeqId(item.get("seqId").getAsLong());
        message.setTimestamp(item.get("timestamp").getAsLong() / 1000);
        message.setContentType(item.get("contentType").getAsInt());
        message.setContent(item.get("content").getAsString());
        if (item.has("addition") && !item.get("addition").isJsonNull()) {
            message.setAddition(item.get("addition").getAsString());
        }
        if (item.has("senderName") && !item.get("senderName").isJsonNull()) {
            message.setSenderName(item.get("senderName").getAsString());
        }
        if (item.has("atType")) {
            message.setAtType(item.get("atType").getAsInt());
        }
        if (item.has("atFeeds") && !item.get("atFeeds").isJsonNull()) {
            message.setAtFeeds(item.get("atFeeds").getAsString());
        }
        message.setMyTmail(myTmail);
        message.setTmail(from);
        message.setTalkerTmail(talker);
        message.setIsMyself(0);
        message.setSendStatus(STATUS_SENT);
        message.setSessionId(DataProvider.generateSessionId(type, myTmail, talker, false));
        return message;
    }
}
