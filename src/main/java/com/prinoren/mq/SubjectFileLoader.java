/*
 * Finds the generated Subject_ classes in the app's loaded dex files and creates one instance of
 * each, so that each constructor can register its handlers. scanIfNeeded drives the work.
 * getDexFiles reaches through the class loader's private fields to collect the DexFile objects.
 * searchSubjectsClass reads each dex's class names, sorts them and binary-searches for the block
 * that shares PREFIX_SUBJECT. The collected classes are then built with their no-argument
 * constructors. One shared instance and the isLoad flag make the scan run at most once per
 * process.
 */
package com.prinoren.mq;

import android.util.Log;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class SubjectFileLoader {
    private static final String TAG = "SubjectFileLoader";
    private static final String INDEX_ANCHOR = "com.prinoren.mq.subjects.SubCollector";
    private static final String PREFIX_SUBJECT = "com.prinoren.mq.subjects.Subject_";

    /**
     * Set before the scan starts, so a failed or partial scan is never retried.
     */
    private AtomicBoolean isLoad = new AtomicBoolean(false);

    private static volatile SubjectFileLoader sInstance = new SubjectFileLoader();

    private SubjectFileLoader() {
    }

    static SubjectFileLoader get() {
        return sInstance;
    }

    synchronized void scanIfNeeded() {
        if (!isLoad.get()) {
            // The method is synchronized, so only one thread scans and the others wait until
            // the scan has finished.
            isLoad.set(true);
            // This is null when the loader is not a PathClassLoader or reflection fails; then
            // nothing is found and no class is instantiated.
            List<DexFile> dexFiles = getDexFiles();
            List<Class> subjectsClass = new ArrayList<>();
            if (dexFiles != null) {
                DexFile dexFile;
                // The update clause runs after each next() has assigned dexFile, so every dex file
                // in the list is searched in order; null entries are skipped inside
                // searchSubjectsClass.
                for (Iterator it = dexFiles.iterator(); it.hasNext(); searchSubjectsClass(dexFile, subjectsClass)) {
                    dexFile = (DexFile) it.next();
                }
            }
            // One try covers the whole loop, so an exception from any constructor is ignored and
            // the remaining classes are not created.
            try {
                if (subjectsClass.size() > 0) {
                    for (Class klazz : subjectsClass) {
                        // 构造函数内会把本类定义的所有会话注册到 SubCollector
                        klazz.newInstance();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void searchSubjectsClass(DexFile dexFile, List<Class> subjectsClasses) {
        if (dexFile != null) {
            Enumeration entries = dexFile.entries();
            try {
                final Enumeration entriesAlias = entries;
                // Reads the private name array behind the enumeration to get every class name in
                // the dex at once; if the field is absent, the catch below logs and this dex
                // contributes nothing.
                Field mNameList = entriesAlias.getClass().getDeclaredField("mNameList");

                mNameList.setAccessible(true);

                String[] classesName = (String[]) mNameList.get(entriesAlias);
                int length = classesName.length;

                // Sorting puts all names that begin with PREFIX_SUBJECT into one contiguous block,
                // which the binary search and both scans below rely on.
                Arrays.sort(classesName);

                // 二分查找, 负数表示没找到
                int findIndex = Arrays.binarySearch(classesName, PREFIX_SUBJECT, new Comparator<String>() {
                    public int compare(String mid, String key) {
                        // Any name containing the prefix counts as a match, so the search can land
                        // anywhere inside the block. With four sorted names where indices 1 and 2
                        // are Subject_ classes, the first probe is (0+3)>>>1 = 1, which matches
                        // and is returned.
                        return (mid.contains(PREFIX_SUBJECT)) ? 0 : mid.compareTo(key);
                    }
                });
                if (findIndex >= 0) {
                    // 依据这个索引往前遍历直到找到最左边的自定义会话类前缀索引为止.
                    int startIndex = findIndex;
                    // Walks left from the hit while names keep the prefix, so startIndex ends on
                    // the first element of the block.
                    for (int i = findIndex; i >= 0; i--) {
                        if (classesName[i].startsWith(PREFIX_SUBJECT)) {
                            startIndex = i;
                        }

                        if (!classesName[i].startsWith(PREFIX_SUBJECT)) {
                            break;
                        }
                    }
                    // 然后从这个索引往后遍历获取所有自定义会话
                    for (int i = startIndex; i < length; i++) {
                        String className = classesName[i];

                        if (className.contains(PREFIX_SUBJECT)) {
                            // If Class.forName throws, control jumps to the catch, which drops
                            // this dex's remaining matches but keeps those already added.
                            subjectsClasses.add(Class.forName(className));
                        } else {
                            //后面没自己定义的了 不用遍历
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "searchSubjectsClass fail : " + dexFile.getName());
            }
        }
    }

    private List<DexFile> getDexFiles() {
        ClassLoader loader = this.getClass().getClassLoader();
        try {
            if (loader instanceof PathClassLoader) {
                Field pathListField;
                Object pathList;
                Field dexElements;
                Object dexElementsObj;
                // pathList is declared on PathClassLoader's superclass, hence getSuperclass(); its
                // dexElements array holds the loader's entries, and each entry's dexFile field is
                // read below.
                pathListField = loader.getClass().getSuperclass().getDeclaredField("pathList");
                pathListField.setAccessible(true);
                pathList = pathListField.get(loader);
                dexElements = pathList.getClass().getDeclaredField("dexElements");
                dexElements.setAccessible(true);
                dexElementsObj = dexElements.get(pathList);
                //我们要找的dex文件

                int length = Array.getLength(dexElementsObj);
                ArrayList<DexFile> list = new ArrayList<>();

                for (int i = 0; i < length; i++) {
                    Object dexElement = Array.get(dexElementsObj, i);
                    Class ele = dexElement.getClass();
                    Field dexFile = ele.getDeclaredField("dexFile");
                    dexFile.setAccessible(true);
                    DexFile file = (DexFile) dexFile.get(dexElement);
                    list.add(file);
                }

                return list;
            } else {
                // Null rather than an empty list, which scanIfNeeded treats as no dex files to
                // search.
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, "load subject file fail.");
        }

        return null;
    }
}
