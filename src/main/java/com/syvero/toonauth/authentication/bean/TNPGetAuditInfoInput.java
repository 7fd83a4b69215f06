/*
 * Audit-info request input whose only field is the inherited person token.
 */
package com.syvero.toonauth.authentication.bean;

public class TNPGetAuditInfoInput extends AbstractBaseAuthInput{

}
