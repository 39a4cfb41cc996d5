/*
 * Base of the reply classes, holding error_code and error_msg. Callers test error_code for null to
 * detect a failure, for example 2001 for an unknown order in JobsTest.
 */
package pay.api.merchant.response;

import java.io.Serializable;

/**
 * 错误信息：应答带有error_code时只填这两项
 */
public class MErrorMessage implements Serializable {


    private static final long serialVersionUID = 1L;

    private String error_code;	//错误码
    private String error_msg;	//错误信息


    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
