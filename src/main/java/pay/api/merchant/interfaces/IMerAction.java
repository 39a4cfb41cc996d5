package pay.api.merchant.interfaces;

import java.util.TreeMap;

/**
 * 商家接口
 *
 */
public interface IMerAction {
	/**
	 * 处理接口
	 */
	public Object process() throws Exception;
	/**
	 * 请求数据打包添加到集合中
	 */
	public TreeMap<String, Object> packaging();
}
