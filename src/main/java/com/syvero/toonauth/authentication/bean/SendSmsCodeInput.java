package com.syvero.toonauth.authentication.bean;

/**
 * Input of the deprecated send-code call that nothing in the module makes.
 */
public class SendSmsCodeInput extends AbstractBaseAuthInput {
}
