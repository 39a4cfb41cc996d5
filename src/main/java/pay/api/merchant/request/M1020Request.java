/*
 * Queries one order. process takes the URL from PayConfig when one is set, otherwise from the
 * inherited orderQueryUrl. It encrypts the map built by packaging, posts it and parses the JSON
 * reply as MResponse. A reply carrying error_code fills only the error fields; any other reply
 * goes through check, and seven map entries are copied into an M1020Response.
 */
package pay.api.merchant.request;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.TreeMap;

import pay.api.comm.PayConfig;
import pay.api.encrypt.Safety;
import pay.api.httpclient.HttpXmlClient;
import pay.api.merchant.interfaces.IMerAction;
import pay.api.merchant.response.M1020Response;
import pay.api.merchant.response.MResponse;

/**
 * 接口码为1020的接口请求类
 * 此接口提供交易信息的查询功能，商户平台以此向商户平台提交定单查询请求，商户平台接受请求后将查询结果返回给商户平台，返回结果以json格式表示。
 *
 */
public class M1020Request extends Safety implements IMerAction {
	/**
	 * Both ids default to "", so an unset id is still sent, as an empty value, rather than left
	 * out.
	 */
	private String payorderid = "";
	private String orderid = "";
	private PayConfig payConfig = null;
	
	@Override
	public M1020Response process() throws Exception {
		String orderQueryUrlAc = payConfig == null ? orderQueryUrl:
			payConfig.getOrderQueryUrl();
		// Throws before any network call when the chosen URL is null or empty.
		if (orderQueryUrlAc == null || orderQueryUrlAc.equals("")) {
			throw new Exception("使用订单查询接口必须配置orderQueryUrl");
		}
		M1020Response m1020R = new M1020Response();
		HashMap<String, String> dataMap = encrypt(packaging(), payConfig);
		String str = HttpXmlClient.post(orderQueryUrlAc, dataMap);
		MResponse rj = JSONObject.parseObject(str, MResponse.class);
		// The test is a substring match on the raw body, so any reply mentioning error_code takes
		// this branch. The returned object then has only error_code and error_msg set.
		if (str.contains("error_code")) {
			m1020R.setError_code(rj.getError_code());
			m1020R.setError_msg(rj.getError_msg());
			return m1020R;
		}
		TreeMap<String, String> backMap = check(rj.getData(), rj.getEncryptkey(), payConfig);
		m1020R.setAmount(backMap.get("amount"));
		m1020R.setPayorderid(backMap.get("payorderid"));
		m1020R.setClosetime(backMap.get("closetime"));
		m1020R.setMerchantNo(backMap.get("merchantNo"));
		m1020R.setOrderid(backMap.get("orderid"));
		m1020R.setOrdertime(backMap.get("ordertime"));
		m1020R.setStatus(backMap.get("status"));
		return m1020R;
	}
	
	@Override
	public TreeMap<String, Object> packaging() {
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("orderid", orderid);
		map.put("payorderid", payorderid);
		return map;
	}
	
	public String getPayorderid() {
		return payorderid;
	}

	public void setPayorderid(String payorderid) {
		this.payorderid = payorderid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public PayConfig getPayConfig() {
		return payConfig;
	}

	public void setPayConfig(PayConfig payConfig) {
		this.payConfig = payConfig;
	}
}
