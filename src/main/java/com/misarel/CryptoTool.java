/*
 * Declares static native AES and SM4 encrypt and decrypt calls, on byte arrays and on Base64
 * strings, backed by the misarel_crypto_tool library that the static block loads on first class
 * initialization.
 */
package com.misarel;

public class CryptoTool {
	static {
		System.loadLibrary("misarel_crypto_tool");
	}

	public static native byte[] aesEncryptByteArr(byte[] in_s, String eKey, byte[] iv);
	
	public static native byte[] aesDecryptByteArr(byte[] in_s, String dKey, byte[] iv);
	
	public static native String aesEncryptStringWithBase64(String s, String eKey, byte[] iv);
	
	public static native String aesDecryptStringWithBase64(String s, String dKey, byte[] iv);
	
	public static native byte[] sm4EncryptByteArr(byte[] in_s, String eKey, byte[] iv);
	
	public static native byte[] sm4DecryptByteArr(byte[] in_s, String dKey, byte[] iv);
	
	public static native String sm4EncryptStringWithBase64(String s, String eKey, byte[] iv);
	
	public static native String sm4DecryptStringWithBase64(String s, String dKey, byte[] iv);
}
