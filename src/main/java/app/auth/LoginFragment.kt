/*
 * Drives a login screen that switches between password login and SMS-code login, and submits both
 * as one login request. Every view is looked up from the fragment's view on each access, so views
 * can only be used while that view exists. onActivityCreated builds a LoginState, which applies
 * the account-mode UI, then attaches every button to onClick. onClick checks the input and sends
 * requests, and onReqSuccess stores the returned token and closes the host activity with
 * RESULT_OK.
 */
package app.auth

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.base.BaseFragment
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.login.RegisterActivity
import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.req.MobileRegisterReq
import com.dorranix.currencypro.network.resp.MobileRegisterResp
import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.auth2.AuthCallback
import app.auth2.AuthResponse
import app.auth2.ThirdPartyAuth
import com.dorranix.currencypro.network.req.GetCodeReq

class LoginFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onActivityCreated, after the view exists, because building a LoginState updates views
     * straight away.
     */
    lateinit var state: LoginState
    /**
     * Each getter calls findViewById again on every read, and requireView throws once the
     * fragment's view is gone.
     */
    private val btnLogin: Button get() = requireView().findViewById(R.id.btnLogin)
    private val btnComplete: Button get() = requireView().findViewById(R.id.btnComplete)
    private val btnRegister: Button get() = requireView().findViewById(R.id.btnRegister)
    private val btnThirdParty: Button get() = requireView().findViewById(R.id.btnThirdParty)
    private val btnForgetPassword: Button get() = requireView().findViewById(R.id.btnForgetPassword)
    private val btnValidationCode: Button get() = requireView().findViewById(R.id.btnValidationCode)
    private val etMobile: EditText get() = requireView().findViewById(R.id.etMobile)
    private val etCode: EditText get() = requireView().findViewById(R.id.etCode)
    private val tvLabel: TextView get() = requireView().findViewById(R.id.tvLabel)

    override fun layoutRes(): Int {
        return R.layout.fragment_login
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        state = LoginState()
        btnLogin.setOnClickListener(this)
        btnComplete.setOnClickListener(this)
        btnRegister.setOnClickListener(this)
        btnThirdParty.setOnClickListener(this)
        btnForgetPassword.setOnClickListener(this)
        btnValidationCode.setOnClickListener(this)
    }

    override fun initView() {
    }

    override fun onClick(v: View?) {
        // Chooses the action by the clicked view's id; the !! means a null view throws.
        val vId = v!!.id
        if (vId == btnLogin.id) {
            // Switches between account and phone mode, so the same etCode field then holds either
            // a password or an SMS code.
            state.toggle()
        } else if (vId == btnValidationCode.id) {
            if (TextUtils.isEmpty(etMobile.text)) { showToast("手机号不能为空"); return }
            // Requests an SMS code of type login for the entered number; the reply comes back
            // through onReqSuccess.
            sendReq("newGetCode", GetCodeReq().apply { mobile = etMobile.text.toString(); type = "login" })
        } else if (vId == btnThirdParty.id) {
            // The authorization result only shows a success or failure toast; no login happens on
            // this path.
            ThirdPartyAuth.authWeixin(baseAct, object : AuthCallback {
                override fun onSuccess(response: AuthResponse) { showToast("授权成功") }
                override fun onFailure() { showToast("授权失败") }
            })
        } else if (vId == btnRegister.id) {
            // Register and forgot-password open the same activity, and only the type parameter
            // stored before the launch tells them apart.
            putStringParam("type", "reg")
            startActivity(Intent(baseAct, RegisterActivity::class.java))
        } else if (vId == btnForgetPassword.id) {
            putStringParam("type", "forget_password")
            startActivity(Intent(baseAct, RegisterActivity::class.java))
        } else if (vId == btnComplete.id) {
            // Builds one request for both modes: mobile is always set, then either code (phone
            // mode) or password (account mode) is taken from etCode, and an empty value is
            // rejected with a toast.
            val req = MobileRegisterReq()

            val mobile = etMobile.getText().toString()
            val code = etCode.getText().toString()
            if (TextUtils.isEmpty(mobile)) {
                showToast("手机号不能为空")
                return
            }
            req.mobile = mobile

            // login
            val mode = state.mode
            if (mode == state.phoneMode  /*phone mode*/) {
                if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空")
                    return
                }
                req.code = code
            } else {
                if (TextUtils.isEmpty(code)) {
                    showToast("密码不能为空")
                    return
                }
                req.password = code
            }

            // Sent as login; the response is handled in onReqSuccess.
            sendReq("login", req)
        }
    }

    override fun <T> onReqSuccess(o: T, code: Int, msg: String?, url: String?): Boolean {
        // A false from the base handler stops all further handling and is passed on.
        val b = super.onReqSuccess(o, code, msg, url)
        if (!b) return false
        // Code-request responses end here, and any other success is treated as a login response,
        // so the cast below expects a MobileRegisterResp.
        if (url?.contains("getcode") == true) return true

        val resp: MobileRegisterResp = o as MobileRegisterResp
        Log.d(TAG, "token received")

        val token : String = resp.data.token
        // Only a non-empty token logs in and finishes the host with RESULT_OK; an empty token
        // leaves the screen open but still returns true.
        if (!TextUtils.isEmpty(token)) {
            BiQuanApp.login(token, resp.data.uid)
            baseAct.setResult(Activity.RESULT_OK)
            baseAct.finish()
        }

        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inner so its methods can reach the fragment's views. It holds the current mode as one of two
     * constants, 1 for account and 2 for phone.
     */
    inner class LoginState {
        val accountMode = 1
        val phoneMode = 2
        var mode: Int

        /**
         * Example: starting in account mode (1), one toggle shows phone login and sets mode to 2,
         * and a second toggle sets it back to 1.
         */
        fun toggle() {
            if (mode == accountMode) {
                // switch to phone mode
                showPhoneLogin()
            } else {
                // switch to account mode
                showAccountLogin()
            }
        }

        /**
         * The constructor applies the account UI at once, so it must only run once the fragment's
         * view is inflated.
         */
        init {
            mode = accountMode // default
            showAccountLogin()
        }

        /**
         * Masks the input as a password, clears any typed text, labels the switch button for SMS
         * login and hides the code-request button, which this mode does not use.
         */
        private fun showAccountLogin() {
            mode = accountMode
            tvLabel.setText("账号登录")
            etCode.setHint("请输入密码")
            etCode.setInputType(
                InputType.TYPE_CLASS_TEXT
                        or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            etCode.setText("")
            btnLogin.setText("短信登录")
            btnValidationCode.setVisibility(View.GONE)
        }

        /**
         * Uses plain text input for codes, clears the field and shows the code-request button.
         */
        private fun showPhoneLogin() {
            mode = phoneMode
            tvLabel.setText("手机登录")
            etCode.setHint("请输入验证码")
            etCode.setInputType(InputType.TYPE_CLASS_TEXT)
            etCode.setText("")
            btnLogin.setText("账号登录")
            btnValidationCode.setVisibility(View.VISIBLE)
        }

    }
}
