/*
 * Prepares signed request parameters and verifies replies in one of two modes. In RSA mode the
 * sorted parameters are RSA-signed, serialized to JSON, AES-encrypted under a fresh 16-character
 * key, and that key is RSA-encrypted. In MD5 mode the parameters are MD5-signed and sent as
 * URL-encoded JSON, with "1" as the key marker. Credentials come from static defaults, loaded once
 * from the "payapi" resource bundle and replaceable through setConfig. A PayConfig passed to a
 * call overrides all five credentials for that call only.
 */
package pay.api.encrypt;

import com.alibaba.fastjson.JSON;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.TreeMap;

import pay.api.comm.PayConfig;
import pay.api.comm.RandomUtil;

public class Safety
{

    /**
     * Empty strings are the defaults when the bundle or a key is missing.
     */
    protected static String merchantaccount = "";
    protected static String merchantPrivateKey = "";
    protected static String publicKey = "";
    protected static String payUrl = "";
    protected static String wxPayUrl = "";
    protected static String zfbPayUrl = "";
    protected static String orderQueryUrl = "";
    protected static String orderBackUrl = "";
    protected static String returnOrderQueryUrl = "";
    protected static String fundsSettleUrl = "";
    protected static String billDownloadUrl = "";
    protected static String fundsSettleBatchUrl = "";
    protected static String fundsSettleBatchQueryUrl = "";
    protected static String correctUrl = "";
    protected static String balanceUrl = "";
    protected static String md5key = "";
    protected static String encry = "";


    static {
        // The outer catch tolerates a missing "payapi" bundle. Each inner try keeps one missing
        // key from stopping the loading of the rest.
        try {
            ResourceBundle resb = ResourceBundle.getBundle("payapi");
            try {
                merchantaccount = resb.getString("merchantAccount");
            } catch (Exception e) {
            }
            try {
                merchantPrivateKey = resb.getString("merchantPrivateKey");
            } catch (Exception e) {
            }
            try {
                publicKey = resb.getString("publicKey");
            } catch (Exception e) {
            }
            try {
                payUrl = resb.getString("payUrl");
            } catch (Exception e) {
            }
            try {
                wxPayUrl = resb.getString("wxPayUrl");
            } catch (Exception e) {
            }
            try {
                zfbPayUrl = resb.getString("zfbPayUrl");
            } catch (Exception e) {
            }
            try {
                orderQueryUrl = resb.getString("orderQueryUrl");
            } catch (Exception e) {
            }
            try {
                orderBackUrl = resb.getString("orderBackUrl");
            } catch (Exception e) {
            }
            try {
                returnOrderQueryUrl = resb.getString("returnOrderQueryUrl");
            } catch (Exception e) {
            }
            try {
                fundsSettleUrl = resb.getString("fundsSettleUrl");
            } catch (Exception e) {
            }
            try {
                billDownloadUrl = resb.getString("billDownloadUrl");
            } catch (Exception e) {
            }
            try {
                fundsSettleBatchUrl = resb.getString("fundsSettleBatchUrl");
            } catch (Exception e) {
            }
            try {
                fundsSettleBatchQueryUrl = resb.getString("fundsSettleBatchQueryUrl");
            } catch (Exception e) {
            }
            try {
                correctUrl = resb.getString("correctUrl");
            } catch (Exception e) {
            }
            try {
                balanceUrl = resb.getString("balanceUrl");
            } catch (Exception e) {
            }
            try {
                md5key = resb.getString("md5key");
            } catch (Exception e) {
            }
            try {
                encry = resb.getString("encry");
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }


    /**
     * Replaces the shared defaults for every instance, writing nulls where the PayConfig fields
     * are unset, including the two pay URLs the bundle may have set.
     */
    public static void setConfig(PayConfig pc) {
        merchantaccount = pc.getMerchantaccount();
        merchantPrivateKey = pc.getMerchantPrivateKey();
        publicKey = pc.getPublicKey();
        payUrl = pc.getPayUrl();
        orderQueryUrl = pc.getOrderQueryUrl();
        orderBackUrl = pc.getOrderBackUrl();
        returnOrderQueryUrl = pc.getReturnOrderQueryUrl();
        fundsSettleUrl = pc.getFundsSettleUrl();
        billDownloadUrl = pc.getBillDownloadUrl();
        fundsSettleBatchUrl = pc.getFundsSettleBatchUrl();
        fundsSettleBatchQueryUrl = pc.getFundsSettleBatchQueryUrl();
        wxPayUrl = pc.getWxPayUrl();
        zfbPayUrl = pc.getZfbPayUrl();
        correctUrl = pc.getCorrectUrl();
        balanceUrl = pc.getBalanceUrl();
        md5key = pc.getMd5key();
        encry = pc.getEncry();
    }

    /**
     * The empty action URL means no "actionurl" entry is added.
     */
    public HashMap<String, String> encrypt(TreeMap<String, Object> treeMap, PayConfig payConfig)
            throws Exception {
        return encrypt(treeMap, "", payConfig);
    }


    /**
     * Returns a map with "data", "encryptkey", "merchantaccount" and, when actionurl is non-empty,
     * "actionurl". It adds "sign" to the caller's treeMap.
     */
    public HashMap<String, String> encrypt(TreeMap<String, Object> treeMap, String actionurl, PayConfig payConfig)
            throws Exception {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        /**
         * 加密方式 md5,rsa
         */
        String encryAc = payConfig == null ? encry : payConfig.getEncry();
        // With a non-null payConfig, a null field here stays null and is not filled from the
        // statics.
        String merchantPrivateKeyAc = payConfig == null ? merchantPrivateKey : payConfig.getMerchantPrivateKey();
        String publicKeyAc = payConfig == null ? publicKey : payConfig.getPublicKey();
        String md5keyAc = payConfig == null ? md5key : payConfig.getMd5key();
        String merchantaccountAc = payConfig == null ? merchantaccount : payConfig.getMerchantaccount();

        String data = "";
        String encryptkey = "";
        // Only the exact string "0" takes the RSA branch; a null or empty mode falls through to
        // MD5.
        if ("0".equals(encryAc)) {
            // The signature is computed before "sign" is inserted, so it covers only the original
            // entries.
            String sign = EncryUtil.handleRSA(treeMap, merchantPrivateKeyAc);
            treeMap.put("sign", sign);
            // 商户随机生成的AESkey，必须是16位
            String merchantAesKey = RandomUtil.getRandom(16);
            //treeMap按ASCII排序的json字符串:{a:1,b:2}
            String info = JSON.toJSONString(treeMap);
            // The JSON being encrypted includes the new "sign" entry.
            data = AES.encryptToBase64(info, merchantAesKey);
            // 用公钥加密AES密钥
            encryptkey = RSA.encrypt(merchantAesKey, publicKeyAc);
        } else {
            // "sign" is added after hashing, and the MD5 payload is signed but not encrypted.
            String sign = EncryUtil.handleMD5(treeMap, md5keyAc);
            treeMap.put("sign", sign);
            data = JSON.toJSONString(treeMap);
            // URL-encoding as UTF-8 lets the JSON travel as a form value.
            data = URLEncoder.encode(data, "UTF-8");
            // The literal "1" marks the MD5 format, and check uses the same marker to choose how
            // to verify.
            encryptkey = "1";
        }

        dataMap.put("data", data);
        dataMap.put("encryptkey", encryptkey);

        if (!actionurl.equals("")) {

            dataMap.put("actionurl", actionurl);
        }
        dataMap.put("merchantaccount", merchantaccountAc);
        return dataMap;
    }

    /**
     * Returns the verified parameters, or throws when the input is empty, the mode does not match,
     * or verification yields null.
     */
    public TreeMap<String, String> check(String data, String encryptkey, PayConfig payConfig)
            throws Exception {
        if (data == null || data.equals("")) {
            throw new Exception("data不能为空!");
        }
        if (encryptkey == null || encryptkey.equals("")) {
            throw new Exception("encryptkey不能为空!");
        }

        String encryAc = payConfig == null ? encry : payConfig.getEncry();
        String merchantPrivateKeyAc = payConfig == null ? merchantPrivateKey : payConfig.getMerchantPrivateKey();
        String publicKeyAc = payConfig == null ? publicKey : payConfig.getPublicKey();
        String md5keyAc = payConfig == null ? md5key : payConfig.getMd5key();

        TreeMap<String, String> map;

        // A reply marked "1" is verified with the MD5 key, but it is refused outright when the
        // configuration is in RSA mode. For example, encry "0" with encryptkey "1" throws before
        // any hashing is done.
        if (encryptkey.equals("1")) {
            if ("0".equals(encryAc)) {
                throw new Exception("验签失败！");
            }
            map = EncryUtil.checkMD5Sign(data, md5keyAc);
        } else {
            // Any other marker is treated as an RSA-encrypted AES key. It is decrypted and checked
            // with the merchant private key and the public key.
            map = EncryUtil.checkDecryptAndSign(data, encryptkey, publicKeyAc, merchantPrivateKeyAc);
        }

        // A null result means verification failed and ends in the same exception as the mode
        // mismatch.
        if (map != null) {

            return map;
        }
        throw new Exception("验签失败！");
    }
}
