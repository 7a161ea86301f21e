/*
 * Gson model of one bank or Paytm entry. All nine values are strings, and each is null when its
 * key is missing. There are no setters, so only Gson fills them, by reflection.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankDetail {
    @SerializedName("accname")
    @Expose
    private String accname;
    @SerializedName("accno")
    @Expose
    private String accno;
    @SerializedName("acctype")
    @Expose
    private String acctype;
    @SerializedName("bankname")
    @Expose
    private String bankname;
    @SerializedName("branch")
    @Expose
    private String branch;
    @SerializedName("ifsccode")
    @Expose
    private String ifsccode;
    @SerializedName("paytmname")
    @Expose
    private String paytmname;
    /**
     * A string, so leading zeros and any formatting in the number are kept as sent.
     */
    @SerializedName("paytmno")
    @Expose
    private String paytmno;
    @SerializedName("image")
    @Expose
    private String image;

    public String getAccname() {
        return accname;
    }

    public String getAccno() {
        return accno;
    }

    public String getAcctype() {
        return acctype;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBranch() {
        return branch;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public String getPaytmname() {
        return paytmname;
    }

    public String getPaytmno() {
        return paytmno;
    }

    public String getImage() {
        return image;
    }
}
