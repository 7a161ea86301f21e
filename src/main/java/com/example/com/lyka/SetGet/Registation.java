/*
 * Gson model of the registration reply: status, a message under the key "massage", and the new
 * userid, which is null when absent.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Registation {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("massage")
    @Expose
    private String massage;
    @SerializedName("userid")
    @Expose
    private String userid;

    public String getStatus() {
        return status;
    }

    public String getMassage() {
        return massage;
    }

    public String getUserid() {
        return userid;
    }
}
