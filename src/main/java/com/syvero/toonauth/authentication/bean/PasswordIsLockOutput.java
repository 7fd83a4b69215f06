package com.syvero.toonauth.authentication.bean;

/**
 * Reply of a call of the deprecated services that nothing in the module makes; no field is read.
 */
public class PasswordIsLockOutput {
}
