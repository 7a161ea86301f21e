/*
 * One sender with id, name and number as strings from JSON. It also carries a check flag for list
 * selection, which Gson does not fill and which starts false.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SenderDetail {
    @SerializedName("senderid")
    @Expose
    private String senderid;
    @SerializedName("sendername")
    @Expose
    private String sendername;
    @SerializedName("senderno")
    @Expose
    private String senderno;

    // row picked in the list, not part of the JSON
    private boolean check;

    public String getSenderid() {
        return senderid;
    }

    public String getSendername() {
        return sendername;
    }

    public String getSenderno() {
        return senderno;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * The only setter, so selection is the only state the app changes here.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
