package com.syvero.toonauth.network.output;

/**
 * Type of the send-code model's call that nothing in the module makes; no field is read.
 */
public class TNPUserSendVCodeBeforeLoginOutput {
}
