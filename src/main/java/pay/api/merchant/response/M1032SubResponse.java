/*
 * Holds one payee line of a 1032 batch payout query, with every field a string filled through the
 * setters when the payee list is mapped from JSON. It has no error fields, because errors arrive
 * on the enclosing M1032Response.
 */
package pay.api.merchant.response;

import java.io.Serializable;

/**
 * 批量代付查询中的一笔收款明细
 */
public class M1032SubResponse implements Serializable {


    private static final long serialVersionUID = 1L;

    private String amount;	//金额
    private String closetime;	//完成时间
    /**
     * This numbers the line within its batch, and JobsTest expects 2 for the second of two payees.
     */
    private String itemno;	//明细号
    private String ordertime;	//下单时间
    private String payorderid;	//平台订单号
    private String status;	//状态


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getClosetime() {
        return closetime;
    }

    public void setClosetime(String closetime) {
        this.closetime = closetime;
    }

    public String getItemno() {
        return itemno;
    }

    public void setItemno(String itemno) {
        this.itemno = itemno;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getPayorderid() {
        return payorderid;
    }

    public void setPayorderid(String payorderid) {
        this.payorderid = payorderid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
