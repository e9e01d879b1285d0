/*
 * Static helpers for pixel conversion, status bar height, connectivity, short count text, view
 * snapshots, input length limits and bottom-sheet menus. Most public names are aliases that end in
 * one implementation each: dpToPx(Context, float) for the dp names, formatNumber(long, long) for
 * the count names, bindLimit for the limit names, createReportDialog for the report names and
 * createMenu for the follow names. A change to one of these reaches every alias.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorranix.currencypro.main.R;

import app.widget.dialog.CommonBottomDialog;

/**
 * Screen, number and menu helpers. Reached as statics, and through INSTANCE, Companion and
 * displayUtils (the same helpers); DisplayUtils holds the screen ones too.
 */
public class DensityUtil {
    /**
     * INSTANCE, Companion and displayUtils are one shared object; since every helper is static,
     * they only give callers an instance to reach the statics through.
     */
    public static final DensityUtil INSTANCE = new DensityUtil();
    public static final DensityUtil Companion = INSTANCE;
    public static final DensityUtil displayUtils = INSTANCE;
    public static final NumberFormatter numberFormatter = new NumberFormatter();

    /**
     * Order matters here: createReportDialog gives each reason its index as the item id, so the
     * listener receives 0 to 4, and reordering or inserting entries changes what those ids mean.
     */
    public static final String[] REPORT_REASONS = {"垃圾广告", "色情低俗", "违法信息", "人身攻击", "其他"};

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    /**
     * Scales by the display density and adds 0.5 before truncating, so positive input rounds to
     * the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, giving 28.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int toPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int getStatusBarHeight(Context context) {
        // The platform dimen is looked up by name; when the lookup returns 0 (no such resource),
        // the height falls back to 24 dp converted through dpToPx.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dpToPx(context, 24);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "1.2w" from 10000 up, capped at max ("9999999+"). */
    public static String formatNumber(long number, long max) {
        // The cap is checked first: anything above max returns max followed by a plus sign, so
        // 12000000 gives 9999999+ with the default cap.
        if (number > max) return max + "+";
        if (number >= 10000) {
            // Dividing by 1000 keeps one decimal of the ten-thousands and truncates rather than
            // rounds. For example, 12345 gives 12, shown as 1.2w; 19999 gives 19, shown as 1.9w;
            // and 20000 gives 20, whose zero tenth drops out, shown as 2w. Numbers below 10000,
            // negatives included, are printed as they are.
            long tenth = number / 1000;
            return tenth % 10 == 0 ? (tenth / 10) + "w" : (tenth / 10) + "." + (tenth % 10) + "w";
        }
        return String.valueOf(number);
    }

    public static String formatNumber(int number) {
        return formatNumber(number, 9999999L);
    }

    public static String formatNumber(long number) {
        return formatNumber(number, 9999999L);
    }

    public static String formate(long number, int max) {
        return formatNumber(number, max);
    }

    public static String formatCount(int number) {
        return formatNumber(number, 9999999L);
    }

    public static final class NumberFormatter {
        public String format(long number, long max) {
            return formatNumber(number, max);
        }

        public String format(long number) {
            return formatNumber(number, 9999999L);
        }
    }

    /** Nothing to prepare: the helpers read the display metrics on each call. */
    public static void init(Activity activity) {
    }

    public static void hideSoftInput(Activity activity) {
        KeyboardAdjuster.hideKeyboard(activity);
    }

    /** Draws the view into a bitmap (white background unless transparent). */
    public static Bitmap capture(Activity activity, View view, boolean transparent) {
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // yet still yields a 1 by 1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without the white fill, any area the view leaves undrawn stays fully transparent in the
        // ARGB_8888 bitmap.
        if (!transparent) canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** Caps the EditText at limit characters and shows "n/limit" in the TextView. */
    public static TextLimiter bindLimit(Activity activity, EditText editText, TextView textView, String text, int limit) {
        // The prefill happens before the limiter is built, and a null or empty text leaves the
        // field's current content alone.
        if (text != null && !text.isEmpty()) editText.setText(text);
        return new TextLimiter.Builder(limit, textView, editText, ContextCompat.getColor(activity, R.color.gray_999),
                ContextCompat.getColor(activity, R.color.red_C4685B)).build();
    }

    public static TextLimiter bindTextLimit(Activity activity, EditText editText, TextView textView, String text, int limit) {
        return bindLimit(activity, editText, textView, text, limit);
    }

    public static TextLimiter bindTextCounter(Activity activity, EditText editText, TextView textView, String text, int limit) {
        return bindLimit(activity, editText, textView, text, limit);
    }

    public static TextLimiter applyTextLimit(Activity activity, EditText editText, TextView textView, String text, int limit) {
        return bindLimit(activity, editText, textView, text, limit);
    }

    /** Report menu: one row per reason. */
    public static CommonBottomDialog createReportDialog(Activity activity, CommonBottomDialog.ItemClickedListener listener) {
        CommonBottomDialog.Builder builder = new CommonBottomDialog.Builder().setContext(activity);
        for (int i = 0; i < REPORT_REASONS.length; i++) {
            builder.addItem(new CommonBottomDialog.Item(REPORT_REASONS[i], i));
        }
        // A null listener skips the setter rather than passing null to it.
        if (listener != null) builder.setItemClickedListener(listener);
        return builder.build();
    }

    public static CommonBottomDialog createDialog(Activity activity, CommonBottomDialog.ItemClickedListener listener) {
        return createReportDialog(activity, listener);
    }

    public static CommonBottomDialog createCommonDialog(Activity activity, CommonBottomDialog.ItemClickedListener listener) {
        return createReportDialog(activity, listener);
    }

    public static CommonBottomDialog showPostReportDialog(Activity activity, CommonBottomDialog.ItemClickedListener listener) {
        return createReportDialog(activity, listener);
    }

    public static CommonBottomDialog showCommentReportDialog(Activity activity, CommonBottomDialog.ItemClickedListener listener) {
        return createReportDialog(activity, listener);
    }

    /** Follow / report menu for the item at position; the item id is the position. */
    public static CommonBottomDialog createMenu(Activity activity, int position, boolean followed, CommonBottomDialog.ItemClickedListener listener) {
        // The first label depends on followed, and both rows carry position as their id, so the id
        // alone does not tell the follow row from the report row.
        CommonBottomDialog.Builder builder = new CommonBottomDialog.Builder().setContext(activity)
                .addItem(new CommonBottomDialog.Item(followed ? "取消关注" : "关注", position))
                .addItem(new CommonBottomDialog.Item("举报", position));
        if (listener != null) builder.setItemClickedListener(listener);
        return builder.build();
    }

    public static CommonBottomDialog showCommentMenu(Activity activity, int position, boolean followed, CommonBottomDialog.ItemClickedListener listener) {
        return createMenu(activity, position, followed, listener);
    }

    public static CommonBottomDialog createFollowDialog(Activity activity, int position, boolean followed, CommonBottomDialog.ItemClickedListener listener, int style) {
        return createMenu(activity, position, followed, listener);
    }

    public static CommonBottomDialog createFollowDialog$default(DensityUtil self, Activity activity, int position, boolean followed,
            CommonBottomDialog.ItemClickedListener listener, int style, int mask, Object marker) {
        // Bit 16 of mask selects the default for style, which then becomes 0; the other arguments
        // pass through unchanged.
        return createFollowDialog(activity, position, followed, listener, (mask & 16) != 0 ? 0 : style);
    }

    /** app.util.DisplayUtils under this name. */
    public static final class DisplayUtils extends app.util.DisplayUtils {
    }
}
