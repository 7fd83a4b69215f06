/*
 * Keeps nothing: log and filter calls are ignored, and checkSdk always returns true.
 */
package tmtpsdk;

/**
 * Stand-in for the setup part of the IM SDK's native library libtmtpSdk
 * (com.calsatec.sdk.chat.ChatManager): the SDK is always there; its log and notice filters need
 * nothing kept.
 */
public final class ChatManager {

    private ChatManager() {
    }

    public static void initLog(String logPath) {
    }

    public static boolean checkSdk() {
        return true;
    }

    public static void addNoticeFilter(int noticeType, int[] appearTypes, String title) {
    }
}
