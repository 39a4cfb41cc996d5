package pay.api.merchant.interfaces;

/**
 * 支付完成异步通知接口
 *
 */
public interface INotice {
	/**
	 * 验签并解包通知数据
	 */
	public void verify(String data, String encryptkey) throws Exception ;
}
