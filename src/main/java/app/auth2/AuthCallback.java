/*
 * Callback pair that ThirdPartyAuth.authWeixin uses to report the outcome of a WeChat login.
 */
package app.auth2;

public interface AuthCallback {
    /**
     * 授权成功
     */
    void onSuccess(AuthResponse response);

    /**
     * 授权失败
     */
    void onFailure();
}
