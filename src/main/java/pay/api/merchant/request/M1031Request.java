/*
 * Looks up a submitted payout or refund order. process takes the URL from PayConfig or from the
 * inherited returnOrderQueryUrl, posts the encrypted orderid and payorderid, and parses the JSON
 * reply as MResponse. An error reply fills only the error fields of M1031Response. Otherwise check
 * turns data and encryptkey into a map, and ten of its entries, including status and respDesc, are
 * copied across.
 */
package pay.api.merchant.request;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.TreeMap;

import pay.api.comm.PayConfig;
import pay.api.encrypt.Safety;
import pay.api.httpclient.HttpXmlClient;
import pay.api.merchant.interfaces.IMerAction;
import pay.api.merchant.response.M1031Response;
import pay.api.merchant.response.MResponse;

/**
 * 接口码为1031的接口请求类
 * 此接口提供已提交的代付或者退款订单的查询功能，获取订单的状态以及结果信息。
 *
 */
public class M1031Request extends Safety implements IMerAction {
	private String orderid = "";
	private String payorderid = "";
	private PayConfig payConfig = null;

	@Override
	public M1031Response process() throws Exception {
		String returnOrderQueryUrlAc = payConfig == null ? returnOrderQueryUrl:
			payConfig.getReturnOrderQueryUrl();
		// Throws before encrypting or posting when the chosen URL is null or empty.
		if (returnOrderQueryUrlAc == null || returnOrderQueryUrlAc.equals("")) {
			throw new Exception("使用代付|退款订单查询接口必须配置returnOrderQueryUrl");
		}
		M1031Response m1031R = new M1031Response();
		HashMap<String, String> dataMap = encrypt(packaging(), payConfig);
		String str = HttpXmlClient.post(returnOrderQueryUrlAc, dataMap);
		MResponse rj = JSONObject.parseObject(str, MResponse.class);
		// Chosen by a substring test on the raw body, not by a parsed field. In this branch check
		// is skipped and the business fields stay unset.
		if (str.contains("error_code")) {
			m1031R.setError_code(rj.getError_code());
			m1031R.setError_msg(rj.getError_msg());
			return m1031R;
		}
		// Any key missing from the map leaves the matching response field null.
		TreeMap<String, String> backMap = check(rj.getData(), rj.getEncryptkey(), payConfig);
		m1031R.setOrderid(backMap.get("orderid"));
		m1031R.setMerchantNo(backMap.get("merchantNo"));
		m1031R.setPayorderid(backMap.get("payorderid"));
		m1031R.setAmount(backMap.get("amount"));
		m1031R.setFee(backMap.get("fee"));
		m1031R.setOrigborderid(backMap.get("origborderid"));
		m1031R.setOrdertime(backMap.get("ordertime"));
		m1031R.setClosetime(backMap.get("closetime"));
		m1031R.setStatus(backMap.get("status"));
		m1031R.setRespDesc(backMap.get("respDesc"));
		return m1031R;
	}

	@Override
	public TreeMap<String, Object> packaging() {
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("orderid", orderid);
		map.put("payorderid", payorderid);
		return map;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPayorderid() {
		return payorderid;
	}

	public void setPayorderid(String payorderid) {
		this.payorderid = payorderid;
	}

	public PayConfig getPayConfig() {
		return payConfig;
	}

	public void setPayConfig(PayConfig payConfig) {
		this.payConfig = payConfig;
	}
}
