/*
 * Drives a phone-number screen that requests a verification code and then submits mobile, code and
 * password as a "findpwd" request, logging the user in when the response carries a token.
 * onActivityCreated hides the invite-code widgets, resumes any recent code-request countdown from
 * a timestamp kept in PreferenceStore, and wires both buttons to onClick. onClick validates the
 * input and calls sendReq. Responses arrive in onReqSuccess, which either records the code time
 * and starts the countdown or reads the token. The Countdown callbacks lock and unlock the code
 * button, and onDestroyView disposes the running countdown.
 */
package app.auth

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseFragment
import app.util.Countdown
import app.util.PreferenceStore
import io.reactivex.disposables.Disposable
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.req.GetCodeReq
import com.dorranix.currencypro.network.req.MobileRegisterReq
import com.dorranix.currencypro.network.resp.MobileRegisterResp

class RegisterFragment : BaseFragment(), View.OnClickListener, Countdown.CountdownListener {
    
    /**
     * Length in seconds of the lock on the code button, and also the window in which a saved
     * request time resumes the countdown.
     */
    private val countdownSeconds = 10L

    override fun initView() {
        
    }
    
    override fun layoutRes(): Int = R.layout.fragment_register

    private lateinit var sp: PreferenceStore
    /**
     * Subscription of the running countdown, kept so onDestroyView can dispose it.
     */
    private var countdown: Disposable? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        sp = PreferenceStore(baseAct)

        getView()!!.findViewById<EditText>(R.id.etInviteCode).visibility = View.GONE
        getView()!!.findViewById<ImageView>(R.id.ivInvite).visibility = View.GONE
        getView()!!.findViewById<Button>(R.id.btnInviteCode).visibility = View.GONE
        getView()!!.findViewById<View>(R.id.separateInvite).visibility = View.GONE

        getView()!!.findViewById<TextView>(R.id.tvLabel).text = "手机找回"

        // Millisecond time of the last successful code request, written in onReqSuccess. It is 0
        // when nothing was stored, which makes t very large and skips the resume.
        val lastGetValidationCode: Long = sp.get("last_get_validation_code", 0L, Long::class.javaObjectType)
        val t = (System.currentTimeMillis() - lastGetValidationCode) / 1000

        Log.d(tag, "$lastGetValidationCode " + " $t")

        // resume the countdown when the last code request is still recent
        if (t in 1..(countdownSeconds - 1)) {
            // Only the remaining seconds are counted: a request 4 s ago gives t = 4 and a
            // countdown of 10 - 4 = 6 s. Both t = 0 and t >= 10 start nothing.
            countdown = Countdown().startCountdown(countdownSeconds - t, this)
        }

        getView()!!.findViewById<Button>(R.id.btnValidationCode).setOnClickListener(this)
        getView()!!.findViewById<Button>(R.id.btnComplete).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The buttons are told apart by comparing view ids, which are looked up again on every
        // click.
        if (v!!.id == getView()!!.findViewById<Button>(R.id.btnValidationCode).id) {
            val mobile = getView()!!.findViewById<EditText>(R.id.etMobile).text.toString()
            // An empty mobile field does nothing here, with no toast, unlike the complete button.
            if (!TextUtils.isEmpty(mobile)) {
                val req = GetCodeReq()
                req.mobile = mobile
                req.type = "findpwd"
                sendReq("newGetCode", req)
            }
        } else if (v.id == getView()!!.findViewById<Button>(R.id.btnComplete).id) {
            val mobile = getView()!!.findViewById<EditText>(R.id.etMobile).text.toString()
            val code = getView()!!.findViewById<EditText>(R.id.etCode).text.toString()
            val password = getView()!!.findViewById<EditText>(R.id.etPassword).text.toString()
            val inviteCode = getView()!!.findViewById<EditText>(R.id.etInviteCode).text.toString()

            // The checks run in the order mobile, code, password, so only the first empty field is
            // reported.
            if (TextUtils.isEmpty(mobile)) {
                showToast("手机号不能为空")
            } else if (TextUtils.isEmpty(code)) {
                showToast("验证码不能为空")
            } else if (TextUtils.isEmpty(password)) {
                showToast("密码不能为空")
            } else {
                val req: MobileRegisterReq = MobileRegisterReq()
                req.code = code
                req.mobile = mobile
                req.password = password

                sendReq("findpwd", req)
            }
        }
    }

    override fun <T> onReqSuccess(t: T, respCode: Int, respMessage: String?, url: String?): Boolean {
        // When the base class rejects the response, this returns false and neither branch runs.
        if (!super.onReqSuccess(t, respCode, respMessage, url)) {
            return false
        }

        if (url!!.contains("getcode")) {
            // The time is saved before the countdown starts so that a recreated view can resume it
            // in onActivityCreated.
            sp.putAndCommit("last_get_validation_code", System.currentTimeMillis())
            countdown = Countdown().startCountdown(countdownSeconds, this@RegisterFragment)
        } else if (url.contains("findpwd")) {
            // Unchecked cast: the findpwd response is taken to be a MobileRegisterResp.
            val loginResp = t as MobileRegisterResp

            Log.d(tag, "token received")

            val token = loginResp.data.token
            // A blank token leaves the user logged out with no message, and the method still
            // returns true.
            if (!TextUtils.isEmpty(token)) {
                BiQuanApp.login(token, loginResp.data.uid)
            }
        }
        return true
    }

    /**
     * Shows the value passed by Countdown on the code button. A null value is shown as the text
     * null.
     */
    override fun onTick(millisUntilFinished: Long?) {
        getView()!!.findViewById<Button>(R.id.btnValidationCode).text = millisUntilFinished.toString()
    }

    /**
     * Once the countdown ends, the button is clickable again, right-aligned and shows its original
     * label.
     */
    override fun onFinish() {
        getView()!!.findViewById<Button>(R.id.btnValidationCode).isEnabled = true
        getView()!!.findViewById<Button>(R.id.btnValidationCode).gravity = Gravity.RIGHT
        getView()!!.findViewById<Button>(R.id.btnValidationCode).text = "获取验证码"
    }

    override fun onCountdownStart() {
        // The button stays disabled while counting, so a new code cannot be requested until
        // onFinish.
        getView()!!.findViewById<Button>(R.id.btnValidationCode).isEnabled = false
        getView()!!.findViewById<Button>(R.id.btnValidationCode).gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        // Disposing here stops further ticks from calling getView()!! after the view is gone.
        countdown?.dispose()
        super.onDestroyView()
    }

}
