/*
 * Base for dialog fragments: a subclass names a layout through layoutRes(), and onCreateView
 * inflates it into rootView, which the lookups, the empty-state helpers and getContentView all
 * read. Views found by id are kept in viewCache until onDestroyView empties it, so a recreated
 * view never receives views from the old one. The host is kept only when it is a BaseActivity, and
 * a listener set here is told after the framework's own onDismiss has run.
 */
package app.base

import androidx.fragment.app.DialogFragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.dorranix.currencypro.common.ErrorLayout
import com.dorranix.currencypro.main.R

/**
 * Dialog fragment inflating layoutRes() into rootView, with the host BaseActivity, a view cache
 * and the errorLayout1 empty state.
 */
abstract class BaseDialogFragment : DialogFragment() {

    interface OnDismissListener {
        fun onDismiss()
    }

    var rootView: View? = null
    var baseActivity: BaseActivity? = null
    private var dismissListener: OnDismissListener? = null
    private val viewCache = HashMap<Int, View?>()

    /** 0 inflates nothing. */
    open fun layoutRes(): Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) baseActivity = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = layoutRes()
        // With layoutRes() left at 0 nothing is inflated, and whatever setContentView stored
        // earlier is returned instead, which may be null.
        if (layout != 0) rootView = inflater.inflate(layout, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    open fun getBaseAct(): BaseActivity? = baseActivity

    open fun getDialogView(): View? = rootView

    open fun getContentView(): View? = rootView

    fun setContentView(view: View?) {
        rootView = view
    }

    open fun getCurrentDialog(): Dialog? = dialog

    /**
     * getOrPut stores a null result too, but it reads a null back as a missing entry, so an id
     * absent from rootView is searched again on every call instead of being remembered.
     */
    open fun getCachedView(id: Int): View? = viewCache.getOrPut(id) { rootView?.findViewById(id) }

    open fun getChildView(id: Int): View? = getCachedView(id)

    open fun `_$_findCachedViewById`(id: Int): View? = getCachedView(id)

    open fun clearCachedViews() = viewCache.clear()

    open fun findViewCached(id: Int): View? = getCachedView(id)

    open fun clearViewCache() = clearCachedViews()

    open fun `_$_clearFindViewByIdCache`() = clearCachedViews()

    fun showToast(msg: String) {
        val ctx = context ?: return
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmOverloads
    fun showEmptyState(tips: String = "", margin: Int = 0) {
        val errorLayout = rootView?.findViewById<ErrorLayout>(R.id.errorLayout1) ?: return
        errorLayout.showNoData()
        if (tips.isNotBlank()) rootView?.findViewById<TextView>(R.id.tvNoData)?.text = tips
        if (margin > 0) errorLayout.setTopMargin(margin)
    }

    fun showNoData() = showEmptyState()

    /** Hides the empty state again. */
    fun reload() {
        rootView?.findViewById<ErrorLayout>(R.id.errorLayout1)?.hide()
    }

    fun reloadData() = reload()

    fun close() = dismiss()

    fun dismissDialog() = dismiss()

    fun setOnDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }
}
