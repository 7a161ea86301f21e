package com.example.com.lyka.utils;

import android.content.Context;

public class Session {

    private Context context;

    public Session(Context context) {
        this.context = context;
    }
}
