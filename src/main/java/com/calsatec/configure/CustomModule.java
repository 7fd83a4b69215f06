/*
 * Holds, as a bean, one custom message type number with the class names of its bubble view and its
 * body.
 */
package com.calsatec.configure;

/**
 * One custom message entry of customConfig.xml: its type, the class of its bubble view and its
 * body class.
 */
public class CustomModule {

    /**
     * The message type number this entry is matched on.
     */
    private int type;
    /**
     * Class name of the bubble view, kept as a string.
     */
    private String view;
    private String body;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
