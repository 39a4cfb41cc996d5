/*
 * Wraps the JDK's RSA cipher and SHA256withRSA signature around Base64 text. encrypt and verify
 * take an X.509 public key, and decrypt and sign take a PKCS#8 private key; the key is parsed from
 * Base64 on every call. EncryUtil uses decrypt to recover the AES key and verify to check the
 * other side's signature.
 */
package pay.api.encrypt;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA加解密与签名：公钥为X.509编码、私钥为PKCS#8编码的Base64文本
 *
 */
public class RSA {

	private static final String ALGORITHM = "RSA/ECB/PKCS1Padding";

	private static final String SIGN_ALGORITHM = "SHA256withRSA";

	/**
	 * 用公钥加密，返回Base64密文
	 */
	public static String encrypt(String data, String publicKey) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
		// With PKCS1 padding the plaintext may be at most the key size in bytes minus 11, for
		// example 117 bytes for a 1024-bit key.
		return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes("UTF-8")));
	}

	/**
	 * 用私钥解密Base64密文
	 */
	public static String decrypt(String data, String privateKey) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(privateKey));
		return new String(cipher.doFinal(Base64.getDecoder().decode(data)), "UTF-8");
	}

	/**
	 * 用私钥签名，返回Base64签名
	 */
	public static String sign(String content, String privateKey) throws Exception {
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initSign(getPrivateKey(privateKey));
		signature.update(content.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(signature.sign());
	}

	/**
	 * 用公钥验证签名
	 */
	public static boolean verify(String content, String sign, String publicKey) throws Exception {
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initVerify(getPublicKey(publicKey));
		signature.update(content.getBytes("UTF-8"));
		// A sign value that is not valid Base64 makes the decoder throw IllegalArgumentException
		// instead of returning false.
		return signature.verify(Base64.getDecoder().decode(sign));
	}

	private static PublicKey getPublicKey(String key) throws Exception {
		// A malformed key string fails here with an exception from the Base64 decoder or from
		// KeyFactory.
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
	}

	private static PrivateKey getPrivateKey(String key) throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
	}
}
