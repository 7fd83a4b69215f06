/*
 * parseContent builds the text in a fixed order: it formats the arguments, indents JSON or XML
 * when both the log type and its flag ask for it, appends the stack trace, and then wraps
 * everything in the border. Because the border comes last, the trace and every indented line get
 * the left border too. A formatting failure never throws; the text is kept as given.
 */
package com.syvero.tlog;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Turns what TLog is given into the text it prints: the format applied to the arguments, JSON
 * and XML indented when asked, the throwable's stack trace, and an optional border.
 */
class LogParser {

    private static final int JSON_INDENT = 4;
    private static final String TOP_BORDER = "╔════════════════════════════════════════════════════════════";
    private static final String LEFT_BORDER = "║ ";
    private static final String BOTTOM_BORDER = "╚════════════════════════════════════════════════════════════";

    static String parseContent(int logType, Object object, String format, Throwable throwable,
                               boolean isBorder, boolean isJsonFormat, boolean isXMLFormat) {
        String content;
        if (format != null) {
            // An Object[] is spread into the format's arguments, and anything else becomes the
            // only argument: e.g. format "%s=%d" with {"a", 1} gives "a=1".
            Object[] args = object instanceof Object[] ? (Object[]) object : new Object[]{object};
            // With no arguments the format is returned as written, so its % signs are left
            // untouched.
            content = args.length == 0 ? format : String.format(format, args);
        } else if (object instanceof Object[]) {
            // Without a format, an array prints its elements, e.g. "[a, 1]", and a null object
            // prints "null".
            content = Arrays.toString((Object[]) object);
        } else {
            content = String.valueOf(object);
        }
        if (logType == ILogConfig.JSON && isJsonFormat) {
            content = formatJson(content);
        } else if (logType == ILogConfig.XML && isXMLFormat) {
            content = formatXml(content);
        }
        if (throwable != null) {
            content = content + "\n" + Log.getStackTraceString(throwable);
        }
        return isBorder ? border(content) : content;
    }

    /**
     * Indented JSON; text that is not a JSON object or array stays as it is.
     */
    private static String formatJson(String json) {
        try {
            // Trimmed only to detect the opening bracket; when the text is not JSON, the untrimmed
            // original is returned.
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(JSON_INDENT);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // not JSON: printed as given
        }
        return json;
    }

    /**
     * Indented XML; text that does not parse stays as it is.
     */
    private static String formatXml(String xml) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Sets an indent of 2 spaces through the transformer's vendor output property; this is
            // separate from the 4 used for JSON.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            return xml;
        }
    }

    private static String border(String content) {
        StringBuilder sb = new StringBuilder(TOP_BORDER).append('\n');
        // Splitting drops trailing empty lines, so content ending in newlines gets no empty
        // bordered rows.
        for (String line : content.split("\n")) {
            sb.append(LEFT_BORDER).append(line).append('\n');
        }
        return sb.append(BOTTOM_BORDER).toString();
    }
}
