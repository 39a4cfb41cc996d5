/*
 * Holds a 1050 bill download as summary strings plus the inherited error fields, so amounts and
 * counts arrive as text.
 */
package pay.api.merchant.response;

import java.io.Serializable;

/**
 * 接口码为1050的对账单下载返回类
 */
public class M1050Response extends MErrorMessage implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * This holds the day's merchant order ids joined by commas, for example A1,A2 in JobsTest.
     */
    private String merchant_order_code;	//商户订单号
    private String order_date;	//交易日期
    /**
     * This is the total as text: payments of 100.00 and 0.50 give 100.50, with order_number 2.
     */
    private String order_money;	//交易金额
    private String order_number;	//交易笔数
    private String order_type;	//交易类型


    public String getMerchant_order_code() {
        return merchant_order_code;
    }

    public void setMerchant_order_code(String merchant_order_code) {
        this.merchant_order_code = merchant_order_code;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
