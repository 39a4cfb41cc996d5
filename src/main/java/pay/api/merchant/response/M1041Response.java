/*
 * Holds the acceptance result of a 1041 batch payout, a code and a message next to the inherited
 * error fields; JobsTest expects code 0000 and no error_code on success.
 */
package pay.api.merchant.response;

import java.io.Serializable;

/**
 * 接口码为1041的批量代付返回类
 */
public class M1041Response extends MErrorMessage implements Serializable {


    private static final long serialVersionUID = 1L;

    private String code;	//受理结果码
    private String message;	//受理结果消息


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
