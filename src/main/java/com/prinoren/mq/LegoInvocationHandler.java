/*
 * Dispatches calls made on topic-interface proxies to their subscribers. Each call reads the topic
 * name from @Topic, triggers SubjectFileLoader's scan, and collects the arguments into a map keyed
 * by their @Key names. Delivery goes first to the subscribers listed for that topic in
 * MqConfigLoader's ordering, then to every other holder SubCollector has for the topic.
 * Interruptible topics run synchronously on the caller's thread and return false at the first
 * Boolean false. Other topics are posted through LegoMessageQueue to the main or worker thread,
 * and the call returns null.
 */
package com.prinoren.mq;

import android.text.TextUtils;

import com.prinoren.annotation.mq.Key;
import com.prinoren.annotation.mq.Topic;
import com.prinoren.core.LegoConfigService;
import com.prinoren.mq.subjects.MqSubjectHolder;
import com.prinoren.mq.subjects.SubCollector;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 调度机
 * 负责主线程切换，取出各订阅者，进行消息发送
 **/
public class LegoInvocationHandler implements InvocationHandler {

    private static final String TAG = "LegoInvocationHandler";

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Methods declared by Object are answered here; every other proxied method must carry
        // @Topic, or topic is null and this throws.
        if (method.getDeclaringClass() == Object.class) {
            // equals compares by proxy identity. Other Object methods such as hashCode and
            // toString run on this handler, which LegoTopicProviders shares across every proxy.
            return "equals".equals(method.getName()) ? proxy == args[0] : method.invoke(this, args);
        }
        Topic topic = method.getAnnotation(Topic.class);
        String topicName = topic.value();
        if (TextUtils.isEmpty(topicName)) {
            return null;
        }
        // Runs before any SubCollector lookup below, on every dispatch.
        SubjectFileLoader.get().scanIfNeeded();

        HashMap<String, Object> sendParams = new HashMap<>();
        // A method with no parameters arrives with args set to null.
        final int paramSize = args == null ? 0 : args.length;
        if (paramSize > 0) {
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            for (int index = 0; index < paramSize; index++) {
                Annotation[] argsAnnotation = parameterAnnotations[index];
                // Only a parameter's first annotation is checked. A parameter whose first
                // annotation is not @Key, or whose key is empty, is left out of the map. A
                // repeated key keeps the later argument.
                if (argsAnnotation.length <= 0 || !(argsAnnotation[0] instanceof Key)) {
                    continue;
                }
                String key = ((Key) argsAnnotation[0]).value();
                if (key.length() <= 0) {
                    continue;
                }
                sendParams.put(key, args[index]);
            }
        }

        List<String> orderList = null;
        // orderList stays null when no MqConfigLoader is registered or the topic has no entry in
        // it. Delivery then uses only the SubCollector holders.
        MqConfigLoader loader = LegoConfigService.get(MqConfigLoader.class);
        if (loader != null) {
            orderList = loader.getOrderSujectsFromName(topicName);
        }
        ArrayList<MqSubjectHolder> subjectHolders = SubCollector.getInstance().getSubjectHolders(topicName);
        if (topic.interruptAble()) {
            Object ret;
            // 在subject中找到，在此发送
            if (orderList != null) {
                // Order-list names with no matching holder are skipped.
                for (String realSubjectName : orderList) {
                    MqSubjectHolder subjectHolder = SubCollector.getInstance().getSubjectHolder(realSubjectName);
                    if (subjectHolder != null) {
                        ret = subjectHolder.invoke(topicName, Collections.unmodifiableMap(sendParams));
                        // Only an explicit Boolean false stops delivery. A null or non-Boolean
                        // return lets it continue.
                        if (ret instanceof Boolean)
                            if (!(boolean) ret) {
                                return false;
                            }
                    }
                }
            }

            // 全量发送
            if (subjectHolders != null && subjectHolders.size() > 0) {
                for (MqSubjectHolder subjectHolder : subjectHolders) {
                    // 跳过已经发送过的
                    if ((orderList != null && orderList.contains(subjectHolder.getMqMethodSimpleName()))) {
                        continue;
                    }

                    ret = subjectHolder.invoke(topicName, Collections.unmodifiableMap(sendParams));
                    if (ret instanceof Boolean)
                        if (!(boolean) ret) {
                            return false;
                        }
                }
            }
            // True also when the topic has no subscribers at all.
            return true;
        } else {
            // 在subject中找到，在此发送
            if (orderList != null) {
                for (String realSubjectName : orderList) {
                    MqSubjectHolder subjectHolder = SubCollector.getInstance().getSubjectHolder(realSubjectName);
                    if (subjectHolder != null) {
                        // Posts queue in the order listed. Holders on the same thread run in that
                        // order, but nothing orders main-thread holders against worker-thread
                        // ones.
                        post(topicName, subjectHolder, Collections.unmodifiableMap(sendParams));
                    }
                }
            }

            // 全量发送
            if (subjectHolders != null && subjectHolders.size() > 0) {
                for (MqSubjectHolder subjectHolder : subjectHolders) {
                    // 跳过已经发送过的
                    if ((orderList != null && orderList.contains(subjectHolder.getMqMethodSimpleName()))) {
                        continue;
                    }
                    post(topicName, subjectHolder, Collections.unmodifiableMap(sendParams));
                }
            }
        }
        // Non-interruptible callers always receive null, which is why such topic methods are
        // declared void.
        return null;
    }
    
    /**
     * The thread is chosen per holder from isRunOnUiThread. The invocation runs later, so any
     * exception it throws surfaces on that thread, not in the caller.
     */
    private void post(final String topicName, final MqSubjectHolder subjectHolder, final Map<String, Object> params) {
        if (subjectHolder.isRunOnUiThread()) {
            //线程调度机
            LegoMessageQueue.postMain(new Runnable() {
                @Override
                public void run() {
                    subjectHolder.invoke(topicName, params);
                }
            });
            return;
        }
        LegoMessageQueue.postThread(new Runnable() {
            @Override
            public void run() {
                subjectHolder.invoke(topicName, params);
            }
        });
    }

}
