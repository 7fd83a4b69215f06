/*
 * Serializable role entry that pairs a role value with a display title. MyAllRoleBean holds a list
 * of these, and both fields are null until set.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class RoleBean implements Serializable {
    private String role;
    private String title;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
