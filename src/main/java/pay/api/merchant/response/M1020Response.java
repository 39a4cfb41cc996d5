/*
 * Holds the result of a 1020 order query as strings filled through the setters during JSON
 * mapping, with error_code and error_msg inherited from MErrorMessage. Amounts keep their decimals
 * as text, for example 100.00. In JobsTest an unknown order sets the error fields and leaves
 * orderid null.
 */
package pay.api.merchant.response;

import java.io.Serializable;

/**
 * 接口码为1020的订单查询返回类
 */
public class M1020Response extends MErrorMessage implements Serializable {


    private static final long serialVersionUID = 1L;

    private String amount;	//订单金额
    private String payorderid;	//平台订单号
    private String closetime;	//完成时间
    private String merchantNo;	//商户号
    private String orderid;	//商户订单号
    private String ordertime;	//下单时间
    /**
     * After a payment, JobsTest expects this to equal Notice1001.tranStatuType.SUCCEED.get(), and
     * after a 1060 correction it expects 2.
     */
    private String status;	//订单状态


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayorderid() {
        return payorderid;
    }

    public void setPayorderid(String payorderid) {
        this.payorderid = payorderid;
    }

    public String getClosetime() {
        return closetime;
    }

    public void setClosetime(String closetime) {
        this.closetime = closetime;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
