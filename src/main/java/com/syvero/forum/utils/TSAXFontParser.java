/*
 * Builds a map from element name to FontXmlEntity by acting as its own SAX handler: parser opens
 * the asset and lets SAX drive startElement, characters and endElement. These three share the
 * depth counter, the current entity and the text buffer.
 */
package com.syvero.forum.utils;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads fontxml.xml from assets with SAX: each child of the root element becomes an entry, its
 * name the key and its text the content. On an error the entries read so far are returned.
 */
public class TSAXFontParser extends DefaultHandler {
    /**
     * Filled by endElement and returned by parser; it lives as long as this object, so a second
     * parser call adds to the same map.
     */
    private HashMap<String, FontXmlEntity> map = new HashMap<>();
    private FontXmlEntity current;
    private StringBuilder text = new StringBuilder();
    /**
     * Nesting level of the element being read: the root is 1 and its children are 2.
     */
    private int depth;

    public HashMap<String, FontXmlEntity> parser(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("fontxml.xml");
            SAXParserFactory.newInstance().newSAXParser().parse(inputStream, this);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        depth++;
        // Only a child of the root starts an entry, and the buffer is cleared so text from earlier
        // elements is not carried in.
        if (depth == 2) {
            current = new FontXmlEntity();
            current.setKey(qName);
            text.setLength(0);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text outside an entry is dropped; text of elements nested deeper inside an entry is
        // added to that entry.
        if (current != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Example: <title>Hi</title> under the root gives key title with content Hi; a repeated
        // child name replaces the earlier entry.
        if (depth == 2 && current != null) {
            current.setContent(text.toString());
            map.put(qName, current);
            current = null;
        }
        // Decremented after the check, so the check sees this element's own level.
        depth--;
    }
}
