/*
 * Holds the Context given at construction and returns it unchanged on every getContext call.
 */
package com.minovex.di;

import android.content.Context;

public class AppContextModule {

    private Context context;

    public AppContextModule(Context context){
        this.context = context;
    }

    public Context getContext(){
        return context;
    }

}
