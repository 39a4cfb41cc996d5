/*
 * Encrypts UTF-8 text with AES in ECB mode with PKCS5 padding and Base64-encodes the result, and
 * does the reverse for decryption; each call builds a fresh Cipher through the shared helper.
 */
package pay.api.encrypt;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密：密钥为16位字符串，密文为Base64文本
 *
 */
public class AES {

	private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

	public static String encryptToBase64(String data, String key) throws Exception {
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(encrypted);
	}

	public static String decryptFromBase64(String data, String key) throws Exception {
		byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(data));
		return new String(decrypted, "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// The key's UTF-8 bytes are used as they are, so the key must come to 16, 24 or 32 bytes
		// or init throws.
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return cipher;
	}
}
