/*
 * Holds the process-wide registry of handler holders, indexed two ways. By topic, it keeps a list
 * of holders in registration order; by simple name, it keeps one holder. Generated Subject_
 * constructors fill it through addSubject, and both lookups return null for unknown keys.
 */
package com.prinoren.mq.subjects;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SubCollector {
    private static final String TAG = "SubCollector";
    private static final SubCollector sInstance = new SubCollector();
    private final HashMap<String, ArrayList<MqSubjectHolder>> mTopicMapping = new HashMap<>();
    private final HashMap<String, MqSubjectHolder> mNameMapping = new HashMap<>();

    private SubCollector() {
    }

    public static SubCollector getInstance() {
        return sInstance;
    }

    void addSubject(String topic, MqSubjectHolder mqMethod) {
        ArrayList<MqSubjectHolder> mqMethods = mTopicMapping.get(topic);
        if (mqMethods == null) {
            mqMethods = new ArrayList();
            mTopicMapping.put(topic, mqMethods);
        }
        String methodSimpleName = mqMethod.getMqMethodSimpleName();
        // A simple name seen before is ignored even under a different topic, so each owner method
        // is kept once; the topic's list is still created, and may stay empty.
        if (!mNameMapping.containsKey(methodSimpleName)) {
            mqMethods.add(mqMethod);
            mNameMapping.put(methodSimpleName, mqMethod);

            Log.d(TAG, methodSimpleName);
        }
    }

    public ArrayList<MqSubjectHolder> getSubjectHolders(String topic) {
        return mTopicMapping.get(topic);
    }

    public MqSubjectHolder getSubjectHolder(String simpleName) {
        return mNameMapping.get(simpleName);
    }
}
