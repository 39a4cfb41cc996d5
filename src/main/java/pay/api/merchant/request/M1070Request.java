/*
 * Asks the endpoint configured as balanceUrl for the merchant's balance figures and returns them
 * as an M1070Response. process encrypts the one-entry map from packaging, posts it and parses the
 * reply as an MResponse. Unless the reply reports an error, it verifies the data with the
 * inherited check and copies the merchant number and four amounts.
 */
package pay.api.merchant.request;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.TreeMap;

import pay.api.comm.PayConfig;
import pay.api.encrypt.Safety;
import pay.api.httpclient.HttpXmlClient;
import pay.api.merchant.interfaces.IMerAction;
import pay.api.merchant.response.M1070Response;
import pay.api.merchant.response.MResponse;

public class M1070Request extends Safety implements IMerAction {

    /**
     * This is the only value sent; it defaults to an empty string when setRandom is never called.
     */
    private String random = "";
    private PayConfig payConfig = null;

    @Override
    public M1070Response process() throws Exception {

        // Without a PayConfig the inherited balanceUrl field is used; a null or empty URL from
        // either source throws before anything is encrypted or sent.
        String balanceUrlAc = payConfig == null ? balanceUrl : payConfig.getBalanceUrl();

        if(balanceUrlAc ==null || balanceUrlAc.equals(""))
            throw new Exception("使用资金查询接口必须配置balanceUrl");

        M1070Response m1070R = new M1070Response();//创建返回对象

        HashMap<String, String> dataMap = encrypt(packaging(),payConfig);

        String str =  HttpXmlClient.post(balanceUrlAc,dataMap);

        MResponse rj = JSONObject.parseObject(str, MResponse.class);

        // An error reply only fills the error code and message; the balance fields remain null.
        if(str.contains("error_code")){
            m1070R.setError_code(rj.getError_code());
            m1070R.setError_msg(rj.getError_msg());
            return m1070R;
        }else{
            // Each field comes from the map check returns, so a key missing there leaves that
            // field null.
            TreeMap<String, String> backMap =  check(rj.getData(),rj.getEncryptkey(),payConfig);

            m1070R.setAvailableAmount(backMap.get("availableAmount"));
            m1070R.setFreezeAmount(backMap.get("freezeAmount"));
            m1070R.setMerchantNo(backMap.get("merchantNo"));
            m1070R.setTotleAmount(backMap.get("totleAmount"));
            m1070R.setUnavailableAmount(backMap.get("unavailableAmount"));

            return m1070R;

        }
    }

    @Override
    public TreeMap<String, Object> packaging() {
        TreeMap<String, Object> map = new TreeMap<String, Object>();

        map.put("random", random);

        return map;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public PayConfig getPayConfig() {
        return payConfig;
    }

    public void setPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
    }
}
