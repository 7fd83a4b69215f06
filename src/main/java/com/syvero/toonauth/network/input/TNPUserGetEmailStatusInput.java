package com.syvero.toonauth.network.input;

/**
 * Type of the password model's call that nothing in the module makes; no field is read.
 */
public class TNPUserGetEmailStatusInput {
}
