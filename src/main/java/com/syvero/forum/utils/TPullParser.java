/*
 * Reads the bundled fontxml.xml asset with the Android pull parser into a map from element name to
 * FontXmlEntity. Each start tag other than the root "fontXml" and "value" begins a new entity
 * keyed by its name, and a "value" tag's text becomes that entity's content. The map is an
 * instance field, so repeated calls on one instance add to it. Parse and I/O errors are printed
 * and the entries collected so far are returned.
 */
package com.syvero.forum.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TPullParser {
    private HashMap<String,FontXmlEntity> map = new HashMap<>();
    public HashMap<String,FontXmlEntity> parser(Context context){
        try {
            InputStream is = context.getAssets().open("fontxml.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "utf-8");// 为Pull解释器设置要解析的XML数据
            int eventType = parser.getEventType();
            // Holds the entity being built across loop iterations; value text attaches to
            // whichever entity was opened most recently.
            FontXmlEntity fontXmlEntity = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String key = parser.getName();
                        if (!TextUtils.isEmpty(key) &&!TextUtils.equals("fontXml",key) && !TextUtils.equals("value",key)) {
                            fontXmlEntity = new FontXmlEntity();
                            fontXmlEntity.setKey(key);
                        }else if(TextUtils.equals("value",key)){
                            // nextText moves the parser onto the end tag of value, so the next()
                            // call below steps past it and the switch never sees that END_TAG.
                            String content = parser.nextText();
                            if(fontXmlEntity!=null && content!=null){
                                fontXmlEntity.setContent(content);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String sName = parser.getName();
                        // Every end tag that reaches here stores the current entity under that
                        // tag's name.
                        map.put(sName,fontXmlEntity);
                        break;
                }
                // next() also reports TEXT events for whitespace, which match no case and are
                // ignored.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
