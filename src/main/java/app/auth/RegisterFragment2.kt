/*
 * Runs phone registration: the user requests an SMS code, the code button is blocked by a
 * countdown, and the user then submits mobile, code, password and invite code. The time of the
 * last successful code request is saved in PreferenceStore, so onActivityCreated can resume a
 * countdown that was still running before the view was rebuilt. Countdown drives the button
 * through the three listener callbacks, and the Disposable it returns is released in
 * onDestroyView. A successful register response logs the user in with the returned token.
 */
package app.auth

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import app.base.BaseFragment
import app.base.TokenHolder
import app.util.Countdown
import app.util.Countdown.CountdownListener
import app.util.PreferenceStore
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.req.GetCodeReq
import com.dorranix.currencypro.network.req.MobileRegisterReq
import com.dorranix.currencypro.network.resp.MobileRegisterResp
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import io.reactivex.disposables.Disposable

class RegisterFragment2 : BaseFragment(), View.OnClickListener, CountdownListener {

    /**
     * Length of the countdown in seconds, used both for fresh starts and for resumed ones.
     */
    private val countdownSeconds = 10L
    private lateinit var sp: PreferenceStore
    /**
     * The running countdown subscription, if there is one; it is disposed in onDestroyView so
     * ticks stop touching views that no longer exist.
     */
    private var countdown: Disposable? = null
    private val tvLabel: TextView get() = requireView().findViewById(R.id.tvLabel)
    private val etMobile: EditText get() = requireView().findViewById(R.id.etMobile)
    private val etCode: EditText get() = requireView().findViewById(R.id.etCode)
    private val etPassword: EditText get() = requireView().findViewById(R.id.etPassword)
    private val etInviteCode: EditText get() = requireView().findViewById(R.id.etInviteCode)
    private val btnValidationCode: Button get() = requireView().findViewById(R.id.btnValidationCode)
    private val btnComplete: Button get() = requireView().findViewById(R.id.btnComplete)

    override fun layoutRes(): Int {
        return R.layout.fragment_register
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        sp = PreferenceStore(baseAct)

        tvLabel.setText("手机注册")

        // The stored value is a currentTimeMillis reading, or 0 when nothing is stored; the
        // interval is the whole seconds since that reading.
        val lastEpochSeconds = sp.get("last_get_validation_code", 0L, Long::class.javaObjectType)
        val intervalSeconds = (System.currentTimeMillis() - lastEpochSeconds) / 1000

        Log.d(TAG, lastEpochSeconds.toString() + "  " + intervalSeconds)
        // Resumes only when 1 to 9 seconds have passed. For example, a code requested 4 s ago
        // leaves 10 - 4 = 6 s. A stored 0 gives a huge interval, so no countdown starts.
        if (1 <= intervalSeconds && intervalSeconds <= countdownSeconds - 1) {
            countdown = Countdown().startCountdown(countdownSeconds - intervalSeconds, this)
        }

        btnValidationCode.setOnClickListener(this)
        btnComplete.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val vId = v!!.id
        if (vId == btnValidationCode.id) {
            val mobile = etMobile.getText().toString()
            // An empty mobile number is silently ignored here, with no toast.
            if (!TextUtils.isEmpty(mobile)) {
                val req = GetCodeReq()
                req.mobile = mobile
                req.type = "reg"
                sendReq("newGetCode", req)
            }

        } else if (vId == btnComplete.id) {
            val mobile = etMobile.getText().toString()
            val code = etCode.getText().toString()
            val password = etPassword.getText().toString()
            val inviteCode = etInviteCode.getText().toString()
            // Checks the fields in order and reports only the first empty one; the invite code may
            // be empty and is sent as it is.
            if (TextUtils.isEmpty(mobile)) {
                showToast("手机号不能为空")
            } else if (TextUtils.isEmpty(code)) {
                showToast("验证码不能为空")
            } else if (TextUtils.isEmpty(password)) {
                showToast("密码不能为空")
            } else {
                val req = MobileRegisterReq()
                req.code = code
                req.mobile = mobile
                req.password = password
                req.inviteCode = inviteCode

                sendReq("register", req)
            }
        }
    }

    // ===== CountdownListener =====
    override fun onTick(millisUntilFinished: Long?) {
        // Shows the remaining value exactly as Countdown passes it; a null appears as the text
        // null.
        btnValidationCode.setText(millisUntilFinished.toString())
    }

    /**
     * Makes the button usable again and restores its original label.
     */
    override fun onFinish() {
        btnValidationCode.setEnabled(true)
        btnValidationCode.setGravity(Gravity.RIGHT)
        btnValidationCode.setText("获取验证码")
    }

    /**
     * Disables the button so no second code request can be sent during the countdown.
     */
    override fun onCountdownStart() {
        btnValidationCode.setEnabled(false)
        btnValidationCode.setGravity(Gravity.CENTER)
    }
    // ===== CountdownListener =====

    override fun <T> onReqSuccess(o: T, code: Int, msg: String?, url: String?): Boolean {
        val b = super.onReqSuccess(o, code, msg, url)
        if (!b) return false

        Log.d(TAG, "url:$url, msg:$msg")
        // The url must be non-null or the !! throws. A code response records the current time,
        // which onActivityCreated later reads, and starts a full countdown.
        if (url!!.contains("getcode")) {
            sp.putAndCommit("last_get_validation_code", System.currentTimeMillis())
            countdown = Countdown().startCountdown(countdownSeconds, this@RegisterFragment2)

        } else if (url.contains("/user/register")) {
            val resp = o as MobileRegisterResp
            Log.d(TAG, "token received")

            val token: String = resp.data.token
            if (!TextUtils.isEmpty(token)) {
                // A TokenHolder is built with the token, then the app-level login runs; unlike on
                // the login screen, the host activity is not finished here.
                TokenHolder(token)
                BiQuanApp.login(token, resp.data.uid)
            }
        }

        return true
    }

    override fun onDestroyView() {
        // Disposes the countdown before the superclass tears down the view.
        countdown?.dispose()
        super.onDestroyView()
    }
}
