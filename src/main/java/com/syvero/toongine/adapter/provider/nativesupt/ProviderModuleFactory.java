/*
 * Hands out one shared instance per native module kind, looked up either by a short name through
 * getCurModule or by calling the typed getter directly. getCurModule only maps the name to a
 * getter. Each getter creates its module on the first request and stores it in a static field, so
 * every later call returns the same object. Both routes share one cache, so getCurModule("chat")
 * and getChatModule() give the same instance. The cache lives as long as the class and is never
 * cleared.
 */
package com.syvero.toongine.adapter.provider.nativesupt;

import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.nativeapi.modle.AppModule;
import com.syvero.toongine.nativeapi.modle.CardModule;
import com.syvero.toongine.nativeapi.modle.ChatModule;
import com.syvero.toongine.nativeapi.modle.ContactModule;
import com.syvero.toongine.nativeapi.modle.DeviceModule;
import com.syvero.toongine.nativeapi.modle.DiscoveryModule;
import com.syvero.toongine.nativeapi.modle.FileModule;
import com.syvero.toongine.nativeapi.modle.FrameModule;
import com.syvero.toongine.nativeapi.modle.GroupChatModule;
import com.syvero.toongine.nativeapi.modle.GroupModule;
import com.syvero.toongine.nativeapi.modle.LocationModule;
import com.syvero.toongine.nativeapi.modle.MediaModule;
import com.syvero.toongine.nativeapi.modle.NetModule;
import com.syvero.toongine.nativeapi.modle.NotifyModule;
import com.syvero.toongine.nativeapi.modle.OAuthModule;
import com.syvero.toongine.nativeapi.modle.OpenModule;
import com.syvero.toongine.nativeapi.modle.PageModule;
import com.syvero.toongine.nativeapi.modle.PayModule;
import com.syvero.toongine.nativeapi.modle.RecommendModule;
import com.syvero.toongine.nativeapi.modle.RssModule;
import com.syvero.toongine.nativeapi.modle.StorageModule;
import com.syvero.toongine.nativeapi.modle.ToonFlashModule;
import com.syvero.toongine.nativeapi.modle.ToonModule;
import com.syvero.toongine.nativeapi.modle.TopicModule;
import com.syvero.toongine.nativeapi.modle.TrendsModule;
import com.syvero.toongine.nativeapi.modle.UserModule;

public class ProviderModuleFactory {
    /**
     * Each static field holds the single instance its getter creates. It stays null until that
     * getter, or getCurModule with the matching name, is first called.
     */
    private static AppModule appModule;
    private static CardModule cardModule;
    private static ChatModule chatModule;
    private static ContactModule contactModule;
    private static DeviceModule deviceModule;
    private static DiscoveryModule discoveryModule;
    private static FileModule fileModule;
    private static FrameModule frameModule;
    private static GroupChatModule groupChatModule;
    private static GroupModule groupModule;
    private static LocationModule locationModule;
    private static MediaModule mediaModule;
    private static NetModule netModule;
    private static NotifyModule notifyModule;
    private static OAuthModule oAuthModule;
    private static OpenModule openModule;
    private static PageModule pageModule;
    private static PayModule payModule;
    private static RecommendModule recommendModule;
    private static RssModule rssModule;
    private static StorageModule storageModule;
    private static ToonFlashModule toonFlashModule;
    private static ToonModule toonModule;
    private static TopicModule topicModule;
    private static TrendsModule trendsModule;
    private static UserModule userModule;

    /**
     * Matches the name exactly and is case-sensitive. "groupChat" is camel case, while "oauth" and
     * "toonflash" are all lower case, so "OAuth" or "groupchat" returns null. A name not listed
     * falls through to default and also returns null, so callers must check the result. A null
     * name throws NullPointerException, because Java's switch on a String dereferences it. Because
     * each case delegates to a getter, the first lookup by name constructs the module.
     */
    public static TNModule getCurModule(String moduleName) {
        // Left as null when no case matches.
        TNModule tnModule = null;
        switch (moduleName) {
            case "app":
                tnModule = getAppModule();
                break;
            case "card":
                tnModule = getCardModule();
                break;
            case "chat":
                tnModule = getChatModule();
                break;
            case "contact":
                tnModule = getContactModule();
                break;
            case "device":
                tnModule = getDeviceModule();
                break;
            case "discovery":
                tnModule = getDiscoveryModule();
                break;
            case "file":
                tnModule = getFileModule();
                break;
            case "frame":
                tnModule = getFrameModule();
                break;
            // The only key with an upper-case letter; "group" is a separate key for the group
            // module.
            case "groupChat":
                tnModule = getGroupChatModule();
                break;
            case "group":
                tnModule = getGroupModule();
                break;
            case "location":
                tnModule = getLocationModule();
                break;
            case "media":
                tnModule = getMediaModule();
                break;
            case "net":
                tnModule = getNetModule();
                break;
            case "notify":
                tnModule = getNotifyModule();
                break;
            // The key "oauth" leads to getoAuthModule, whose name starts with a lower-case o.
            case "oauth":
                tnModule = getoAuthModule();
                break;
            case "open":
                tnModule = getOpenModule();
                break;
            case "page":
                tnModule = getPageModule();
                break;
            case "pay":
                tnModule = getPayModule();
                break;
            case "recommend":
                tnModule = getRecommendModule();
                break;
            case "rss":
                tnModule = getRssModule();
                break;
            case "storage":
                tnModule = getStorageModule();
                break;
            // "toonflash" and "toon" are distinct exact keys. Neither is a prefix match for the
            // other.
            case "toonflash":
                tnModule = getToonFlashModule();
                break;
            case "toon":
                tnModule = getToonModule();
                break;
            case "topic":
                tnModule = getTopicModule();
                break;
            case "trends":
                tnModule = getTrendsModule();
                break;
            case "user":
                tnModule = getUserModule();
                break;
            // An unknown name does nothing here, so the method returns the null set above.
            default:
        }

        return tnModule;
    }

    /**
     * Builds the module on the first call and returns the cached object from then on. The getters
     * below follow the same pattern for their own field.
     */
    public static AppModule getAppModule() {
        // The null check is the only thing that decides whether to construct. Once the field is
        // set, it is never replaced.
        if (appModule == null) {
            appModule = new AppModule();
        }

        return appModule;
    }

    public static CardModule getCardModule() {
        if (cardModule == null) {
            cardModule = new CardModule();
        }

        return cardModule;
    }

    public static ChatModule getChatModule() {
        if (chatModule == null) {
            chatModule = new ChatModule();
        }

        return chatModule;
    }

    public static ContactModule getContactModule() {
        if (contactModule == null) {
            contactModule = new ContactModule();
        }

        return contactModule;
    }

    public static DeviceModule getDeviceModule() {
        if (deviceModule == null) {
            deviceModule = new DeviceModule();
        }

        return deviceModule;
    }

    public static DiscoveryModule getDiscoveryModule() {
        if (discoveryModule == null) {
            discoveryModule = new DiscoveryModule();
        }

        return discoveryModule;
    }

    public static FileModule getFileModule() {
        if (fileModule == null) {
            fileModule = new FileModule();
        }

        return fileModule;
    }

    public static FrameModule getFrameModule() {
        if (frameModule == null) {
            frameModule = new FrameModule();
        }

        return frameModule;
    }

    public static GroupChatModule getGroupChatModule() {
        if (groupChatModule == null) {
            groupChatModule = new GroupChatModule();
        }

        return groupChatModule;
    }

    public static GroupModule getGroupModule() {
        if (groupModule == null) {
            groupModule = new GroupModule();
        }

        return groupModule;
    }

    public static LocationModule getLocationModule() {
        if (locationModule == null) {
            locationModule = new LocationModule();
        }

        return locationModule;
    }

    public static MediaModule getMediaModule() {
        if (mediaModule == null) {
            mediaModule = new MediaModule();
        }

        return mediaModule;
    }

    public static NetModule getNetModule() {
        if (netModule == null) {
            netModule = new NetModule();
        }

        return netModule;
    }

    public static NotifyModule getNotifyModule() {
        if (notifyModule == null) {
            notifyModule = new NotifyModule();
        }

        return notifyModule;
    }

    /**
     * The lower-case o after "get" comes from the field name oAuthModule. Code calling this getter
     * directly must use that spelling.
     */
    public static OAuthModule getoAuthModule() {
        if (oAuthModule == null) {
            oAuthModule = new OAuthModule();
        }

        return oAuthModule;
    }

    public static OpenModule getOpenModule() {
        if (openModule == null) {
            openModule = new OpenModule();
        }

        return openModule;
    }

    public static PageModule getPageModule() {
        if (pageModule == null) {
            pageModule = new PageModule();
        }

        return pageModule;
    }

    public static PayModule getPayModule() {
        if (payModule == null) {
            payModule = new PayModule();
        }

        return payModule;
    }

    public static RecommendModule getRecommendModule() {
        if (recommendModule == null) {
            recommendModule = new RecommendModule();
        }

        return recommendModule;
    }

    public static RssModule getRssModule() {
        if (rssModule == null) {
            rssModule = new RssModule();
        }

        return rssModule;
    }

    public static StorageModule getStorageModule() {
        if (storageModule == null) {
            storageModule = new StorageModule();
        }

        return storageModule;
    }

    /**
     * Reached by getCurModule only through the key "toonflash".
     */
    public static ToonFlashModule getToonFlashModule() {
        if (toonFlashModule == null) {
            toonFlashModule = new ToonFlashModule();
        }

        return toonFlashModule;
    }

    public static ToonModule getToonModule() {
        if (toonModule == null) {
            toonModule = new ToonModule();
        }

        return toonModule;
    }

    public static TopicModule getTopicModule() {
        if (topicModule == null) {
            topicModule = new TopicModule();
        }

        return topicModule;
    }

    public static TrendsModule getTrendsModule() {
        if (trendsModule == null) {
            trendsModule = new TrendsModule();
        }

        return trendsModule;
    }

    /**
     * The key "user" in getCurModule ends up here. As with the other getters, the first caller
     * creates the instance and every caller after that shares it.
     */
    public static UserModule getUserModule() {
        if (userModule == null) {
            userModule = new UserModule();
        }

        return userModule;
    }
}
