/*
 * Stands in for libtmtpSdk, the IM SDK's native library that com.calsatec.module.TmailInitManager
 * loads. Each native method that the code calls is exported here under its JNI name (one line
 * below per method) and hands its arguments on to the static method of the same name and
 * parameters in the Java class tmtpsdk.<the native class's simple name> (stubs/tmtpsdk), which
 * does the work; tmtpsdk.Natives finds that method.
 * The forwarders take their arguments as C varargs and pass the va_list on to Call...MethodV: on
 * Linux x86-64 and AArch64 variadic integer and pointer arguments travel where fixed ones do, and
 * no native method of the IM SDK takes a float or double.
 */
#include <jni.h>
#include <stdarg.h>

static jmethodID target(JNIEnv *env, const char *name, jclass *owner) {
    jclass natives = (*env)->FindClass(env, "tmtpsdk/Natives");
    jobject method = (*env)->CallStaticObjectMethod(env, natives, (*env)->GetStaticMethodID(env, natives,
            "find", "(Ljava/lang/String;)Ljava/lang/reflect/Method;"), (*env)->NewStringUTF(env, name));
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jclass methodClass = (*env)->GetObjectClass(env, method);
    *owner = (*env)->CallObjectMethod(env, method,
            (*env)->GetMethodID(env, methodClass, "getDeclaringClass", "()Ljava/lang/Class;"));
    return (*env)->FromReflectedMethod(env, method);
}

#define FORWARD(ret, Kind, cls, name) FORWARD_(ret, Kind, cls, name)
#define FORWARD_(ret, Kind, cls, name) \
    JNIEXPORT ret JNICALL Java_##cls##_##name(JNIEnv *env, jclass clazz, ...) { \
        jclass owner; ret result = 0; va_list args; \
        jmethodID method = target(env, #cls "_" #name, &owner); \
        if (method != NULL) { \
            va_start(args, clazz); \
            result = (*env)->CallStatic##Kind##MethodV(env, owner, method, args); \
            va_end(args); \
        } \
        return result; \
    }
#define FORWARD_VOID(cls, name) FORWARD_VOID_(cls, name)
#define FORWARD_VOID_(cls, name) \
    JNIEXPORT void JNICALL Java_##cls##_##name(JNIEnv *env, jclass clazz, ...) { \
        jclass owner; va_list args; \
        jmethodID method = target(env, #cls "_" #name, &owner); \
        if (method != NULL) { \
            va_start(args, clazz); \
            (*env)->CallStaticVoidMethodV(env, owner, method, args); \
            va_end(args); \
        } \
    }

/* com.calsatec.emoji.sdk.http.TNEmoji -> tmtpsdk.TNEmoji */
#define EMOJI com_calsatec_emoji_sdk_http_TNEmoji
FORWARD_VOID(EMOJI, initEmojiRouter)
FORWARD_VOID(EMOJI, initEmojiDB)
FORWARD_VOID(EMOJI, queryFacebagList)
FORWARD_VOID(EMOJI, queryRecommendList)
FORWARD_VOID(EMOJI, queryFacebagDetail)
FORWARD_VOID(EMOJI, downloadFile)
FORWARD_VOID(EMOJI, cancelDownloadFile)
FORWARD(jobject, Object, EMOJI, getMyExpressionList)
FORWARD(jobject, Object, EMOJI, getRecommendExpressionList)
FORWARD(jobject, Object, EMOJI, getMyExpression)
FORWARD(jobject, Object, EMOJI, getExpressionDetailList)
FORWARD_VOID(EMOJI, addExpressionDetailList)
FORWARD_VOID(EMOJI, deleteExpressionDetail)
FORWARD_VOID(EMOJI, addMyExpression)
FORWARD_VOID(EMOJI, deleteMyExpression)
FORWARD_VOID(EMOJI, updateExpressionDownloadStatus)
FORWARD_VOID(EMOJI, updateOrderby)

/* com.calsatec.sdk (messages, i13): each native goes to tmtpsdk.<class>.<same name> */
#define IM_DATA com_calsatec_sdk_chat_DataProvider
FORWARD(jboolean, Boolean, IM_DATA, initDbInfo)
FORWARD(jobject, Object, IM_DATA, generateSessionId)
FORWARD(jobject, Object, IM_DATA, generateTmailId)
FORWARD(jboolean, Boolean, IM_DATA, addSession)
FORWARD(jboolean, Boolean, IM_DATA, addSessionList)
FORWARD(jboolean, Boolean, IM_DATA, updateSession)
FORWARD(jboolean, Boolean, IM_DATA, updateSessions)
FORWARD(jboolean, Boolean, IM_DATA, updateSessionTitleAndImage)
FORWARD(jboolean, Boolean, IM_DATA, updateSessionLastMsg)
FORWARD(jboolean, Boolean, IM_DATA, setDisturbStatus)
FORWARD(jboolean, Boolean, IM_DATA, setSessionReadStatus)
FORWARD(jboolean, Boolean, IM_DATA, deleteSession)
FORWARD_VOID(IM_DATA, setDraft)
FORWARD(jobject, Object, IM_DATA, getSession)
FORWARD(jobject, Object, IM_DATA, getSessionList)
FORWARD(jboolean, Boolean, IM_DATA, getTopStatus)
FORWARD(jint, Int, IM_DATA, getUnreadCount)
FORWARD(jint, Int, IM_DATA, getUnreadCountUnContainFeedId)
FORWARD(jint, Int, IM_DATA, getSessionUnreadCount)
FORWARD_VOID(IM_DATA, clearAllUnreadCount)
FORWARD(jboolean, Boolean, IM_DATA, addMessage)
FORWARD(jboolean, Boolean, IM_DATA, addMessageList)
FORWARD_VOID(IM_DATA, updateMessage)
FORWARD(jboolean, Boolean, IM_DATA, updateContent)
FORWARD(jboolean, Boolean, IM_DATA, updateAddition)
FORWARD(jboolean, Boolean, IM_DATA, updateSendStatus)
FORWARD(jboolean, Boolean, IM_DATA, deleteMessage)
FORWARD(jboolean, Boolean, IM_DATA, clearMessages)
FORWARD(jobject, Object, IM_DATA, getMessage)
FORWARD(jobject, Object, IM_DATA, getMessages)
FORWARD(jobject, Object, IM_DATA, getMessagesBetween)
FORWARD(jobject, Object, IM_DATA, getMessagesByType)
FORWARD(jobject, Object, IM_DATA, getMessageByContentType)
FORWARD(jlong, Long, IM_DATA, getMaxSeqAllMessage)
FORWARD(jobject, Object, IM_DATA, getAbstractText)
FORWARD(jobject, Object, IM_DATA, getMyTmailList)
FORWARD_VOID(IM_DATA, addOrUpdateUserTmail)
FORWARD_VOID(IM_DATA, addUserTmailList)
FORWARD(jobject, Object, IM_DATA, getUserTmail)
FORWARD_VOID(IM_DATA, addOrReplaceTmailDetail)
FORWARD(jobject, Object, IM_DATA, getTmailDetailList)
FORWARD(jobject, Object, IM_DATA, getTmailDetail)
FORWARD(jboolean, Boolean, IM_DATA, isMyFriend)
FORWARD(jobject, Object, IM_DATA, getAddressList)
FORWARD(jobject, Object, IM_DATA, getTmailAddress)
FORWARD_VOID(IM_DATA, updateTmailRelation)
FORWARD(jobject, Object, IM_DATA, getTmailRelationList)
FORWARD(jobject, Object, IM_DATA, getTmailRelation)
FORWARD(jboolean, Boolean, IM_DATA, addBlackList)
FORWARD(jboolean, Boolean, IM_DATA, deleteBlackList)
FORWARD(jobject, Object, IM_DATA, getLeftMenuConfigList)
FORWARD(jobject, Object, IM_DATA, getRightMenuConfigList)
FORWARD(jobject, Object, IM_DATA, getGroupInfo)
FORWARD(jobject, Object, IM_DATA, getGroupInfos)
FORWARD(jboolean, Boolean, IM_DATA, addGroupInfo)
FORWARD(jboolean, Boolean, IM_DATA, updateGroupInfo)
FORWARD_VOID(IM_DATA, deleteGroupInfo)
FORWARD(jobject, Object, IM_DATA, getGroupMember)
FORWARD(jobject, Object, IM_DATA, getGroupMembers)
FORWARD(jobject, Object, IM_DATA, getGroupMembersWithFeedId)
FORWARD(jint, Int, IM_DATA, getGroupMembersCount)
FORWARD(jobject, Object, IM_DATA, getMyFeedIdByGroupId)
FORWARD(jboolean, Boolean, IM_DATA, updateGroupMembers)
FORWARD(jboolean, Boolean, IM_DATA, deleteGroupMember)
FORWARD(jboolean, Boolean, IM_DATA, setChatBackground)
FORWARD(jobject, Object, IM_DATA, getChatBackground)
FORWARD(jboolean, Boolean, IM_DATA, deleteChatBackground)
#define IM_SENDER com_calsatec_sdk_push_MsgSender
FORWARD(jboolean, Boolean, IM_SENDER, init)
FORWARD_VOID(IM_SENDER, addHostInfo)
FORWARD_VOID(IM_SENDER, setCallback)
FORWARD_VOID(IM_SENDER, login)
FORWARD_VOID(IM_SENDER, loginOut)
FORWARD_VOID(IM_SENDER, reqSync)
FORWARD_VOID(IM_SENDER, reqSyncSessionStatus)
FORWARD(jboolean, Boolean, IM_SENDER, sendMessage)
FORWARD(jboolean, Boolean, IM_SENDER, revokeMessage)
FORWARD(jboolean, Boolean, IM_SENDER, relationUpdateMessage)
#define IM_CLOUD com_calsatec_sdk_http_ICloudService
FORWARD_VOID(IM_CLOUD, uploadFile)
FORWARD_VOID(IM_CLOUD, downloadFile)
#define IM_CHAT com_calsatec_sdk_chat_ChatManager
FORWARD_VOID(IM_CHAT, initLog)
FORWARD(jboolean, Boolean, IM_CHAT, checkSdk)
FORWARD_VOID(IM_CHAT, addNoticeFilter)
#define IM_SERVICE com_calsatec_sdk_http_TNService
FORWARD_VOID(IM_SERVICE, initConfig)
FORWARD_VOID(IM_SERVICE, initRouter)
FORWARD_VOID(IM_SERVICE, bindUserIdAndTuid)
FORWARD_VOID(IM_SERVICE, onNetworkChanged)
FORWARD_VOID(IM_SERVICE, initTcmail)
FORWARD_VOID(IM_SERVICE, checkTmail)
FORWARD_VOID(IM_SERVICE, queryAddressByTmail)
FORWARD_VOID(IM_SERVICE, queryTmailDetail)
FORWARD_VOID(IM_SERVICE, queryTmailDetailList)
FORWARD_VOID(IM_SERVICE, addAddress)
FORWARD_VOID(IM_SERVICE, setBlackStatus)
FORWARD_VOID(IM_SERVICE, getTmailContactInfo)
FORWARD_VOID(IM_SERVICE, updateTmailContactInfo)
FORWARD_VOID(IM_SERVICE, createGroupChat)
FORWARD_VOID(IM_SERVICE, addGroupChatMembers)
FORWARD_VOID(IM_SERVICE, removeGroupChatMembers)
FORWARD_VOID(IM_SERVICE, exitGroupChat)
FORWARD_VOID(IM_SERVICE, obtainGroupChatInfo)
FORWARD_VOID(IM_SERVICE, obtainAllGroupChat)
FORWARD_VOID(IM_SERVICE, obtainMembersByGroupTmail)
FORWARD_VOID(IM_SERVICE, queryFirstMenuConfig)
FORWARD_VOID(IM_SERVICE, queryComplexMenuConfig)
FORWARD_VOID(IM_SERVICE, queryAppNo)
FORWARD_VOID(IM_SERVICE, subscribeAppNo)
FORWARD_VOID(IM_SERVICE, updateMessageSetting)
