/*
 * Reads a card XML file with an XmlPullParser and builds a Tcard from it. The Tcard, its id and
 * its summary are created at the document start. Element text and portalFile attributes fill them
 * as the tags are met. The id, summary and portal file are attached to the Tcard only when the
 * closing tcard tag is reached. On any exception the stream is still closed, and whatever Tcard
 * exists at that point is returned.
 */
package com.syvero.tcardlibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.syvero.tcardlibrary.bean.Tcard;
import com.syvero.tcardlibrary.bean.TcardId;
import com.syvero.tcardlibrary.bean.TcardPortalFile;
import com.syvero.tcardlibrary.bean.TcardSummary;

import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

/**
 * TcardParseEngine解析名片xml文件
 */
public class TcardParseEngine {

    /**
     * 解析传进来的xml，用来生成tcard对象
     */
    public static Tcard parseProtocolXml(Context context, String xmlpath) {
        FileInputStream stream = null;
        //解析出错时返回已解析出的部分
        Tcard tcard = null;
        try {
            //打开xml文件
            stream = new FileInputStream(xmlpath);
            XmlPullParser parser = Xml.newPullParser();
            //给parser设置流xml文件，添加encoding属性
            parser.setInput(stream, "utf-8");
            //获取事件的类型
            int type = parser.getEventType();
            TcardId id = null;
            TcardSummary info = null;
            // The portal file is created only if a portalFile element appears; otherwise the
            // Tcard's portal file stays null, and TcardOperationUtils treats that as an invalid
            // card.
            TcardPortalFile portalFile = null;
            while (type != XmlPullParser.END_DOCUMENT) {
                //获得标签名
                String TAGName = parser.getName();
                switch (type) {
                    //开始读文档
                    case XmlPullParser.START_DOCUMENT:
                        tcard = new Tcard();
                        id = new TcardId();
                        info = new TcardSummary();
                        break;
                    //开始读标签
                    case XmlPullParser.START_TAG:
                        if ("cardId".equals(TAGName)) {
                            // nextText leaves the parser on this element's END_TAG, and the
                            // parser.next() at the end of the loop moves past it. Only the tcard
                            // end tag needs handling, so skipping these end tags is harmless.
                            String cardId = parser.nextText();
                            // The card id is copied into both the id and the summary, and an empty
                            // or null text becomes "".
                            id.setCardId(!TextUtils.isEmpty(cardId) ? cardId : "");
                            info.setCardId(!TextUtils.isEmpty(cardId) ? cardId : "");
                        }
                        if ("vcard".equals(TAGName)) {
                            String vcard = parser.nextText();
                            tcard.setVcard(vcard);
                            info.setVcard(vcard);
                        }
                        if ("title".equals(TAGName)) {
                            info.setTitle(parser.nextText());
                        }
                        if ("titlePinyin".equals(TAGName)) {
                            info.setTitlePinyin(parser.nextText());
                        }
                        if ("cardType".equals(TAGName)) {
                            info.setCardType(parser.nextText());
                        }
                        if ("avatar".equals(TAGName)) {
                            info.setAvatar(parser.nextText());
                        }
                        if ("tmail".equals(TAGName)) {
                            info.setTmail(parser.nextText());
                        }
                        if ("pubDate".equals(TAGName)) {
                            tcard.setPubDate(parser.nextText());
                        }
                        if ("sourceUrl".equals(TAGName)) {
                            tcard.setSourceUrl(parser.nextText());
                        }
                        if ("portalFile".equals(TAGName)) {
                            portalFile = new TcardPortalFile();
                            // An attribute that is absent gives null. If several portalFile
                            // elements appear, the last one replaces the earlier ones.
                            portalFile.setEncrypted(parser.getAttributeValue(null, "encrypted"));
                            portalFile.setFactoryUrl(parser.getAttributeValue(null, "factoryUrl"));
                            portalFile.setPortalUrl(parser.getAttributeValue(null, "portalUrl"));
                            portalFile.setZipped(parser.getAttributeValue(null, "zipped"));
                            portalFile.setCardKey(parser.getAttributeValue(null, "cardKey"));
                        }
                        break;
                    //结束读标签,读完tcard标签后组装对象
                    case XmlPullParser.END_TAG:
                        // When the root is not named "tcard", or the file ends before its closing
                        // tag, the returned Tcard has no id, summary or portal file.
                        if ("tcard".equals(TAGName)) {
                            tcard.setId(id);
                            tcard.setInfo(info);
                            tcard.setPortalFile(portalFile);
                        }
                        break;
                    default:
                        break;
                }
                type = parser.next();
            }
            return tcard;
        } catch (Exception e) {
            // A Tcard returned after a mid-file error has no portal file attached, because the
            // parts are attached only at the closing tcard tag.
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tcard;
    }

}
