/*
 * Runs each merchant interface against a PayPlatform server over HTTP. A new server starts before
 * each test and stops after it, and merchant() builds a config that points every interface URL at
 * that server's port. Most tests first pay an order through pay(), because the queries, refunds,
 * payouts and balances act on that order. The tests alternate RSA (0) and MD5 (1) merchant
 * configs. Helpers submit the payment form, a refund and a batch payout the way a merchant would.
 */
package pay.api.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pay.api.comm.PayConfig;
import pay.api.encrypt.Safety;
import pay.api.encrypt.SafetyTest;
import pay.api.httpclient.HttpXmlClient;
import pay.api.merchant.notice.Notice1001;
import pay.api.merchant.request.M1020Request;
import pay.api.merchant.request.M1030Request;
import pay.api.merchant.request.M1031Request;
import pay.api.merchant.request.M1032Request;
import pay.api.merchant.request.M1040Request;
import pay.api.merchant.request.M1041Request;
import pay.api.merchant.request.M1050Request;
import pay.api.merchant.request.M1060Request;
import pay.api.merchant.request.M1070Request;
import pay.api.merchant.response.M1020Response;
import pay.api.merchant.response.M1030Response;
import pay.api.merchant.response.M1031Response;
import pay.api.merchant.response.M1032Response;
import pay.api.merchant.response.M1040Response;
import pay.api.merchant.response.M1041Response;
import pay.api.merchant.response.M1050Response;
import pay.api.merchant.response.M1060Response;
import pay.api.merchant.response.M1070Response;
import pay.api.merchant.response.MResponse;
import pay.stub.PayPlatform;

/**
 * 每个接口一个测试：商户的请求经网络到达stubs/中的平台替身，RSA与MD5两种方式都走一遍
 */
public class JobsTest {

	/**
	 * A new instance is built before each test and stopped after it.
	 */
	private PayPlatform platform;

	@Before
	public void startPlatform() throws Exception {
		// The platform's config holds the platform private key and the merchant public key,
		// mirroring merchant(). It is given port 0, and the port actually in use is read back
		// through getPort.
		platform = new PayPlatform(0, SafetyTest.config("0", SafetyTest.PLATFORM_KEYS, SafetyTest.MERCHANT_KEYS));
	}

	@After
	public void stopPlatform() {
		// JUnit runs @After methods even when the test fails, so the server is always stopped.
		platform.stop();
	}

	/**
	 * 商户一方的配置，每个接口各有其地址
	 */
	private PayConfig merchant(String encry) {
		// encry selects the merchant's signing mode: 0 for RSA and 1 for MD5, as the tests use
		// them.
		PayConfig pc = SafetyTest.config(encry, SafetyTest.MERCHANT_KEYS, SafetyTest.PLATFORM_KEYS);
		// Each interface gets a path named after its code on the same host and port.
		String base = "http://127.0.0.1:" + platform.getPort();
		pc.setPayUrl(base + "/pay");
		pc.setOrderQueryUrl(base + "/1020");
		pc.setOrderBackUrl(base + "/1030");
		pc.setReturnOrderQueryUrl(base + "/1031");
		pc.setFundsSettleBatchQueryUrl(base + "/1032");
		pc.setFundsSettleUrl(base + "/1040");
		pc.setFundsSettleBatchUrl(base + "/1041");
		pc.setBillDownloadUrl(base + "/1050");
		pc.setCorrectUrl(base + "/1060");
		pc.setBalanceUrl(base + "/1070");
		return pc;
	}

	/**
	 * 买家浏览器提交支付表单，平台的应答即1001通知
	 */
	private Notice1001 pay(String orderid, String amount, PayConfig pc) throws Exception {
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("orderid", orderid);
		map.put("amount", amount);
		map.put("merrmk", "备注");
		// Passing payUrl as the action URL puts actionurl into the form, and the whole form is
		// then posted the way a browser would submit it.
		HashMap<String, String> form = new Safety().encrypt(map, pc.getPayUrl(), pc);
		// The platform's reply to the payment is itself the signed 1001 notice, so it is verified
		// rather than checked for an error_code.
		MResponse reply = JSONObject.parseObject(HttpXmlClient.post(form.get("actionurl"), form), MResponse.class);
		Notice1001 notice = new Notice1001();
		// The notice must receive the same config before verify so that it decrypts and checks
		// with the merchant's keys.
		notice.setPayConfig(pc);
		notice.verify(reply.getData(), reply.getEncryptkey());
		return notice;
	}

	private M1030Response refund(String orderid, String original, String amount, PayConfig pc) throws Exception {
		M1030Request request = new M1030Request();
		request.setOrderid(orderid);
		// merOrderid names the original payment's merchant orderid, while orderid names the refund
		// itself.
		request.setMerOrderid(original);
		request.setAmount(amount);
		request.setPayConfig(pc);
		return request.process();
	}

	private M1041Response batchPayout(String batchNo, PayConfig pc) throws Exception {
		M1041Request request = new M1041Request();
		request.setBatch_no(batchNo);
		request.setSettle_type("1");
		request.setAmount("50.00");
		// bank_config is a JSON array of payees whose amounts, 20.00 plus 30.00, add up to the
		// batch amount of 50.00.
		request.setBank_config("[{\"account\":\"6222001\",\"amount\":\"20.00\"},{\"account\":\"6222002\",\"amount\":\"30.00\"}]");
		request.setPayConfig(pc);
		return request.process();
	}

	@Test
	public void notice1001() throws Exception {
		Notice1001 notice = pay("A1", "100.00", merchant("0"));
		assertEquals("100.00", notice.getAmount());
		assertEquals("A1", notice.getOrder());
		assertEquals("10001", notice.getMerid());
		assertEquals(Notice1001.tranStatuType.SUCCEED.get(), notice.getStatus());
		assertEquals("备注", notice.getMerrmk());
		assertTrue(notice.getPayorderid().length() > 0);
	}

	@Test
	public void orderQuery1020() throws Exception {
		PayConfig pc = merchant("1");
		Notice1001 notice = pay("A1", "100.00", pc);
		M1020Request request = new M1020Request();
		// This looks the order up by the platform payorderid taken from the notice, not by the
		// merchant orderid.
		request.setPayorderid(notice.getPayorderid());
		request.setPayConfig(pc);
		M1020Response order = request.process();
		assertEquals("A1", order.getOrderid());
		assertEquals("100.00", order.getAmount());
		assertEquals(Notice1001.tranStatuType.SUCCEED.get(), order.getStatus());
		assertEquals("10001", order.getMerchantNo());
	}

	@Test
	public void refund1030() throws Exception {
		PayConfig pc = merchant("0");
		Notice1001 notice = pay("A1", "100.00", pc);
		M1030Response refund = refund("R1", "A1", "30.00", pc);
		assertEquals("R1", refund.getOrderid());
		assertEquals("30.00", refund.getAmount());
		assertEquals(notice.getPayorderid(), refund.getOrigborderid());
		// 100.00 paid minus 30.00 refunded leaves 70.00.
		assertEquals("70.00", refund.getRemain());
	}

	@Test
	public void refundOrPayoutQuery1031() throws Exception {
		PayConfig pc = merchant("1");
		Notice1001 notice = pay("A1", "100.00", pc);
		M1030Response refund = refund("R1", "A1", "30.00", pc);
		M1031Request request = new M1031Request();
		request.setOrderid("R1");
		request.setPayConfig(pc);
		M1031Response found = request.process();
		assertEquals(refund.getPayorderid(), found.getPayorderid());
		assertEquals(notice.getPayorderid(), found.getOrigborderid());
		assertEquals("30.00", found.getAmount());
		assertEquals("1", found.getStatus());
	}

	@Test
	public void batchPayoutQuery1032() throws Exception {
		PayConfig pc = merchant("0");
		pay("A1", "100.00", pc);
		batchPayout("B1", pc);
		M1032Request request = new M1032Request();
		request.setBatch_no("B1");
		request.setPayConfig(pc);
		M1032Response batch = request.process();
		assertEquals("B1", batch.getBatchNo());
		assertEquals("2", batch.getTotalCount());
		assertEquals("50.00", batch.getTotalAmount());
		assertEquals(2, batch.getPayee().size());
		assertEquals("20.00", batch.getPayee().get(0).getAmount());
		// The second payee in bank_config comes back with itemno 2.
		assertEquals("2", batch.getPayee().get(1).getItemno());
	}

	@Test
	public void payout1040() throws Exception {
		PayConfig pc = merchant("1");
		pay("A1", "100.00", pc);
		M1040Request request = new M1040Request();
		request.setAmount("40.00");
		request.setSettle_type("1");
		// For a single payout, bank_config is a bare account number, not the JSON array that 1041
		// takes.
		request.setBank_config("6222001");
		request.setPayConfig(pc);
		// process returns a list of results, and paying one account gives one entry.
		List<M1040Response> list = request.process();
		assertEquals(1, list.size());
		assertEquals("40.00", list.get(0).getAmount());
		assertEquals("6222001", list.get(0).getBank_config());
		assertEquals(M1040Response.tranStatuType.SUCCEED.get(), list.get(0).getStatus());
		assertTrue(list.get(0).getOrder_number().length() > 0);
	}

	@Test
	public void batchPayout1041() throws Exception {
		PayConfig pc = merchant("1");
		pay("A1", "100.00", pc);
		M1041Response batch = batchPayout("B1", pc);
		assertNull(batch.getError_code());
		assertEquals("0000", batch.getCode());
	}

	@Test
	public void bill1050() throws Exception {
		PayConfig pc = merchant("0");
		pay("A1", "100.00", pc);
		pay("A2", "0.50", pc);
		M1050Request request = new M1050Request();
		// The settle date is today in yyyyMMdd form, the day on which both payments were just
		// made.
		request.setSettleDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		request.setPayConfig(pc);
		M1050Response bill = request.process();
		assertEquals("2", bill.getOrder_number());
		// 100.00 plus 0.50 gives 100.50 over 2 orders, listed comma-joined as A1,A2.
		assertEquals("100.50", bill.getOrder_money());
		assertEquals("A1,A2", bill.getMerchant_order_code());
	}

	@Test
	public void correction1060() throws Exception {
		PayConfig pc = merchant("1");
		pay("A1", "100.00", pc);
		M1060Request request = new M1060Request();
		request.setOrderid("A1");
		request.setPayConfig(pc);
		M1060Response corrected = request.process();
		assertEquals("A1", corrected.getOrderid());
		// The test expects status 2 for the corrected order.
		assertEquals("2", corrected.getStatus());
	}

	@Test
	public void balance1070() throws Exception {
		PayConfig pc = merchant("0");
		pay("A1", "100.00", pc);
		refund("R1", "A1", "10.00", pc);
		M1070Request request = new M1070Request();
		request.setPayConfig(pc);
		M1070Response balance = request.process();
		// A 10.00 refund of a 100.00 payment leaves 90.00 available.
		assertEquals("90.00", balance.getAvailableAmount());
		assertEquals("10001", balance.getMerchantNo());
	}

	@Test
	public void setConfigServesRequestsWithoutPayConfig() throws Exception {
		PayConfig pc = merchant("1");
		pay("A1", "100.00", pc);
		// setConfig is called on the class rather than on an instance, and it supplies the config
		// that a request without its own PayConfig uses.
		Safety.setConfig(pc);
		M1020Request request = new M1020Request();
		request.setOrderid("A1");
		// setPayConfig is never called on this request, so the amount can come back only through
		// the config set above.
		assertEquals("100.00", request.process().getAmount());
	}

	@Test
	public void errorReplyFillsOnlyErrorFields() throws Exception {
		M1020Request request = new M1020Request();
		request.setOrderid("unknown");
		request.setPayConfig(merchant("1"));
		M1020Response order = request.process();
		// An unknown orderid yields error 2001 with only the error fields set.
		assertEquals("2001", order.getError_code());
		assertEquals("订单不存在", order.getError_msg());
		assertNull(order.getOrderid());
	}
}
