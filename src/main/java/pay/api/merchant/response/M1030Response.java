/*
 * Holds the result of a 1030 refund as strings, together with the inherited error fields. The
 * refund has its own orderid and payorderid, while origborderid points back to the paid order's
 * platform id.
 */
package pay.api.merchant.response;

import java.io.Serializable;

/**
 * 接口码为1030的退款返回类
 */
public class M1030Response extends MErrorMessage implements Serializable {


    private static final long serialVersionUID = 1L;

    private String amount;	//退款金额
    private String payorderid;	//退款平台订单号
    private String fee;	//手续费
    private String merchantNo;	//商户号
    private String orderid;	//退款订单号
    private String ordertime;	//退款时间
    /**
     * In JobsTest this equals the payorderid from the original payment's 1001 notice.
     */
    private String origborderid;	//原平台订单号
    /**
     * This is the refundable rest of the original order: refunding 30.00 of a 100.00 payment
     * leaves 70.00.
     */
    private String remain;	//原订单剩余可退金额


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

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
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

    public String getOrigborderid() {
        return origborderid;
    }

    public void setOrigborderid(String origborderid) {
        this.origborderid = origborderid;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
