package app.base

import android.content.Context

/** BaseAdapter2 under its other name. */
abstract class BaseAdapter<VH : BaseAdapter2.BaseViewHolder, T>(context: Context) : BaseAdapter2<VH, T>(context)
