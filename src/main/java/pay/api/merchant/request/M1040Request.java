/*
 * Requests a single withdrawal. process takes the URL from PayConfig or from the inherited
 * fundsSettleUrl, posts the encrypted settle_type, amount and bank_config, and parses the reply as
 * MResponse. Unlike the other requests it returns a list. The returnData array yields one
 * M1040Response per element, and an error reply yields a one-element list carrying only error_code
 * and error_msg.
 */
package pay.api.merchant.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import pay.api.comm.PayConfig;
import pay.api.encrypt.Safety;
import pay.api.httpclient.HttpXmlClient;
import pay.api.merchant.interfaces.IMerAction;
import pay.api.merchant.response.M1040Response;
import pay.api.merchant.response.MResponse;

/**
 * 接口码为1040的接口请求类
 * 此接口为个人提供单笔提现功能，商户平台以此向商户平台提交提现请求，商户平台接受请求后将提现结果返回给商户平台，返回结果以json格式表示。
 *
 */
public class M1040Request extends Safety implements IMerAction {
	/**
	 * Each value is sent as given under a key of the same name; amount is a String and is neither
	 * parsed nor checked here.
	 */
	private String settle_type = "";
	private String amount = "";
	private String bank_config = "";
	private PayConfig payConfig = null;

	@Override
	public List<M1040Response> process() throws Exception {
		String fundsSettleUrlAc = payConfig == null ? fundsSettleUrl:
			payConfig.getFundsSettleUrl();
		if (fundsSettleUrlAc == null || fundsSettleUrlAc.equals("")) {
			throw new Exception("使用代付接口必须配置fundsSettleUrl");
		}
		List<M1040Response> list = new ArrayList<M1040Response>();
		HashMap<String, String> dataMap = encrypt(packaging(), payConfig);
		String str = HttpXmlClient.post(fundsSettleUrlAc, dataMap);
		MResponse rj = JSONObject.parseObject(str, MResponse.class);
		// Both paths return a list, so callers tell failure apart by the first element's
		// error_code.
		if (str.contains("error_code")) {
			M1040Response m1040R = new M1040Response();
			m1040R.setError_code(rj.getError_code());
			m1040R.setError_msg(rj.getError_msg());
			list.add(m1040R);
			return list;
		}
		TreeMap<String, String> backMap = check(rj.getData(), rj.getEncryptkey(), payConfig);
		// returnData is JSON text inside the map and is parsed again. Three elements, for example,
		// give a three-item list, with six fields read by name for each item.
		JSONArray arr = JSONObject.parseArray(backMap.get("returnData"));
		for (int i = 0; i < arr.size(); i++) {
			M1040Response m1040R = new M1040Response();
			JSONObject obj = arr.getJSONObject(i);
			m1040R.setBank_config(obj.getString("bank_config"));
			m1040R.setAmount(obj.getString("amount"));
			m1040R.setMsg(obj.getString("msg"));
			m1040R.setOrder_number(obj.getString("order_number"));
			m1040R.setSettle_type(obj.getString("settle_type"));
			m1040R.setStatus(obj.getString("status"));
			list.add(m1040R);
		}
		return list;
	}

	@Override
	public TreeMap<String, Object> packaging() {
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("settle_type", settle_type);
		map.put("amount", amount);
		map.put("bank_config", bank_config);
		return map;
	}

	public String getSettle_type() {
		return settle_type;
	}

	public void setSettle_type(String settle_type) {
		this.settle_type = settle_type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBank_config() {
		return bank_config;
	}

	public void setBank_config(String bank_config) {
		this.bank_config = bank_config;
	}

	public PayConfig getPayConfig() {
		return payConfig;
	}

	public void setPayConfig(PayConfig payConfig) {
		this.payConfig = payConfig;
	}
}
