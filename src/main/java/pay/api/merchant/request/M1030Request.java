/*
 * Sends the refund request described in the class comment. process takes the URL from PayConfig or
 * from the inherited orderBackUrl, encrypts the four-entry map from packaging, posts it and reads
 * the JSON reply as MResponse. An error reply returns an M1030Response with just error_code and
 * error_msg. Otherwise check turns data and encryptkey into a map, and eight of its entries fill
 * the response.
 */
package pay.api.merchant.request;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.TreeMap;

import pay.api.comm.PayConfig;
import pay.api.encrypt.Safety;
import pay.api.httpclient.HttpXmlClient;
import pay.api.merchant.interfaces.IMerAction;
import pay.api.merchant.response.M1030Response;
import pay.api.merchant.response.MResponse;

/**
 * 接口码为1030的接口请求类
 * 此接口提供交易信息的退款功能，商户平台以此向商户平台提交退款请求，商户平台接受请求后将退款结果返回给商户平台，返回结果以json格式表示。
 *
 */
public class M1030Request extends Safety implements IMerAction {
	/**
	 * All four request values default to "", so unset ones are sent as empty strings.
	 */
	private String orderid = "";
	private String merOrderid = "";
	private String merOutOrderid = "";
	private String amount = "";
	private PayConfig payConfig = null;
	
	@Override
	public M1030Response process() throws Exception {
		String orderBackUrlAc = payConfig == null ? orderBackUrl:
			payConfig.getOrderBackUrl();
		if (orderBackUrlAc == null || orderBackUrlAc.equals("")) {
			throw new Exception("使用订单退款接口必须配置orderBackUrl");
		}
		M1030Response m1030R = new M1030Response();
		// packaging builds a new map on each call, so setters used before process take effect.
		// payConfig may be null here and is passed on as is.
		HashMap<String, String> dataMap = encrypt(packaging(), payConfig);
		String str = HttpXmlClient.post(orderBackUrlAc, dataMap);
		MResponse rj = JSONObject.parseObject(str, MResponse.class);
		if (str.contains("error_code")) {
			m1030R.setError_code(rj.getError_code());
			m1030R.setError_msg(rj.getError_msg());
			return m1030R;
		}
		TreeMap<String, String> backMap = check(rj.getData(), rj.getEncryptkey(), payConfig);
		m1030R.setAmount(backMap.get("amount"));
		m1030R.setPayorderid(backMap.get("payorderid"));
		m1030R.setFee(backMap.get("fee"));
		m1030R.setMerchantNo(backMap.get("merchantNo"));
		m1030R.setOrderid(backMap.get("orderid"));
		m1030R.setOrdertime(backMap.get("ordertime"));
		m1030R.setOrigborderid(backMap.get("origborderid"));
		m1030R.setRemain(backMap.get("remain"));
		return m1030R;
	}
	
	@Override
	public TreeMap<String, Object> packaging() {
		// The TreeMap keeps keys in natural String order: amount, merOrderid, merOutOrderid,
		// orderid. merOrderid comes before merOutOrderid because, after "merO", r sorts before u.
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("orderid", orderid);
		map.put("merOrderid", merOrderid);
		map.put("merOutOrderid", merOutOrderid);
		map.put("amount", amount);
		return map;
	}
	
	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getMerOrderid() {
		return merOrderid;
	}

	public void setMerOrderid(String merOrderid) {
		this.merOrderid = merOrderid;
	}

	public String getMerOutOrderid() {
		return merOutOrderid;
	}

	public void setMerOutOrderid(String merOutOrderid) {
		this.merOutOrderid = merOutOrderid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public PayConfig getPayConfig() {
		return payConfig;
	}

	public void setPayConfig(PayConfig payConfig) {
		this.payConfig = payConfig;
	}
}
