/*
 * Builds random strings of the requested length from 62 letters and digits, drawing each character
 * on its own from one shared SecureRandom.
 */
package pay.api.comm;

import java.security.SecureRandom;

/**
 * 随机字符串工具类
 *
 */
public class RandomUtil {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 生成length位由字母和数字组成的随机字符串
	 */
	public static String getRandom(int length) {
		StringBuilder sb = new StringBuilder(length);
		// A length of zero gives an empty string, and a negative length throws from the
		// StringBuilder constructor.
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
