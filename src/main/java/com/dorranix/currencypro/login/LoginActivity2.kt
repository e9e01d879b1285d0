/*
 * Runs a phone-number sign-in screen: the user requests a verification code, enters it with an
 * optional invite code, accepts the agreement checkbox and submits. Clicks go through onClick,
 * which checks the input and sends requests with sendReq. Replies come back into onReqSuccess,
 * which either starts a cooldown on the code button or stores the login and closes with RESULT_OK.
 * Text edits and the checkbox both lead to afterTextChanged, which toggles the clear icon and,
 * through checkStartEnabled, the submit button. The Countdown callbacks drive the code button's
 * label and enabled state, and onDestroy disposes the countdown handle.
 */
package com.dorranix.currencypro.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import com.dorranix.currencypro.BiQuanApp
import app.base.BaseActivity
import com.dorranix.currencypro.base.WebViewActivity
import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.req.GetCodeReq
import com.dorranix.currencypro.network.req.MobileRegisterReq
import com.dorranix.currencypro.network.resp.MobileRegisterResp
import app.util.ClickableTextBuilder
import app.util.KeyboardAdjuster
import app.util.Countdown
import app.util.PreferenceStore
import com.jaeger.library.StatusBarUtil
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import io.reactivex.disposables.Disposable

/**
 * The activity is its own listener for clicks, text, the checkbox and the countdown, so onCreate
 * registers this one instance on every view.
 */
class LoginActivity2 : BaseActivity(), View.OnClickListener, TextWatcher,
        CompoundButton.OnCheckedChangeListener, Countdown.CountdownListener {

    /**
     * Assigned at the end of onCreate and used by onReqSuccess to record when a code was last
     * requested.
     */
    private lateinit var sp: PreferenceStore
    /**
     * Null until the first code reply arrives, then holds the handle returned by
     * Countdown.startCountdown so onDestroy can stop it.
     */
    private var countdown: Disposable? = null
    /**
     * Each view property calls findViewById on every read, so none of them may be read before
     * setContentView runs in onCreate.
     */
    private val ivClose: View get() = findViewById(R.id.ivClose)
    private val ivClearText: View get() = findViewById(R.id.ivClearText)
    private val btnValidationCode: TextView get() = findViewById(R.id.btnValidationCode)
    private val etMobile: EditText get() = findViewById(R.id.etMobile)
    private val etCode: EditText get() = findViewById(R.id.etCode)
    private val etInviteCode: EditText get() = findViewById(R.id.etInviteCode)
    private val checkbox: CheckBox get() = findViewById(R.id.checkbox)
    private val ivGo: ImageView get() = findViewById(R.id.ivGo)
    private val tvAgreement: TextView get() = findViewById(R.id.tvAgreement)
    /**
     * Passed to startCountdown, and onTick shows each count with an "s" suffix, so a start value
     * of 60 first reads as "60s".
     */
    private val coolDown = 60L

    /**
     * Picks the clicked view by comparing it with the view properties.
     */
    override fun onClick(v: View?) {
        if (v == ivClose) {
            finish()
        } else if (v == btnValidationCode) {
            val tel = etMobile.text.toString()

            if (!TextUtils.isEmpty(tel)) {
                val req = GetCodeReq()
                req.mobile = tel
                req.type = "login"
                sendReq("newGetCode", req)
            } else {
                showToast("手机号不能为空")
            }

        } else if (v == ivGo) {
            val tel = etMobile.text.toString()
            val code = etCode.text.toString()
            val inviteCode = etInviteCode.text.toString()

            // Checks run in order, so only the first failure shows a toast: empty phone, then
            // empty code, then an unchecked agreement. An empty invite code is allowed and is sent
            // unchanged.
            if (TextUtils.isEmpty(tel)) {
                showToast("手机号不能为空")
            } else if (TextUtils.isEmpty(code)) {
                showToast("验证码不能为空")
            } else if (!checkbox.isChecked) {
                showToast("请先勾选用户协议")
            } else {
                val req = MobileRegisterReq()
                Log.d(TAG,"tel$tel, inviteCode$inviteCode")
                req.code = code
                req.mobile = tel
                req.inviteCode = inviteCode
                sendReq("login", req)
            }
        } else if (v == ivClearText) {
            etMobile.setText("")
        }

    }


    /**
     * The base class handles the reply first, and when it returns false that result is passed on
     * with no further handling here.
     */
    override fun <T> onReqSuccess(resp: T, code: Int, msg: String?, url: String?): Boolean {
        if (!super.onReqSuccess(resp, code, msg, url)) {
            return false
        }

        Log.d(TAG,"url:$url, msg:$msg")

        // url must not be null at this point, or the !! throws. The branch is chosen by a
        // substring of the request url.
        if (url!!.contains("getcode")) {
            sp.putAndCommit("last_get_validation_code", System.currentTimeMillis())
            countdown = Countdown().startCountdown(coolDown, this)
            // Makes the code field focusable and focuses it, so the user can type the code right
            // away.
            etCode.isFocusable = true
            etCode.isFocusableInTouchMode = true
            etCode.requestFocus()
        } else if (url.contains("/user/login")) {
            val data = resp as MobileRegisterResp
            Log.d(TAG, "token received")
            val token = data.data.token
            val uid = data.data.uid

            // The login is stored only when both token and uid are non-blank, but the screen still
            // returns RESULT_OK and closes either way.
            if (!token.isBlank() && !uid.isBlank()) {
                BiQuanApp.login(token, uid)
            }

            setResult(Activity.RESULT_OK)
            finish()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login2)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        // Builds the agreement line: a gray lead-in with a click listener that does nothing, then
        // two links that open WebViewActivity with the base url plus a page path and a matching
        // title.
        ClickableTextBuilder()
                .setTextView(tvAgreement)
                .appendLink(getString(R.string.I_have_read_and_agree), color(R.color.gray_999), View.OnClickListener { })
                .appendLink(getString(R.string.bq_agreement), color(R.color.blue_12A9FD), View.OnClickListener {
                    this@LoginActivity2.startActivity(Intent(this,WebViewActivity::class.java).apply {
                        putStringParam("url", BiQuanApp.getBaseUrl() + "h5/agreement")
                        putStringParam("title", getString(R.string.bq_agreement))
                    })
                })
                .appendLink(getString(R.string.bq_privacy), color(R.color.blue_12A9FD), View.OnClickListener {
                    this@LoginActivity2.startActivity(Intent(this,WebViewActivity::class.java).apply {
                        putStringParam("url", BiQuanApp.getBaseUrl() + "h5/privacy")
                        putStringParam("title", getString(R.string.bq_privacy))
                    })
                })
                .apply()

        etMobile.addTextChangedListener(this)
        etCode.addTextChangedListener(this)

        checkbox.setOnCheckedChangeListener(this)

        btnValidationCode.setOnClickListener(this)
        ivGo.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        ivClearText.setOnClickListener(this)
        // Hidden at first because the phone field starts empty; afterTextChanged shows or hides it
        // from then on.
        ivClearText.visibility = View.GONE

        sp = PreferenceStore(this)
        KeyboardAdjuster.showKeyboardDelayed(this,etMobile,800)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Ignores s and reads both fields directly, so it behaves the same for either field and when
     * onCheckedChanged calls it with null.
     */
    override fun afterTextChanged(s: Editable?) {
        if (etMobile.text.isNotBlank()) {
            ivClearText.visibility = View.VISIBLE
        } else {
            ivClearText.visibility = View.GONE
        }

        checkStartEnabled()
    }

    override fun onFinish() {
        // Restores the code button when the countdown ends, so the user can request another code.
        btnValidationCode.isEnabled = true
        btnValidationCode.text = "获取验证码"
        btnValidationCode.setTextColor(color(R.color.blue_12A9FD))
    }

    override fun onTick(count: Long?) {
        btnValidationCode.text = "${count}s"
    }

    override fun onCountdownStart() {
        // Disables the button while the cooldown runs, so no second code request can be sent until
        // onFinish.
        btnValidationCode.isEnabled = false
        btnValidationCode.setTextColor(color(R.color.gray_999))
    }

    fun checkStartEnabled() {
        // Submit is enabled only when phone and code are both non-blank and the agreement is
        // checked; for example, a phone field holding only spaces keeps it disabled.
        if (etMobile.text.isNotBlank() && etCode.text.isNotBlank() && checkbox.isChecked) {
            ivGo.setImageResource(R.drawable.btn_go_active)
            ivGo.isEnabled = true

        } else {
            ivGo.setImageResource(R.drawable.btn_go_inactive)
            ivGo.isEnabled = false
        }
    }

    override fun onDestroy() {
        // Disposed before super so countdown ticks stop updating the views of a destroyed
        // activity.
        countdown?.dispose()
        super.onDestroy()
    }

    companion object {
        const val REQUEST_CODE = 11
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Reuses the text handler to recompute the clear icon and the submit button after the
        // checkbox changes.
        afterTextChanged(null)
    }
}
