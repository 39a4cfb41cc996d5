/*
 * Builds and checks signatures over one canonical string of key=value pairs sorted by key, joined
 * by &, with sign and null values left out. handleRSA and handleMD5 sign a map. checkMD5Sign and
 * checkDecryptAndSign parse incoming JSON, remove sign, and then recompute it or verify it over
 * the remaining fields; they return those fields, or null on a mismatch. The RSA check first
 * recovers the AES key with the private key and decrypts data before it verifies the signature.
 */
package pay.api.encrypt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 签名与验签工具类：签名内容为按key排序的"key=value"，以"&"相连，不含sign本身
 *
 */
public class EncryUtil {

	/**
	 * 用商户私钥生成RSA签名
	 */
	public static String handleRSA(Map<String, ?> map, String privateKey) throws Exception {
		return RSA.sign(getSignContent(map), privateKey);
	}

	/**
	 * 用md5key生成MD5签名
	 */
	public static String handleMD5(Map<String, ?> map, String md5key) throws Exception {
		// The MD5 input is the canonical string with md5key appended. For example,
		// amount=1&orderid=A1 followed by the key is hashed to 32 lowercase hex digits.
		return md5(getSignContent(map) + md5key);
	}

	/**
	 * 验证MD5签名：data为URL编码的json字符串。签名不符或缺失时返回null
	 */
	public static TreeMap<String, String> checkMD5Sign(String data, String md5key) throws Exception {
		TreeMap<String, String> map = parse(URLDecoder.decode(data, "UTF-8"));
		// sign is removed before recomputing so that it never enters its own signature, and the
		// returned map no longer holds it.
		String sign = map.remove("sign");
		if (sign == null || !sign.equals(handleMD5(map, md5key))) {
			return null;
		}
		return map;
	}

	/**
	 * 用私钥解出AES密钥，解密data并用公钥验证RSA签名。签名不符或缺失时返回null
	 */
	public static TreeMap<String, String> checkDecryptAndSign(String data, String encryptkey, String publicKey,
			String privateKey) throws Exception {
		String aesKey = RSA.decrypt(encryptkey, privateKey);
		TreeMap<String, String> map = parse(AES.decryptFromBase64(data, aesKey));
		String sign = map.remove("sign");
		if (sign == null || !RSA.verify(getSignContent(map), sign, publicKey)) {
			return null;
		}
		return map;
	}

	private static TreeMap<String, String> parse(String json) {
		return JSON.parseObject(json, new TypeReference<TreeMap<String, String>>() {
		});
	}

	/**
	 * null值不参与签名，与json序列化时略去null一致
	 */
	private static String getSignContent(Map<String, ?> map) {
		StringBuilder sb = new StringBuilder();
		// Copying into a TreeMap sorts by key whatever map type the caller passes, so the signing
		// side and the checking side build the same string.
		for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(map).entrySet()) {
			if (entry.getKey().equals("sign") || entry.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return sb.toString();
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff turns negative bytes into values from 0 to 255, so each byte
			// prints as exactly two hex digits.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
