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
    @SerializedName("paytmno")
    @Expose
    private String paytmno;
    @SerializedName("image")
    @Expose
    private String image;

    public String getAccname() {
        return accname;
    }

    public void setAccname(String accname) {
        this.accname = accname;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getAcctype() {
        return acctype;
    }

    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public void setIfsccode(String ifsccode) {
        this.ifsccode = ifsccode;
    }

    public String getPaytmname() {
        return paytmname;
    }

    public void setPaytmname(String paytmname) {
        this.paytmname = paytmname;
    }

    public String getPaytmno() {
        return paytmno;
    }

    public void setPaytmno(String paytmno) {
        this.paytmno = paytmno;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
