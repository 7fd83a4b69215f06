/*
 * Empty entry point; running main does nothing.
 */
package com.syvero.content.business.editor;

public class EditorTest {

	public static void main(String[] args) {
	}
}
