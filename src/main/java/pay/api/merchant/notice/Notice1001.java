/*
 * Unpacks an asynchronous payment notice. verify passes the raw data and encryptkey, with the
 * optional PayConfig, to the inherited check method. It then copies six entries of the returned
 * map into fields that the getters expose. Call setPayConfig before verify when a non-null config
 * is wanted.
 */
package pay.api.merchant.notice;

import java.util.TreeMap;

import pay.api.comm.PayConfig;
import pay.api.encrypt.Safety;
import pay.api.merchant.interfaces.INotice;

/**
 * 接口码为1001的支付完成异步通知类
 *
 */
public class Notice1001 extends Safety implements INotice {
	/**
	 * Each of these six fields is null until verify runs. A field also stays null when check's map
	 * lacks its key, since TreeMap.get returns null for absent keys.
	 */
	private String amount;
	private String payorderid;
	private String merid;
	private String order;
	private String status;
	private String merrmk;

	/**
	 * 支付状态类型代码
	 */
	public static enum tranStatuType {
		/**
		 * Status codes are kept as strings, so compare getStatus() to SUCCEED.get(), which is "1".
		 */
		SUCCEED("1"), // 成功
		FAIL("0"); // 失败

		private String type;

		private tranStatuType(String type) {
			this.type = type;
		}

		public String get() {
			return type;
		}
	}
	
	/**
	 * Null until setPayConfig is called; verify hands it to check unchanged, null included.
	 */
	private PayConfig payConfig = null;

	@Override
	public void verify(String data, String encryptkey) throws Exception {
		TreeMap<String, String> backMap = check(data, encryptkey, payConfig);
		this.amount = backMap.get("amount");
		this.payorderid = backMap.get("payorderid");
		this.merid = backMap.get("merid");
		this.order = backMap.get("order");
		this.status = backMap.get("status");
		this.merrmk = backMap.get("merrmk");
	}
	
	public PayConfig getPayConfig() {
		return payConfig;
	}

	public void setPayConfig(PayConfig payConfig) {
		this.payConfig = payConfig;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPayorderid() {
		return payorderid;
	}

	public void setPayorderid(String payorderid) {
		this.payorderid = payorderid;
	}

	public String getMerid() {
		return merid;
	}

	public void setMerid(String merid) {
		this.merid = merid;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMerrmk() {
		return merrmk;
	}

	public void setMerrmk(String merrmk) {
		this.merrmk = merrmk;
	}
}
