/*
 * Empty marker class; instances carry no data, only their type.
 */
package com.syvero.toonauth.authentication.bean;

public class FaceCheckBackEvent {
}
