/*
 * Holds the raw platform reply before verification. Its data and encryptkey are passed on to
 * Notice1001.verify, while an error reply sets only the inherited error fields.
 */
package pay.api.merchant.response;

import java.io.Serializable;

/**
 * 平台应答：成功时为签名加密的data与encryptkey，失败时为错误信息
 */
public class MResponse extends MErrorMessage implements Serializable {


    private static final long serialVersionUID = 1L;

    private String data;	//签名加密后的业务数据
    private String encryptkey;	//加密后的AES密钥，MD5方式为1


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEncryptkey() {
        return encryptkey;
    }

    public void setEncryptkey(String encryptkey) {
        this.encryptkey = encryptkey;
    }
}
