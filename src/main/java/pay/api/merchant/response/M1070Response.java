/*
 * Holds the balance figures M1070Request copies from a verified reply; when the reply reports an
 * error, only the error fields from MErrorMessage are filled.
 */
package pay.api.merchant.response;

import java.io.Serializable;

public class M1070Response extends MErrorMessage implements Serializable  {


    private static final long serialVersionUID = 1L;
    /**
     * Every amount is kept as a string, copied as received from the reply map, so a key missing
     * there leaves its field null.
     */
    private String merchantNo;
    private String freezeAmount;
    private String availableAmount;
    /**
     * The name matches the totleAmount key that M1070Request reads from the reply map.
     */
    private String totleAmount;
    private String unavailableAmount;

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(String freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getTotleAmount() {
        return totleAmount;
    }

    public void setTotleAmount(String totleAmount) {
        this.totleAmount = totleAmount;
    }

    public String getUnavailableAmount() {
        return unavailableAmount;
    }

    public void setUnavailableAmount(String unavailableAmount) {
        this.unavailableAmount = unavailableAmount;
    }
}
