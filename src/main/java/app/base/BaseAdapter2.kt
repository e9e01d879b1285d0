package app.base

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorranix.currencypro.main.R
import d.b.a.d_2
import d.b.a.r.q.c.l_2
import d.b.a.v.h_2

abstract class BaseAdapter2<ViewHolder, T> constructor(context: Context) :
    RecyclerView.Adapter<BaseAdapter2.BaseViewHolder>() {
    val context: Context = context
    var items: MutableList<T>? = null
    open var clickListener: InterListener? = null

    interface InterListener {
        fun onItemClick(position: Int, itemId: Int, extend: Int = -1) {}
        fun onEvent1() {}
        fun onSomethingClick1(position: Int) {}
        fun onSomethingClick2(position: Int, itemId: Int) {}
        fun onSomethingClick3(position: Int) {}
        fun onSomethingClick4(position: Int) {}
        fun onSomethingClick5(position: Int) {}
    }


    abstract fun getExtraItemNum(): Int

    /**
     * Positions count the getExtraItemNum() leading rows, so with 1 extra row position 3 maps to
     * items[2]. Callers pass only positions at or past the extra rows. A null list gives null.
     */
    fun getItem(position: Int): T? {
        return items?.get(position - getExtraItemNum())
    }

    /**
     * The list is created on first insert, so add and insert calls work before any list was set.
     */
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
        // Only real items count; extra rows are ignored and a null list is empty.
        return (items?.size ?: 0) <= 0
    }

    open fun last(): T? {
        // A null list gives null, but an empty list throws NoSuchElementException.
        return items?.last()
    }

    open fun appendAll(list: List<T>) {
        if (items == null) {
            items = java.util.ArrayList<T>()
        }
        items!!.addAll(list)
        notifyDataSetChanged()
    }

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

    override fun getItemCount(): Int {
        // Real items plus extra rows: 5 items with 2 extra rows gives 7.
        return (items?.size ?: 0) + getExtraItemNum()
    }

    open class BaseViewHolder : RecyclerView.ViewHolder {
        constructor(convertView: View) : super(convertView) {
            this.convertView = convertView
        }

        val convertView: View

        /**
         * Found views are cached in a SparseArray kept in the view's tag, so repeat lookups skip
         * findViewById. Any other tag value on the view is replaced.
         */
        private fun <T : View> findViewInTag(view: View, id: Int): T {
            var array: SparseArray<Any>

            array = if (view.tag is SparseArray<*>) {
                view.tag as SparseArray<Any>
            } else {
                SparseArray()
            }
            view.tag = array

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
         * Looks the id up inside subLayout instead of convertView.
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
     * Does nothing unless the context is a BaseActivity.
     */
    fun putStringParam(key: String, value: String) {
        if (context is BaseActivity) {
            (context as BaseActivity).putStringParam(key, value)
        }
    }

    fun showImage(url: String?, imageView: ImageView?, isRound: Boolean = false) {
        if (imageView != null) {
            // A null or blank url shows the default avatar instead of loading.
            if (url.isNullOrBlank()) {
                d_2.f(context).a(imageView)
                imageView.setImageResource(R.drawable.default_avatar)
            } else {
                if (isRound == false) {
                    d_2.f(context)
                        .a(url)
                        .e(R.drawable.default_avatar)
                        .a(imageView)
                } else {
                    d_2.f(context)
                        .a(url)
                        .e(com.dorranix.currencypro.main.R.drawable.default_avatar)
                        .b(com.dorranix.currencypro.main.R.drawable.default_avatar)
                        .a(h_2.c(l_2()))
                        .a(imageView)
                }

            }
        }
    }

    fun startActivity(intent: Intent) {
        context.startActivity(intent)
    }

    open class ItemId {
        companion object {
            var firstItemId = 1
            var secondItemId = 2
            var thirdItemId = 3
            var fourthItemId = 4
            var sixthItemId = 6
            var seventhItemId = 7
            var eighthItemId = 8
        }
    }
}
