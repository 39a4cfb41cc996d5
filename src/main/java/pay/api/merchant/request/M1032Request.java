/*
 * Queries a payout or refund batch by batch_no. process takes the URL from PayConfig or from the
 * inherited fundsSettleBatchQueryUrl, posts the encrypted request and parses the reply as
 * MResponse. After an error_code reply only the error fields are set. Otherwise check yields a
 * map: the batch totals are copied directly, and the payee entry is a JSON array that becomes a
 * list of M1032SubResponse items.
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
import pay.api.merchant.response.M1032Response;
import pay.api.merchant.response.M1032SubResponse;
import pay.api.merchant.response.MResponse;

/**
 * 接口码为1032的接口请求类
 * 此接口提供批量代付/退款订单批次信息的查询功能，返回结果以json格式表示。
 *
 */
public class M1032Request extends Safety implements IMerAction {
	private String batch_no = "";
	private PayConfig payConfig = null;

	@Override
	public M1032Response process() throws Exception {
		String fundsSettleBatchQueryUrlAc = payConfig == null ? fundsSettleBatchQueryUrl:
			payConfig.getFundsSettleBatchQueryUrl();
		if (fundsSettleBatchQueryUrlAc == null || fundsSettleBatchQueryUrlAc.equals("")) {
			throw new Exception("使用批量代付查询接口必须配置fundsSettleBatchQueryUrl");
		}
		M1032Response m1032R = new M1032Response();
		HashMap<String, String> dataMap = encrypt(packaging(), payConfig);
		String str = HttpXmlClient.post(fundsSettleBatchQueryUrlAc, dataMap);
		MResponse rj = JSONObject.parseObject(str, MResponse.class);
		if (str.contains("error_code")) {
			m1032R.setError_code(rj.getError_code());
			m1032R.setError_msg(rj.getError_msg());
			return m1032R;
		}
		TreeMap<String, String> backMap = check(rj.getData(), rj.getEncryptkey(), payConfig);
		m1032R.setBatchNo(backMap.get("batchNo"));
		m1032R.setFinished(backMap.get("finished"));
		m1032R.setTotalAmount(backMap.get("totalAmount"));
		m1032R.setTotalCount(backMap.get("totalCount"));
		List<M1032SubResponse> m1032Rlist = new ArrayList<M1032SubResponse>();
		// payee is JSON text inside the map, so it gets a second parse. Each array element yields
		// one M1032SubResponse with six fields; a two-element array, for example, gives a payee
		// list of two in the same order.
		JSONArray arr = JSONObject.parseArray(backMap.get("payee"));
		for (int i = 0; i < arr.size(); i++) {
			M1032SubResponse m1032SR = new M1032SubResponse();
			JSONObject obj = arr.getJSONObject(i);
			m1032SR.setAmount(obj.getString("amount"));
			m1032SR.setClosetime(obj.getString("closetime"));
			m1032SR.setItemno(obj.getString("itemno"));
			m1032SR.setOrdertime(obj.getString("ordertime"));
			m1032SR.setPayorderid(obj.getString("payorderid"));
			m1032SR.setStatus(obj.getString("status"));
			m1032Rlist.add(m1032SR);
		}
		// The error path returns before this line, so setPayee is never reached there and payee
		// keeps whatever M1032Response starts with.
		m1032R.setPayee(m1032Rlist);
		return m1032R;
	}

	@Override
	public TreeMap<String, Object> packaging() {
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("batch_no", batch_no);
		return map;
	}

	public String getBatch_no() {
		return batch_no;
	}

	public void setBatch_no(String batch_no) {
		this.batch_no = batch_no;
	}

	public PayConfig getPayConfig() {
		return payConfig;
	}

	public void setPayConfig(PayConfig payConfig) {
		this.payConfig = payConfig;
	}
}
