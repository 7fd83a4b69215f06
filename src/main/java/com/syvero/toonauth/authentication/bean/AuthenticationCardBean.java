/*
 * Holds the list of e-card icon entries; each entry carries only an icon string, and nothing in
 * either class sets a field, so getters return null until filled from outside.
 */
package com.syvero.toonauth.authentication.bean;

import java.util.List;

/**
 * 电子卡状态: the icons of the user's e-cards.
 */
public class AuthenticationCardBean {
    private List<EcardIconsInfoListBean> ecardIconsInfoList;

    public List<EcardIconsInfoListBean> getEcardIconsInfoList() {
        return ecardIconsInfoList;
    }

    public static class EcardIconsInfoListBean {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
