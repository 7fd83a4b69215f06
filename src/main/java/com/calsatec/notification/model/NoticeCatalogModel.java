package com.calsatec.notification.model;

import com.calsatec.notification.contract.NoticeCatalogContract;

/**
 * @description 账号消息模块M层
 */
public class NoticeCatalogModel implements NoticeCatalogContract.Model {
}
