package com.zenvetec.mamamatkadeep.model;

/**
 * A notification or a wallet transaction, as Gson reads it from the app's data.
 */
public class PaymentResponseData {
    /**
     * Field names are the JSON keys Gson matches. The amount is text; the wallet list adds the
     * sign, as in "- 40" for a bid.
     */
    private String remark;
    private String date;
    private String time;
    private String type;
    private String amount;

    public String getRemark() {
        return remark;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
