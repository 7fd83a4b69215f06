/*
 * Wraps the native AES calls with fixed keys from Keys, adding UTF-8 and URL-safe, unwrapped
 * Base64 conversion for strings. Encryption passes bytes through PreDataTool.preDataIn0,
 * CryptoTool.aesEncryptByteArr and preDataOut0 in that order; decryption mirrors this with
 * preDataIn1, the native decrypt and preDataOut1, using the decrypt key and a null IV at every
 * step.
 */
package com.misarel;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class MisarelCryptoTool {
	static {
		System.loadLibrary("misarel_crypto_tool");
	}
	
	private final static String TAG = "misarel";

	public static String aesEncryptStringWithBase64(String s) {
		try {
			byte[] b_in_s = s.getBytes("UTF-8");
			return Base64.encodeToString(aesEncryptByteArr(b_in_s),
					Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "aesEncryptStringWithBase64 fail.", e);
		}

		// After the encoding exception is logged, an empty string is returned instead of throwing.
		return "";
	}

	public static String aesDecryptStringWithBase64(String base64s) {
		try {
			// Flags match the encoder above; malformed input makes Base64.decode throw
			// IllegalArgumentException, which is not caught here.
			byte[] b_in_s = Base64.decode(base64s, Base64.URL_SAFE | Base64.NO_WRAP);
	
			return new String(aesDecryptByteArr(b_in_s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "aesDecryptStringWithBase64 fail.", e);
		}
		
		return "";
	}
	
	public static byte[] aesEncryptByteArr(byte[] b_in_s) {
		String eKey = Keys.aes_ekey;

		byte[] b_in_rd = PreDataTool.preDataIn0(b_in_s, eKey, null);

		byte[] b_encrypted_rd = CryptoTool.aesEncryptByteArr(b_in_rd, eKey, null);

		byte[] b_out = PreDataTool.preDataOut0(b_encrypted_rd, eKey, null);
		
		return b_out;
	}
	
	public static byte[] aesDecryptByteArr(byte[] b_in_s) {
		String dKey = Keys.aes_dkey;

		byte[] b_in_rd = PreDataTool.preDataIn1(b_in_s, dKey, null);

		byte[] b_decrypt_rd = CryptoTool.aesDecryptByteArr(b_in_rd, dKey, null);

		byte[] b_out = PreDataTool.preDataOut1(b_decrypt_rd, dKey, null);
		
		return b_out;
	}
}
