/*
 * Sends an orderid and a payorderid to the endpoint configured as correctUrl and returns the
 * outcome as an M1060Response. process encrypts the map from packaging with the inherited encrypt
 * and posts it through HttpXmlClient. It parses the reply as an MResponse, then either copies the
 * error fields or verifies the data with the inherited check and copies seven result fields.
 */
package pay.api.merchant.request;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.TreeMap;

import pay.api.comm.PayConfig;
import pay.api.encrypt.Safety;
import pay.api.httpclient.HttpXmlClient;
import pay.api.merchant.interfaces.IMerAction;
import pay.api.merchant.response.M1060Response;
import pay.api.merchant.response.MResponse;

public class M1060Request extends Safety implements IMerAction {

    /**
     * Both ids default to empty strings, so an id left unset is still sent, as an empty value.
     */
    private String payorderid = "";
    private String orderid = "";
    private PayConfig payConfig = null;

    @Override
    public M1060Response process() throws Exception {

        // A set PayConfig takes precedence; with none, the inherited correctUrl field is used and
        // null is passed to encrypt and check.
        String correctUrlAc = payConfig == null ? correctUrl : payConfig.getCorrectUrl();

        if(correctUrlAc ==null || correctUrlAc.equals(""))
            throw new Exception("使用冲正接口必须配置correctUrl");

        M1060Response m1060R = new M1060Response();//创建返回对象

        HashMap<String, String> dataMap = encrypt(packaging(),payConfig);

        String str =  HttpXmlClient.post(correctUrlAc,dataMap);

        MResponse rj = JSONObject.parseObject(str, MResponse.class);

        // Any occurrence of the text error_code in the raw reply selects this branch, where the
        // data is never checked and the result fields stay null.
        if(str.contains("error_code")){
            m1060R.setError_code(rj.getError_code());
            m1060R.setError_msg(rj.getError_msg());
            return m1060R;
        }else{
            // check gets the reply's data, its encryptkey and the same payConfig given to encrypt;
            // a key absent from its result leaves that field null.
            TreeMap<String, String> backMap =  check(rj.getData(),rj.getEncryptkey(),payConfig);

            m1060R.setAmount(backMap.get("amount"));
            m1060R.setPayorderid(backMap.get("payorderid"));
            m1060R.setClosetime(backMap.get("closetime"));
            m1060R.setMerchantNo(backMap.get("merchantNo"));
            m1060R.setOrderid(backMap.get("orderid"));
            m1060R.setOrdertime(backMap.get("ordertime"));
            m1060R.setStatus(backMap.get("status"));

            return m1060R;

        }
    }

    @Override
    public TreeMap<String, Object> packaging() {
        TreeMap<String, Object> map = new TreeMap<String, Object>();

        map.put("orderid", orderid);
        map.put("payorderid", payorderid);

        return map;
    }

    public String getPayorderid() {
        return payorderid;
    }

    public void setPayorderid(String payorderid) {
        this.payorderid = payorderid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public PayConfig getPayConfig() {
        return payConfig;
    }

    public void setPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
    }
}
