/*
 * Maps each kind of body element to the type text the server uses.
 */
package com.syvero.content.business.bean.meida;

/**
 * The kinds of a content's body elements, by the "type" text the server gives them.
 */
public enum MediaType {
    /**
     * There is no lookup from text to constant; callers compare getTypeString() themselves, for
     * example "video" to VIDEO.
     */
    TEXT("text"), IMAGE("image"), MAP("map"), VIDEO("video"), AUDIO("audio");

    private final String typeString;

    MediaType(String typeString) {
        this.typeString = typeString;
    }

    public String getTypeString() {
        return typeString;
    }
}
