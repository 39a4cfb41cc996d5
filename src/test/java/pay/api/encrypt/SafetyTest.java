/*
 * Tests Safety's signing and encryption by playing both sides in one JVM. Each side gets a
 * PayConfig with its own private key and the other side's public key; the merchant encrypts an
 * order and the platform checks it. Two fresh 1024-bit RSA key pairs are generated when the class
 * loads and are shared with JobsTest through public fields. The tests cover the payapi defaults,
 * MD5 and RSA round trips, tampered or wrongly signed data, empty input and a request with no URL
 * configured.
 */
package pay.api.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.TreeMap;

import org.junit.Test;

import pay.api.comm.PayConfig;
import pay.api.merchant.request.M1020Request;

/**
 * 签名加密与验签的规则：商户一方encrypt，平台一方check
 */
public class SafetyTest {

	/**
	 * These pairs are generated anew at each class load, so no key text is kept in the sources.
	 */
	public static final KeyPair MERCHANT_KEYS = keyPair();
	public static final KeyPair PLATFORM_KEYS = keyPair();

	static KeyPair keyPair() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			return generator.generateKeyPair();
		} catch (Exception e) {
			// Wrapping the checked exception in an unchecked one lets the static field
			// initializers call this method.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 一方的配置：自己的私钥，对方的公钥
	 */
	public static PayConfig config(String encry, KeyPair own, KeyPair other) {
		PayConfig pc = new PayConfig();
		pc.setEncry(encry);
		// Both sides use merchant account 10001 and the same md5key, so an MD5 signature made by
		// one side matches on the other.
		pc.setMerchantaccount("10001");
		pc.setMd5key("test-md5key");
		// The keys are Base64 of their standard PKCS#8 and X.509 encodings, which is the form RSA
		// parses back.
		pc.setMerchantPrivateKey(Base64.getEncoder().encodeToString(own.getPrivate().getEncoded()));
		pc.setPublicKey(Base64.getEncoder().encodeToString(other.getPublic().getEncoded()));
		return pc;
	}

	private static TreeMap<String, Object> order() {
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("orderid", "A1");
		map.put("amount", "12.50");
		// merrmk holds a space, & and =, which act as separators in the signed string and in form
		// encoding, so the round trips show that these characters survive unchanged.
		map.put("merrmk", "备注 & =");
		return map;
	}

	private static void assertRefused(String message, String data, String encryptkey, PayConfig pc) {
		try {
			new Safety().check(data, encryptkey, pc);
			// fail throws an AssertionError, which is an Error and not an Exception, so it escapes
			// the catch below and fails the test.
			fail("check accepted " + data);
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void defaultsFromPayapiProperties() throws Exception {
		// A null config makes encrypt fall back to payapi.properties. The test expects MD5 mode
		// there, because encryptkey comes back as 1.
		HashMap<String, String> sent = new Safety().encrypt(order(), null);
		assertEquals(ResourceBundle.getBundle("payapi").getString("merchantAccount"), sent.get("merchantaccount"));
		assertEquals("1", sent.get("encryptkey"));
		// check with a null config also reads the defaults, so this round trip is signed and
		// checked from the same properties file.
		assertEquals("A1", new Safety().check(sent.get("data"), "1", null).get("orderid"));
	}

	@Test
	public void md5RoundTrip() throws Exception {
		HashMap<String, String> sent = new Safety().encrypt(order(), config("1", MERCHANT_KEYS, PLATFORM_KEYS));
		assertEquals("1", sent.get("encryptkey"));
		assertEquals("10001", sent.get("merchantaccount"));
		// Without an action URL, the form gets no actionurl key.
		assertFalse(sent.containsKey("actionurl"));
		// The checking side swaps the key pairs, playing the platform.
		TreeMap<String, String> got = new Safety().check(sent.get("data"), "1", config("1", PLATFORM_KEYS, MERCHANT_KEYS));
		assertEquals("12.50", got.get("amount"));
		assertEquals("备注 & =", got.get("merrmk"));
		// Getting the same key set back shows that sign was stripped and that no field was added
		// or dropped.
		assertEquals(order().keySet(), got.keySet());
	}

	@Test
	public void rsaRoundTripWithActionUrl() throws Exception {
		HashMap<String, String> sent = new Safety().encrypt(order(), "http://127.0.0.1/pay", config("0", MERCHANT_KEYS, PLATFORM_KEYS));
		assertEquals("http://127.0.0.1/pay", sent.get("actionurl"));
		// Under RSA the data is ciphertext, so no field name appears in it as plain text.
		assertFalse(sent.get("data").contains("orderid"));
		TreeMap<String, String> got = new Safety().check(sent.get("data"), sent.get("encryptkey"), config("0", PLATFORM_KEYS, MERCHANT_KEYS));
		assertEquals("A1", got.get("orderid"));
		assertEquals("备注 & =", got.get("merrmk"));
	}

	@Test
	public void changedPayloadOrForeignSignFails() throws Exception {
		String data = new Safety().encrypt(order(), config("1", MERCHANT_KEYS, PLATFORM_KEYS)).get("data");
		// In MD5 mode the amount is readable in data, so a text replace changes the payload
		// without re-signing it.
		assertTrue(data.contains("12.50"));
		assertRefused("验签失败！", data.replace("12.50", "92.50"), "1", config("1", PLATFORM_KEYS, MERCHANT_KEYS));
		// RSA signed with a key that the platform doesn't hold as the merchant's
		HashMap<String, String> rsa = new Safety().encrypt(order(), config("0", keyPair(), PLATFORM_KEYS));
		assertRefused("验签失败！", rsa.get("data"), rsa.get("encryptkey"), config("0", PLATFORM_KEYS, MERCHANT_KEYS));
	}

	@Test
	public void md5PayloadRefusedByRsaConfig() throws Exception {
		String data = new Safety().encrypt(order(), config("1", MERCHANT_KEYS, PLATFORM_KEYS)).get("data");
		// MD5-signed data passed to an RSA-configured check is refused with the same signature
		// message.
		assertRefused("验签失败！", data, "1", config("0", PLATFORM_KEYS, MERCHANT_KEYS));
	}

	@Test
	public void emptyDataOrEncryptkeyRefused() {
		PayConfig pc = config("1", PLATFORM_KEYS, MERCHANT_KEYS);
		// Each empty input gets its own message: an empty data string first, then a null
		// encryptkey.
		assertRefused("data不能为空!", "", "1", pc);
		assertRefused("encryptkey不能为空!", "x", null, pc);
	}

	@Test
	public void requestWithoutUrlThrowsBeforeSending() {
		M1020Request request = new M1020Request();
		request.setPayConfig(config("1", MERCHANT_KEYS, PLATFORM_KEYS));
		try {
			// process must throw before any network call, because the config sets no
			// orderQueryUrl.
			request.process();
			fail("no URL, yet process went on");
		} catch (Exception e) {
			assertEquals("使用订单查询接口必须配置orderQueryUrl", e.getMessage());
		}
	}
}
