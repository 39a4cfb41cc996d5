/*
 * Submits a batch withdrawal. process takes the URL from PayConfig or from the inherited
 * fundsSettleBatchUrl, posts the encrypted settle_type, amount, bank_config and batch_no, and
 * reads the reply as MResponse. An error_code reply fills only the error fields. Otherwise check
 * turns data and encryptkey into a map, and only code and message are copied into M1041Response.
 */
package pay.api.merchant.request;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.TreeMap;

import pay.api.comm.PayConfig;
import pay.api.encrypt.Safety;
import pay.api.httpclient.HttpXmlClient;
import pay.api.merchant.interfaces.IMerAction;
import pay.api.merchant.response.M1041Response;
import pay.api.merchant.response.MResponse;

/**
 * 接口码为1041的接口请求类
 * 此接口为个人提供批量提现功能，商户平台以此向商户平台提交提现请求，商户平台接受请求后将提现结果返回给商户平台，返回结果以json格式表示。
 *
 */
public class M1041Request extends Safety implements IMerAction {
	private String settle_type = "";
	private String amount = "";
	private String bank_config = "";
	/**
	 * All four request values default to "", so any left unset are still sent, as empty strings.
	 */
	private String batch_no = "";
	private PayConfig payConfig = null;

	@Override
	public M1041Response process() throws Exception {
		String fundsSettleBatchUrlAc = payConfig == null ? fundsSettleBatchUrl:
			payConfig.getFundsSettleBatchUrl();
		// Checked before encrypt, so a missing URL throws without building or posting the request.
		if (fundsSettleBatchUrlAc == null || fundsSettleBatchUrlAc.equals("")) {
			throw new Exception("使用批量代付接口必须配置fundsSettleBatchUrl");
		}
		M1041Response m1041R = new M1041Response();
		HashMap<String, String> dataMap = encrypt(packaging(), payConfig);
		String str = HttpXmlClient.post(fundsSettleBatchUrlAc, dataMap);
		MResponse rj = JSONObject.parseObject(str, MResponse.class);
		if (str.contains("error_code")) {
			m1041R.setError_code(rj.getError_code());
			m1041R.setError_msg(rj.getError_msg());
			return m1041R;
		}
		TreeMap<String, String> backMap = check(rj.getData(), rj.getEncryptkey(), payConfig);
		m1041R.setCode(backMap.get("code"));
		m1041R.setMessage(backMap.get("message"));
		return m1041R;
	}

	@Override
	public TreeMap<String, Object> packaging() {
		// The TreeMap orders the keys amount, bank_config, batch_no, settle_type. bank_config
		// comes before batch_no because, after "ba", n sorts before t.
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("settle_type", settle_type);
		map.put("amount", amount);
		map.put("bank_config", bank_config);
		map.put("batch_no", batch_no);
		return map;
	}

	public String getBatch_no() {
		return batch_no;
	}

	public void setBatch_no(String batch_no) {
		this.batch_no = batch_no;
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
