package app.login.provider;

import android.content.Intent;

import app.login.LoginFlow;

/************************************************************
 *                          通用登入狀態
 ************************************************************/
public abstract class ActivityLoginHandler extends LoginFlow {

    // SDK Result
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
