/*
 * Serves a loopback HTTP endpoint whose handler parses the form body, checks the account and
 * signature, then dispatches on the URI path to serve, which answers from in-memory order lists
 * and a running balance; the result is signed and written back as JSON. Payments add to the
 * balance, refunds, reversals and payouts subtract from it, and payouts are refused when the
 * balance is too low. A failure before the signature check replies with error_code 1001 and a
 * later one with 2001, both under HTTP status 200.
 */
package pay.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Consts;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.EntityUtils;

import pay.api.comm.PayConfig;
import pay.api.encrypt.Safety;
import pay.api.merchant.notice.Notice1001;
import pay.api.merchant.response.M1040Response;

/**
 * 支付平台替身（stand-in）：真实的支付平台在此无法取得，本类是供示例与测试使用的本机HTTP服务，不是平台本身。
 * 监听127.0.0.1，对每个表单请求(data, encryptkey, merchantaccount)按请求的方式（encryptkey为"1"时MD5，否则RSA）
 * 用Safety.check验签，再用Safety.encrypt以同一方式签名应答；订单保存在内存中，应答均由订单计算得出。
 * config为平台一方的配置：merchantPrivateKey为平台私钥，publicKey为商户公钥；为null时使用payapi.properties的默认值。
 */
public class PayPlatform extends Safety implements HttpHandler {

	private final PayConfig config;
	private final HttpServer server;
	private final List<TreeMap<String, Object>> paid = new ArrayList<TreeMap<String, Object>>();
	private final List<TreeMap<String, Object>> transfers = new ArrayList<TreeMap<String, Object>>();
	private final Map<String, List<TreeMap<String, Object>>> batches = new HashMap<String, List<TreeMap<String, Object>>>();
	private BigDecimal balance = BigDecimal.ZERO;
	private int sequence = 0;

	public PayPlatform(int port, PayConfig config) throws IOException {
		this.config = config;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static void main(String[] args) throws Exception {
		PayPlatform platform = new PayPlatform(args.length > 0 ? Integer.parseInt(args[0]) : 8089, null);
		System.out.println("支付平台替身已启动: http://127.0.0.1:" + platform.getPort());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = EntityUtils.toString(new InputStreamEntity(exchange.getRequestBody()), Consts.UTF_8);
		for (NameValuePair pair : URLEncodedUtils.parse(body, Consts.UTF_8)) {
			form.put(pair.getName(), pair.getValue());
		}
		String errorCode = "1001";
		String reply;
		try {
			PayConfig pc = modeConfig("1".equals(form.get("encryptkey")));
			if (!pc.getMerchantaccount().equals(form.get("merchantaccount"))) {
				throw new Exception("商户账号不存在");
			}
			TreeMap<String, String> request = check(form.get("data"), form.get("encryptkey"), pc);
			errorCode = "2001";
			reply = JSON.toJSONString(encrypt(serve(exchange.getRequestURI().getPath(), request, pc), pc));
		} catch (Exception e) {
			JSONObject error = new JSONObject();
			error.put("error_code", errorCode);
			error.put("error_msg", e.getMessage());
			reply = error.toJSONString();
		}
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * 平台的密钥与账号，加密方式取请求的方式
	 */
	private PayConfig modeConfig(boolean md5) {
		PayConfig pc = new PayConfig();
		pc.setMerchantaccount(config == null ? merchantaccount : config.getMerchantaccount());
		pc.setMerchantPrivateKey(config == null ? merchantPrivateKey : config.getMerchantPrivateKey());
		pc.setPublicKey(config == null ? publicKey : config.getPublicKey());
		pc.setMd5key(config == null ? md5key : config.getMd5key());
		pc.setEncry(md5 ? "1" : "0");
		return pc;
	}

	private TreeMap<String, Object> serve(String path, TreeMap<String, String> request, PayConfig pc) throws Exception {
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		TreeMap<String, Object> reply = new TreeMap<String, Object>();
		if (path.equals("/pay")) {
			BigDecimal amount = amount(request.get("amount"));
			TreeMap<String, Object> order = newOrder(paid, request.get("orderid"), amount, pc, now);
			order.put("remain", amount.toPlainString());
			balance = balance.add(amount);
			reply.put("amount", order.get("amount"));
			reply.put("payorderid", order.get("payorderid"));
			reply.put("merid", pc.getMerchantaccount());
			reply.put("order", order.get("orderid"));
			reply.put("status", Notice1001.tranStatuType.SUCCEED.get());
			reply.put("merrmk", request.containsKey("merrmk") ? request.get("merrmk") : "");
		} else if (path.equals("/1020")) {
			reply.putAll(find(paid, request));
		} else if (path.equals("/1060")) {
			TreeMap<String, Object> order = paidOrder(request);
			balance = balance.subtract(new BigDecimal((String) order.get("remain")));
			order.put("remain", "0");
			order.put("status", "2");
			order.put("closetime", now);
			reply.putAll(order);
		} else if (path.equals("/1030")) {
			TreeMap<String, String> originalKey = new TreeMap<String, String>();
			originalKey.put("orderid", request.get("merOrderid"));
			TreeMap<String, Object> original = paidOrder(originalKey);
			BigDecimal amount = amount(request.get("amount"));
			BigDecimal remain = new BigDecimal((String) original.get("remain")).subtract(amount);
			if (remain.signum() < 0) {
				throw new Exception("退款金额超过可退金额");
			}
			TreeMap<String, Object> refund = newOrder(transfers, request.get("orderid"), amount, pc, now);
			refund.put("origborderid", original.get("payorderid"));
			refund.put("remain", remain.toPlainString());
			refund.put("respDesc", "退款成功");
			original.put("remain", remain.toPlainString());
			balance = balance.subtract(amount);
			reply.putAll(refund);
		} else if (path.equals("/1040")) {
			BigDecimal amount = amount(request.get("amount"));
			payOut(amount);
			TreeMap<String, Object> payout = newOrder(transfers, null, amount, pc, now);
			payout.put("respDesc", "代付成功");
			JSONObject item = new JSONObject();
			item.put("bank_config", request.get("bank_config"));
			item.put("amount", payout.get("amount"));
			item.put("msg", payout.get("respDesc"));
			item.put("order_number", payout.get("payorderid"));
			item.put("settle_type", request.get("settle_type"));
			item.put("status", M1040Response.tranStatuType.SUCCEED.get());
			JSONArray items = new JSONArray();
			items.add(item);
			reply.put("returnData", items.toJSONString());
		} else if (path.equals("/1041")) {
			String batchNo = request.get("batch_no");
			if (batchNo == null || batchNo.equals("") || batches.containsKey(batchNo)) {
				throw new Exception("批次号为空或重复");
			}
			JSONArray payees = JSON.parseArray(request.get("bank_config"));
			List<BigDecimal> amounts = new ArrayList<BigDecimal>();
			BigDecimal total = BigDecimal.ZERO;
			for (int i = 0; i < payees.size(); i++) {
				amounts.add(amount(payees.getJSONObject(i).getString("amount")));
				total = total.add(amounts.get(i));
			}
			payOut(total);
			List<TreeMap<String, Object>> items = new ArrayList<TreeMap<String, Object>>();
			for (int i = 0; i < amounts.size(); i++) {
				TreeMap<String, Object> item = newOrder(transfers, null, amounts.get(i), pc, now);
				item.put("itemno", String.valueOf(i + 1));
				item.put("respDesc", "代付成功");
				items.add(item);
			}
			batches.put(batchNo, items);
			reply.put("code", "0000");
			reply.put("message", "受理成功");
		} else if (path.equals("/1031")) {
			reply.putAll(find(transfers, request));
		} else if (path.equals("/1032")) {
			List<TreeMap<String, Object>> items = batches.get(request.get("batch_no"));
			if (items == null) {
				throw new Exception("批次不存在");
			}
			BigDecimal total = BigDecimal.ZERO;
			for (TreeMap<String, Object> item : items) {
				total = total.add(new BigDecimal((String) item.get("amount")));
			}
			reply.put("batchNo", request.get("batch_no"));
			reply.put("finished", "1");
			reply.put("totalAmount", total.toPlainString());
			reply.put("totalCount", String.valueOf(items.size()));
			reply.put("payee", JSON.toJSONString(items));
		} else if (path.equals("/1050")) {
			BigDecimal total = BigDecimal.ZERO;
			List<String> orderids = new ArrayList<String>();
			for (TreeMap<String, Object> order : paid) {
				if (Notice1001.tranStatuType.SUCCEED.get().equals(order.get("status"))
						&& ((String) order.get("ordertime")).startsWith(request.get("settleDate"))) {
					total = total.add(new BigDecimal((String) order.get("amount")));
					orderids.add((String) order.get("orderid"));
				}
			}
			reply.put("order_date", request.get("settleDate"));
			reply.put("order_number", String.valueOf(orderids.size()));
			reply.put("order_money", total.toPlainString());
			reply.put("merchant_order_code", String.join(",", orderids));
		} else if (path.equals("/1070")) {
			reply.put("merchantNo", pc.getMerchantaccount());
			reply.put("availableAmount", balance.toPlainString());
			reply.put("totleAmount", balance.toPlainString());
			reply.put("freezeAmount", "0");
			reply.put("unavailableAmount", "0");
		} else {
			throw new Exception("接口不存在");
		}
		return reply;
	}

	/**
	 * 新订单记入list；orderid为null时（代付）不要求商户订单号
	 */
	private TreeMap<String, Object> newOrder(List<TreeMap<String, Object>> list, String orderid, BigDecimal amount,
			PayConfig pc, String now) throws Exception {
		if ("".equals(orderid)) {
			throw new Exception("订单号不能为空");
		}
		for (TreeMap<String, Object> order : list) {
			if (orderid != null && orderid.equals(order.get("orderid"))) {
				throw new Exception("订单号重复");
			}
		}
		TreeMap<String, Object> order = new TreeMap<String, Object>();
		order.put("orderid", orderid);
		order.put("payorderid", now + String.format("%06d", ++sequence));
		order.put("amount", amount.toPlainString());
		order.put("fee", "0");
		order.put("merchantNo", pc.getMerchantaccount());
		order.put("ordertime", now);
		order.put("closetime", now);
		order.put("status", Notice1001.tranStatuType.SUCCEED.get());
		list.add(order);
		return order;
	}

	/**
	 * 未冲正的支付订单
	 */
	private TreeMap<String, Object> paidOrder(TreeMap<String, String> request) throws Exception {
		TreeMap<String, Object> order = find(paid, request);
		if (!Notice1001.tranStatuType.SUCCEED.get().equals(order.get("status"))) {
			throw new Exception("订单已冲正");
		}
		return order;
	}

	private TreeMap<String, Object> find(List<TreeMap<String, Object>> list, TreeMap<String, String> request) throws Exception {
		for (TreeMap<String, Object> order : list) {
			for (String key : new String[] { "orderid", "payorderid" }) {
				String value = request.get(key);
				if (value != null && !value.equals("") && value.equals(order.get(key))) {
					return order;
				}
			}
		}
		throw new Exception("订单不存在");
	}

	private BigDecimal amount(String text) throws Exception {
		BigDecimal amount = text == null || text.equals("") ? BigDecimal.ZERO : new BigDecimal(text);
		if (amount.signum() <= 0) {
			throw new Exception("金额必须大于0");
		}
		return amount;
	}

	private void payOut(BigDecimal amount) throws Exception {
		if (balance.compareTo(amount) < 0) {
			throw new Exception("余额不足");
		}
		balance = balance.subtract(amount);
	}
}
