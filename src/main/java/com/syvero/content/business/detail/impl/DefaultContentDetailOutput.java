package com.syvero.content.business.detail.impl;

import com.syvero.content.business.detail.bean.ContentDetailBean;

/**
 * The data of a content detail reply.
 */
public class DefaultContentDetailOutput extends ContentDetailBean {
}
