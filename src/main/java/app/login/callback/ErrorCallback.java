package app.login.callback;

/**
 * 登入失敗的Callback
 * string 是錯誤的message
 * */
public interface ErrorCallback {
    /**
     * extra holds a short description of where the failure happened, apart from the exception.
     */
    public void onError(Exception e, String extra);
}
