/*
 * Runs one payment end to end with the defaults from the payapi resource bundle. It builds an
 * order map, has Safety turn it into a signed form posted to payUrl, and parses the reply as an
 * MResponse. It then verifies that reply as a 1001 notice, queries the same order through
 * M1020Request and prints the balance from M1070Request. The query has to come after the payment
 * because it looks up the orderid that the payment just created.
 */
package pay.example;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.TreeMap;

import pay.api.encrypt.Safety;
import pay.api.httpclient.HttpXmlClient;
import pay.api.merchant.notice.Notice1001;
import pay.api.merchant.request.M1020Request;
import pay.api.merchant.request.M1070Request;
import pay.api.merchant.response.M1020Response;
import pay.api.merchant.response.MResponse;

/**
 * 示例：以payapi.properties的默认配置，对运行中的平台（或stubs/中的替身）支付一笔订单，
 * 验证1001支付通知，查询订单并打印余额。
 */
public class PayExample {

	public static void main(String[] args) throws Exception {
		// The orderid is E followed by the millisecond clock, so each run pays and then queries
		// its own order instead of an earlier one.
		String orderid = "E" + System.currentTimeMillis();
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("orderid", orderid);
		map.put("amount", "100.00");
		map.put("merrmk", "example");
		// 给买家浏览器提交的支付表单：data, encryptkey, actionurl, merchantaccount
		HashMap<String, String> form = new Safety().encrypt(map, ResourceBundle.getBundle("payapi").getString("payUrl"), null);
		MResponse reply = JSONObject.parseObject(HttpXmlClient.post(form.get("actionurl"), form), MResponse.class);
		// A non-null error_code means the reply carries only the error fields and no data or
		// encryptkey, so the method returns before verification.
		if (reply.getError_code() != null) {
			System.out.println("支付失败: " + reply.getError_code() + " " + reply.getError_msg());
			return;
		}

		Notice1001 notice = new Notice1001();
		notice.verify(reply.getData(), reply.getEncryptkey());
		System.out.println("支付通知: order=" + notice.getOrder() + " payorderid=" + notice.getPayorderid()
				+ " amount=" + notice.getAmount() + " status=" + notice.getStatus());

		M1020Request query = new M1020Request();
		query.setOrderid(orderid);
		M1020Response order = query.process();
		System.out.println("订单查询: orderid=" + order.getOrderid() + " status=" + order.getStatus()
				+ " amount=" + order.getAmount());

		System.out.println("可用余额: " + new M1070Request().process().getAvailableAmount());
	}
}
