package app.base

import androidx.fragment.app.DialogFragment

/** The dialog type the screens hold; BaseDialogFragment is the one to extend. */
abstract class BaseDialog : DialogFragment()
