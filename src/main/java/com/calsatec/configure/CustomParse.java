/*
 * Loads message type definitions once from the app asset customConfig.xml and serves them by type.
 * The singleton's constructor runs one pull-parser pass over the file. For each message element it
 * builds a CustomModule from the type, view and body attributes, and it stores that module in a
 * SparseArray keyed by type when the element closes. Later lookups only read that array.
 */
package com.calsatec.configure;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.Xml;

import com.syvero.tutils.TAppManager;
import com.calsatec.common.util.log.IMLog;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CustomParse {

    private static volatile CustomParse mInstance;
    private SparseArray<CustomModule> map;
    private static final String TAG = CustomParse.class.getSimpleName();

    public static CustomParse getInstance() {
        if (mInstance == null) {
            synchronized (CustomParse.class) {
                // The second check under the class lock, together with the volatile field, keeps
                // concurrent first calls from building two instances and parsing the file twice.
                if (mInstance == null) {
                    mInstance = new CustomParse();
                }
            }
        }
        return mInstance;
    }

    private CustomParse() {
        map = new SparseArray<>();
        //解析xml文件
        parseXML();
    }

    /**
     * 解析XML
     */
    private void parseXML(){
        try {
            InputStream is = TAppManager.getContext().getAssets().open("customConfig.xml");

            // 创建XmlPullParser变量
            XmlPullParser parser = Xml.newPullParser();
            // init pull parser
            parser.setInput(is, "utf-8");

            // 读取事件
            int eventType = parser.getEventType();
            CustomModule customModule = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (TextUtils.equals("message", tagName)) {
                            customModule = new CustomModule();
                            // A missing or non-numeric type attribute makes parseInt throw
                            // NumberFormatException. Nothing below catches it, so it propagates
                            // out of the constructor and mInstance stays null.
                            customModule.setType(Integer.parseInt(parser.getAttributeValue(null, "type")));
                            customModule.setView(parser.getAttributeValue(null, "view"));
                            customModule.setBody(parser.getAttributeValue(null, "body"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (TextUtils.equals("message", tagName) && customModule != null) {
                            // Stored only when the element closes. A later message with the same
                            // type replaces the earlier one.
                            map.put(customModule.getType(), customModule);
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (IOException e) {
            // After an I/O or parse error, modules stored before the failure stay available and
            // the rest are absent.
            IMLog.log_e(TAG, e, "parse is failed");
        } catch (XmlPullParserException e) {
            IMLog.log_e(TAG, e, "parse is failed");
        }
    }

    /**
     * 获取customModule数据
     * */
    public CustomModule getCustomModule(int type) {
        // Returns null for any type that no parsed message element declared.
        return map.get(type);
    }

}
