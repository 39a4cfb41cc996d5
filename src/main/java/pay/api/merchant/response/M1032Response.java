/*
 * Holds a 1032 batch payout query: batch totals as strings and one M1032SubResponse per payee,
 * mapped from JSON. In JobsTest a batch paying 20.00 and 30.00 gives totalCount 2 and totalAmount
 * 50.00.
 */
package pay.api.merchant.response;

import java.io.Serializable;
import java.util.List;

/**
 * 接口码为1032的批量代付查询返回类
 */
public class M1032Response extends MErrorMessage implements Serializable {


    private static final long serialVersionUID = 1L;

    private String batchNo;	//批次号
    private String finished;	//批次是否完成
    private String totalAmount;	//总金额
    private String totalCount;	//总笔数
    /**
     * This list is null when the reply has no payee field, and its items keep the reply's order.
     */
    private List<M1032SubResponse> payee;	//收款明细


    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<M1032SubResponse> getPayee() {
        return payee;
    }

    public void setPayee(List<M1032SubResponse> payee) {
        this.payee = payee;
    }
}
