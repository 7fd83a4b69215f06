package com.calsatec.common.base.bean;

import com.syvero.tnetwork.response.MetaBean;

/**
 * The meta part of a TMail response: its "code" (0 is success) and "message".
 */
public class TmailMetaBean extends MetaBean {
}
