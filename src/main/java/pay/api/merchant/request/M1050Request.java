/*
 * Fetches order details for one settleDate. process takes the URL from PayConfig or from the
 * inherited billDownloadUrl, posts the encrypted one-entry map and parses the reply as MResponse.
 * An error reply sets only error_code and error_msg. Otherwise check turns data and encryptkey
 * into a map, and five of its order entries fill M1050Response.
 */
package pay.api.merchant.request;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.TreeMap;

import pay.api.comm.PayConfig;
import pay.api.encrypt.Safety;
import pay.api.httpclient.HttpXmlClient;
import pay.api.merchant.interfaces.IMerAction;
import pay.api.merchant.response.M1050Response;
import pay.api.merchant.response.MResponse;

/**
 * 接口码为1050的接口请求类
 * 此接口提供每天交易订单信息下载功能，返回结果以json格式表示。
 *
 */
public class M1050Request extends Safety implements IMerAction {
	/**
	 * Sent unchanged as text; no date format is checked here, and the default is "".
	 */
	private String settleDate = "";
	private PayConfig payConfig = null;
	
	@Override
	public M1050Response process() throws Exception {
		String billDownloadUrlAc = payConfig == null ? billDownloadUrl:
			payConfig.getBillDownloadUrl();
		if (billDownloadUrlAc == null || billDownloadUrlAc.equals("")) {
			throw new Exception("使用对账单下载接口必须配置billDownloadUrl");
		}
		M1050Response m1050 = new M1050Response();
		HashMap<String, String> dataMap = encrypt(packaging(), payConfig);
		String str = HttpXmlClient.post(billDownloadUrlAc, dataMap);
		MResponse rj = JSONObject.parseObject(str, MResponse.class);
		// A substring test on the raw body: any reply text containing error_code returns early and
		// skips check.
		if (str.contains("error_code")) {
			m1050.setError_code(rj.getError_code());
			m1050.setError_msg(rj.getError_msg());
			return m1050;
		}
		// Any key absent from the map leaves the matching response field null.
		TreeMap<String, String> backMap = check(rj.getData(), rj.getEncryptkey(), payConfig);
		m1050.setMerchant_order_code(backMap.get("merchant_order_code"));
		m1050.setOrder_date(backMap.get("order_date"));
		m1050.setOrder_money(backMap.get("order_money"));
		m1050.setOrder_number(backMap.get("order_number"));
		m1050.setOrder_type(backMap.get("order_type"));
		return m1050;
	}
	
	@Override
	public TreeMap<String, Object> packaging() {
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("settleDate", settleDate);
		return map;
	}
	
	public String getSettleDate() {
		return settleDate;
	}

	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	public PayConfig getPayConfig() {
		return payConfig;
	}

	public void setPayConfig(PayConfig payConfig) {
		this.payConfig = payConfig;
	}
}
