/*
 * A RecyclerView adapter base that keeps a nullable item list behind a subclass-defined number of
 * extra rows. getItem and getItemCount both shift by getExtraItemNum, so the extra rows are
 * counted ahead of the list items. Each list mutator creates the list on first use, then calls
 * notifyDataSetChanged and redraws the whole list. The view holder caches child lookups in the row
 * view's tag, and showImage loads images through Glide with a default drawable.
 */
package app.base

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorranix.currencypro.main.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

abstract class BaseAdapter2<VH : BaseAdapter2.BaseViewHolder, T> constructor(context: Context) :
    RecyclerView.Adapter<VH>() {
    val context: Context = context
    /**
     * Stays null until the first add, append or insert, or until a caller assigns it; clear only
     * empties an existing list and leaves a null list null.
     */
    var items: MutableList<T>? = null
    open var clickListener: InterListener? = null

    /**
     * Every method has an empty default body, so a listener overrides only the callbacks its
     * adapter raises.
     */
    interface InterListener {
        fun onItemClick(id: Int, position: Int, extend: Int = -1) {}
        fun onEvent1() {}
        fun onSomethingClick1(position: Int) {}
        fun onSomethingClick2(position: Int, itemId: Int) {}
        fun onSomethingClick3(position: Int) {}
        fun onSomethingClick4(position: Int) {}
        fun onSomethingClick5(position: Int) {}
        /**
         * Forwards with extend = -1, so an implementor that overrides only the three-argument form
         * still receives two-argument calls.
         */
        fun onItemClick(id: Int, position: Int) { onItemClick(id, position, -1) }
        fun onItemClick(position: Int) {}
        fun onAction() {}
        fun onSomethingClick() {}
        fun onSomethingClick2(position: Int) {}
        fun onHeaderClick() {}
        fun onHeaderClick(position: Int) {}
        fun onFooterClick(position: Int) {}
        fun onEmptyClick() {}
        fun onItemChildClick(position: Int) {}
        fun onItemChildClick(position: Int, viewId: Int) {}
        fun onItemChildClick(position: Int, childPosition: Int, viewId: Int) {}
        fun onNestedItemClick(position: Int, childPosition: Int, viewId: Int) {}
        fun onChildClick(position: Int, childPosition: Int) {}
        fun onItemLongClick(position: Int) {}
        fun onItemSelected(position: Int) {}
        fun onItemExposed(position: Int) {}
        fun onMoreClick(position: Int) {}
        fun onFavourClick(position: Int) {}
        fun onShareClick(position: Int) {}

        /** The default bodies, for Java implementors. */
        object InterListenerDefaults {
            @JvmStatic fun onItemClick(l: InterListener, id: Int, position: Int, extend: Int) {}
            @JvmStatic fun onItemClick(l: InterListener, id: Int, position: Int) = l.onItemClick(id, position, -1)
            /**
             * Passes extend as given unless bit 4 of mask is set, in which case it passes -1, the
             * interface's default; marker is not read.
             */
            @JvmStatic fun `onItemClick$default`(l: InterListener, id: Int, position: Int, extend: Int, mask: Int, marker: Any?) =
                l.onItemClick(id, position, if (mask and 4 != 0) -1 else extend)
            @JvmStatic fun onAction(l: InterListener) {}
            @JvmStatic fun onSomethingClick(l: InterListener) {}
            @JvmStatic fun onHeaderClick(l: InterListener) {}
            @JvmStatic fun onEmptyClick(l: InterListener) {}
            @JvmStatic fun onItemChildClick(l: InterListener, position: Int) {}
            @JvmStatic fun onItemChildClick(l: InterListener, position: Int, viewId: Int) {}
            @JvmStatic fun onItemChildClick(l: InterListener, position: Int, childPosition: Int, viewId: Int) {}
            @JvmStatic fun onNestedItemClick(l: InterListener, position: Int, childPosition: Int, viewId: Int) {}
            @JvmStatic fun onChildClick(l: InterListener, position: Int, childPosition: Int) {}
            @JvmStatic fun onItemLongClick(l: InterListener, position: Int) {}
            @JvmStatic fun onItemSelected(l: InterListener, position: Int) {}
            @JvmStatic fun onItemExposed(l: InterListener, position: Int) {}
            @JvmStatic fun onMoreClick(l: InterListener, position: Int) {}
            @JvmStatic fun onShareClick(l: InterListener, position: Int) {}
        }
    }


    /**
     * The number of rows shown besides the list items; getItem and getItemCount both read it, so
     * it must not change between the two.
     */
    abstract fun getExtraItemNum(): Int

    /**
     * Subtracts the extra rows from the adapter position: with 2 extra rows, position 5 reads
     * items[3]. Returns null only while items is null.
     */
    fun getItem(position: Int): T? {
        return items?.get(position - getExtraItemNum())
    }

    open fun addItem(`object`: T) {
        if (items == null) {
            items = java.util.ArrayList<T>()
        }
        items!!.add(`object`)
        notifyDataSetChanged()
    }

    open fun clear() {
        items?.clear()
        notifyDataSetChanged()
    }

    open fun isEmpty(): Boolean {
        return (items?.size ?: 0) <= 0
    }

    open fun last(): T? {
        // A null or empty list gives null.
        return items?.lastOrNull()
    }

    open fun appendAll(list: List<T>) {
        if (items == null) {
            items = java.util.ArrayList<T>()
        }
        items!!.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Keeps data's order at the front: items [c] with data [a, b] becomes [a, b, c].
     */
    open fun insertAllFirst(data: List<T>) {
        if (items == null) {
            items = java.util.ArrayList()
        }
        items!!.addAll(0, data)
        notifyDataSetChanged()
    }

    open fun insertFirst(`object`: T) {
        if (items == null) {
            items = java.util.ArrayList()
        }
        items?.add(0, `object`)
        notifyDataSetChanged()
    }

    /**
     * Counts a null list as size 0: 4 items and 1 extra row give 5.
     */
    override fun getItemCount(): Int {
        return (items?.size ?: 0) + getExtraItemNum()
    }

    open class ViewHolder(convertView: View) : BaseViewHolder(convertView)

    /**
     * Keeps the inflated row view and caches child lookups per row, so a rebind does not repeat
     * the findViewById walks.
     */
    open class BaseViewHolder : RecyclerView.ViewHolder {
        constructor(convertView: View) : super(convertView) {
            this.convertView = convertView
        }

        val convertView: View

        /**
         * Stores found children in a SparseArray held as the row view's tag; any other tag already
         * on the view is replaced by a new array.
         */
        private fun <T : View> findViewInTag(view: View, id: Int): T {
            var array: SparseArray<Any>

            array = if (view.tag is SparseArray<*>) {
                view.tag as SparseArray<Any>
            } else {
                SparseArray()
            }
            view.tag = array

            // A stored null reads back as null, so an id that is not found is searched for again
            // on each call.
            var view2 = array.get(id) as View?
            if (view2 == null) {
                view2 = view.findViewById(id)
                array.put(id, view2)
            }
            return view2 as T
        }

        fun <T : View> findView(id: Int): T {
            return findViewInTag(convertView, id)
        }

        fun <T : View> findSubView(id: Int, subLayout: View): T {
            return findSubViewInTag(convertView, id, subLayout)
        }

        /**
         * Keys the lookup first by subLayout's id in the row tag, then by the child id inside
         * subLayout.
         */
        private fun <T : View> findSubViewInTag(view: View, id: Int, subLayout: View): T {
            var array: SparseArray<Any>
            val subArray: SparseArray<Any>
            array = if (view.tag is SparseArray<*>) {
                view.tag as SparseArray<Any>
            } else {
                SparseArray()
            }
            view.tag = array
            subArray = if (array.indexOfKey(subLayout.id) >= 0) {
                array.get(subLayout.id) as SparseArray<Any>
            } else {
                SparseArray()
            }
            var v = subArray.get(id) as View?
            if (v == null) {
                v = subLayout.findViewById(id)
                subArray.put(id, v)
            }
            return v as T
        }
    }

    /**
     * Forwards only when the adapter was built with a BaseActivity context; with any other context
     * it does nothing.
     */
    fun putStringParam(key: String, value: String) {
        if (context is BaseActivity) {
            (context as BaseActivity).putStringParam(key, value)
        }
    }

    /**
     * A null imageView does nothing. A null or blank url clears any Glide request on the view and
     * sets default_avatar directly. Otherwise default_avatar is the loading placeholder, and only
     * the round path also uses it on error and crops to a circle.
     */
    fun showImage(url: String?, imageView: ImageView?, isRound: Boolean = false) {
        if (imageView != null) {
            if (url.isNullOrBlank()) {
                Glide.with(context).clear(imageView)
                imageView.setImageResource(R.drawable.default_avatar)
            } else {
                if (isRound == false) {
                    Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.default_avatar)
                        .into(imageView)
                } else {
                    Glide.with(context)
                        .load(url)
                        .placeholder(com.dorranix.currencypro.main.R.drawable.default_avatar)
                        .error(com.dorranix.currencypro.main.R.drawable.default_avatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(imageView)
                }

            }
        }
    }

    fun startActivity(intent: Intent) {
        context.startActivity(intent)
    }

    /**
     * Mutable shared values, so an assignment changes them for every adapter in the process.
     */
    open class ItemId {
        companion object {
            var firstItemId = 1
            var secondItemId = 2
            var thirdItemId = 3
            var fourthItemId = 4
            var sixthItemId = 6
            var seventhItemId = 7
            var eighthItemId = 8
            var subCommentsItemId = 16
            @JvmField
            val companion = this
        }

        /**
         * Reads the companion on each access, so a reassigned value shows through here.
         */
        object ItemAction {
            val sixthItemId get() = ItemId.sixthItemId
            val eighthItemId get() = ItemId.eighthItemId
        }
    }
}
