/*
 * An Application that keeps process-wide state in its companion: the instance itself, a weak
 * reference to the last resumed activity, and preference-backed token, uid and device id. onCreate
 * must run first, because every preference helper reaches storage through the stored instance and
 * returns null or empty before that. Server addresses come from a System property when one is set,
 * else from string resources. login writes the token and uid and then registers them with
 * PushManager; initDeviceId undoes that and issues a fresh device id.
 */
package com.dorranix.currencypro

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.notification.PushMessageReceiver
import app.push.PushManager
import app.util.PreferenceStore
import com.dorranix.currencypro.main.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.BezierRadarHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.ref.WeakReference
import java.util.UUID

/** Application of both flavours: login state, device id, server settings and the resumed activity. */
class BiQuanApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before getDeviceId below, which needs it to reach the preference store.
        app = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Pausing does not clear this reference, so between a pause and the next resume or
            // destroy, getActivity() still returns the paused activity.
            override fun onActivityResumed(activity: Activity) { current = WeakReference(activity) }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // The identity check matters: when A opens B, B resumes before A is destroyed, so
                // without the check A's destroy would clear B.
                if (current?.get() === activity) current = null
            }
        })
        // The refresh kernel has no header or footer of its own: the 1.x default header, and a footer
        // that shows the end of a list.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> BezierRadarHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        // Creates and stores the device id on first launch, before push setup.
        getDeviceId()
        PushManager.init(this)
        PushManager.getInstance().setListener(PushMessageReceiver())
    }

    companion object {
        @JvmField
        val companion = this

        private var app: BiQuanApp? = null
        private var current: WeakReference<Activity>? = null

        @JvmStatic
        fun getInstance(): BiQuanApp? = app

        /**
         * A new PreferenceStore is made on each call; before onCreate this is null, which makes
         * pref return null.
         */
        private fun store(): PreferenceStore? = app?.let { PreferenceStore(it) }

        private fun pref(key: String): String? = store()?.get(key, null, String::class.java)

        /** Server base URL, always ending with "/": System property yin.base_url, else resource base_url. */
        @JvmStatic
        fun getBaseUrl(): String {
            val url = System.getProperty("yin.base_url")
                ?: app?.getString(R.string.base_url) ?: "http://127.0.0.1:18080/"
            // A value without a trailing slash gets one, so callers can append request paths
            // directly.
            return if (url.endsWith("/")) url else "$url/"
        }

        /** Same as getBaseUrl(). */
        @JvmStatic
        fun getEndPoint(): String = getBaseUrl()

        /** MQTT broker: System property yin.mqtt_uri, else resource mqtt_uri. */
        @JvmStatic
        fun getMqttUri(): String = System.getProperty("yin.mqtt_uri")
            ?: app?.getString(R.string.mqtt_uri) ?: "tcp://127.0.0.1:1883"

        @JvmStatic
        val token: String?
            get() = pref(PreferenceStore.KEY_APP_TOKEN)

        /** Stores the token given after login, register or password reset. */
        @JvmStatic
        fun setEndPoint(token: String?) {
            val s = store() ?: return
            if (token == null) s.remove(PreferenceStore.KEY_APP_TOKEN)
            else s.putAndCommit(PreferenceStore.KEY_APP_TOKEN, token)
        }

        @JvmStatic
        fun login(token: String?, uid: String?) {
            // The token is saved first, then the uid. A null uid removes the stored one, and the
            // push alias is still set with that null.
            setEndPoint(token)
            val s = store() ?: return
            if (uid == null) s.remove(PreferenceStore.KEY_APP_UID)
            else s.putAndCommit(PreferenceStore.KEY_APP_UID, uid)
            PushManager.getInstance().setAliasAndTags(app, uid, getVersionName())
        }

        @JvmStatic
        fun getUserId(): String? = pref(PreferenceStore.KEY_APP_UID)

        @JvmStatic
        fun getUid(): String? = getUserId()

        /**
         * An empty stored token counts as logged out, the same as no token.
         */
        @JvmStatic
        fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

        @JvmStatic
        fun isLogin(): Boolean = isLoggedIn()

        @JvmStatic
        fun getDeviceId(): String {
            val s = store() ?: return ""
            var id = s.get(PreferenceStore.KEY_DEVICE_ID, null, String::class.java)
            // An empty stored id is replaced as well. Once written, the same random UUID is
            // returned on every later call and launch.
            if (id.isNullOrEmpty()) {
                id = UUID.randomUUID().toString()
                s.putAndCommit(PreferenceStore.KEY_DEVICE_ID, id)
            }
            return id
        }

        /** The login is no longer valid: forget token and uid, and take a new device id. */
        @JvmStatic
        fun initDeviceId() {
            val s = store() ?: return
            s.remove(PreferenceStore.KEY_APP_TOKEN)
            s.remove(PreferenceStore.KEY_APP_UID)
            s.remove(PreferenceStore.KEY_DEVICE_ID)
            // Because the key was removed, getDeviceId writes a new UUID; after this call
            // isLoggedIn() is false and the device id has changed.
            getDeviceId()
            PushManager.getInstance().clearTagsAndAlias(app)
        }

        @JvmStatic
        fun getVersionName(): String {
            val a = app ?: return ""
            return try {
                // versionName can be null; that case and any lookup failure both give an empty
                // string.
                a.packageManager.getPackageInfo(a.packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        /** The resumed activity. */
        @JvmStatic
        fun getCurrentActivity(): WeakReference<Activity>? = current

        @JvmStatic
        fun getActivity(): Activity? = current?.get()
    }
}
