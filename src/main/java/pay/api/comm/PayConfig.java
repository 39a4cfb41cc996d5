/*
 * Holds one merchant's payment settings: an account id, RSA key strings, an MD5 key, a mode flag
 * and a set of endpoint URLs. Safety.setConfig copies every field into Safety's static defaults,
 * and Safety.encrypt and Safety.check can instead take an instance per call, reading only the
 * account, both keys, the MD5 key and the mode flag from it. Plain getters and setters with no
 * validation, so any field may be null.
 */
package pay.api.comm;

public class PayConfig {

	/**
	 * Sent as the "merchantaccount" entry of every request map that Safety.encrypt builds.
	 */
	private String merchantaccount;

	/**
	 * Signs outgoing parameters and decrypts replies, used only on the RSA path.
	 */
	private String merchantPrivateKey;

	/**
	 * Encrypts the per-request AES key going out and is passed to reply verification on the RSA
	 * path.
	 */
	private String publicKey;

	private String payUrl;

	private String orderQueryUrl;

	private String orderBackUrl;

	private String returnOrderQueryUrl;

	private String fundsSettleUrl;

	private String billDownloadUrl;

	private String fundsSettleBatchUrl;

	private String fundsSettleBatchQueryUrl;

	private String correctUrl;

	private String balanceUrl;

	/**
	 * Key for MD5 signing and for MD5 reply checks.
	 */
	private String md5key;

	/**
	 * The value "0" selects the RSA/AES path; any other value, null included, selects MD5 signing.
	 */
	private String encry;

	/**
	 * Safety.setConfig copies the URL fields, but encrypt and check read none of them.
	 */
	private String wxPayUrl;

	private String zfbPayUrl;

	public String getBalanceUrl() {
		return balanceUrl;
	}

	public void setBalanceUrl(String balanceUrl) {
		this.balanceUrl = balanceUrl;
	}

	public String getCorrectUrl() {
		return correctUrl;
	}

	public void setCorrectUrl(String correctUrl) {
		this.correctUrl = correctUrl;
	}

	public String getZfbPayUrl() {
		return zfbPayUrl;
	}

	public void setZfbPayUrl(String zfbPayUrl) {
		this.zfbPayUrl = zfbPayUrl;
	}

	public String getWxPayUrl() {
		return wxPayUrl;
	}

	public void setWxPayUrl(String wxPayUrl) {
		this.wxPayUrl = wxPayUrl;
	}

	public String getFundsSettleBatchUrl() {
		return fundsSettleBatchUrl;
	}

	public void setFundsSettleBatchUrl(String fundsSettleBatchUrl) {
		this.fundsSettleBatchUrl = fundsSettleBatchUrl;
	}

	public String getFundsSettleBatchQueryUrl() {
		return fundsSettleBatchQueryUrl;
	}

	public void setFundsSettleBatchQueryUrl(String fundsSettleBatchQueryUrl) {
		this.fundsSettleBatchQueryUrl = fundsSettleBatchQueryUrl;
	}

	public String getMerchantaccount() {
		return merchantaccount;
	}

	public void setMerchantaccount(String merchantaccount) {
		this.merchantaccount = merchantaccount;
	}

	public String getMerchantPrivateKey() {
		return merchantPrivateKey;
	}

	public void setMerchantPrivateKey(String merchantPrivateKey) {
		this.merchantPrivateKey = merchantPrivateKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getOrderQueryUrl() {
		return orderQueryUrl;
	}

	public void setOrderQueryUrl(String orderQueryUrl) {
		this.orderQueryUrl = orderQueryUrl;
	}

	public String getOrderBackUrl() {
		return orderBackUrl;
	}

	public void setOrderBackUrl(String orderBackUrl) {
		this.orderBackUrl = orderBackUrl;
	}

	public String getReturnOrderQueryUrl() {
		return returnOrderQueryUrl;
	}

	public void setReturnOrderQueryUrl(String returnOrderQueryUrl) {
		this.returnOrderQueryUrl = returnOrderQueryUrl;
	}

	public String getFundsSettleUrl() {
		return fundsSettleUrl;
	}

	public void setFundsSettleUrl(String fundsSettleUrl) {
		this.fundsSettleUrl = fundsSettleUrl;
	}

	public String getBillDownloadUrl() {
		return billDownloadUrl;
	}

	public void setBillDownloadUrl(String billDownloadUrl) {
		this.billDownloadUrl = billDownloadUrl;
	}

	public String getMd5key() {
		return md5key;
	}

	public void setMd5key(String md5key) {
		this.md5key = md5key;
	}

	public String getEncry() {
		return encry;
	}

	public void setEncry(String encry) {
		this.encry = encry;
	}

}
