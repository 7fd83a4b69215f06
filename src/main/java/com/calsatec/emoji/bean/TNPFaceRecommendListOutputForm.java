/*
 * Holds, as a bean, a list of face shop packs.
 */
package com.calsatec.emoji.bean;

import java.util.List;

/**
 * The recommended emoji packs.
 */
public class TNPFaceRecommendListOutputForm {

    /**
     * May be null when nothing has been set.
     */
    private List<TNPFaceShopOutputForm> list;

    public List<TNPFaceShopOutputForm> getList() {
        return list;
    }

    public void setList(List<TNPFaceShopOutputForm> list) {
        this.list = list;
    }
}
