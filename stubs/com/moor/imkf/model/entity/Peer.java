/*
 * Stand-in for the customer-service chat SDK (com.moor.imkf): a skill group (peer) that a chat
 * can be opened with.
 */
package com.moor.imkf.model.entity;

import java.io.Serializable;

public class Peer implements Serializable {

    private String id;
    private String name;

    public Peer(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
