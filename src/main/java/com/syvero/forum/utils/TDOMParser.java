/*
 * Reads the bundled fontxml.xml asset with a DOM parser into a map. Each top-level child element
 * name maps to a FontXmlEntity holding that name and the first non-blank text under it. The map is
 * an instance field that each call fills and returns, so two calls on one instance merge into the
 * same map, with later entries replacing earlier ones of the same name. Parse and I/O errors are
 * printed and whatever was collected so far is returned, and the stream is closed in finally.
 */
package com.syvero.forum.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TDOMParser {
    private HashMap<String, FontXmlEntity> map = new HashMap<>();

    public HashMap<String, FontXmlEntity> parser(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("fontxml.xml");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            if (builder == null) {
                // Returns the map as it stands; the finally block still closes the stream.
                return map;
            }
            Document document = builder.parse(inputStream);
            Element root = document.getDocumentElement();
            NodeList nodeList = root.getChildNodes();
            int size = nodeList.getLength();
            for (int i = 0; i < size; i++) {
                Node cnode = nodeList.item(i);
                if (cnode == null) {
                    continue;
                }
                String key = cnode.getNodeName();
                // Whitespace between elements arrives as "#text" nodes and is skipped. Other node
                // types, such as comments, pass and are stored under their node name, for example
                // "#comment".
                if (TextUtils.equals("#text", key)) {
                    continue;
                }
                FontXmlEntity fontXmlEntity = new FontXmlEntity();
                fontXmlEntity.setKey(key);
                NodeList infonNodeList = cnode.getChildNodes();
                if (infonNodeList != null) {
                    int cInfonLength = infonNodeList.getLength();
                    for (int j = 0; j < cInfonLength; j++) {
                        // This reads child j of the element, so the content comes from the first
                        // child with text content other than whitespace.
                        Node csubNode = infonNodeList.item(j);
                        // The test trims, but the stored content is the untrimmed text. An element
                        // with no such child is stored with its content left unset.
                        if (null != csubNode && !TextUtils.isEmpty(csubNode.getTextContent().trim())) {
                            fontXmlEntity.setContent(csubNode.getTextContent());
                            break;
                        }
                    }
                }
                // Duplicate element names overwrite, so the last one wins.
                map.put(key, fontXmlEntity);
            }
        } catch (ParserConfigurationException | IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on every caught error, and only if the asset was opened.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
