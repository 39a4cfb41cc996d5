/*
 * Carries six string result fields alongside what MErrorMessage supplies, and defines
 * tranStatuType, a two-value set of string codes.
 */
package pay.api.merchant.response;

import java.io.Serializable;

public class M1040Response extends MErrorMessage implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * All fields start as null and are set only through their setters; amount is held as a string,
     * not a number.
     */
    private String bank_config;	//银行配置
    private String amount;	//代付金额
    private String order_number;	//代付订单号
    private String msg;	//支付结果消息
    private String settle_type; //代付类型
    private String status; //代付状态


    public String getBank_config() {
        return bank_config;
    }

    public void setBank_config(String bank_config) {
        this.bank_config = bank_config;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSettle_type() {
        return settle_type;
    }

    public void setSettle_type(String settle_type) {
        this.settle_type = settle_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Each constant keeps a string code: get on SUCCEED returns "1" and on FAIL returns "0", so
     * compare it with the string status using equals.
     */
    public enum tranStatuType {
        SUCCEED("1"),FAIL("0");
        private String type;

        tranStatuType(String type) {
            this.type = type;
        }

        public String get() {
            return type;
        }
    }

}
