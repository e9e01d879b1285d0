/*
 * Formats a millisecond timestamp for display. Times no more than a day past are shown as HH:mm,
 * the two days before that get a Chinese "yesterday" or "day before yesterday" label before the
 * clock time, older ones get a full date, and null gives an empty string. The static method
 * delegates to the companion.
 */
package app.util;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {
    public static final DateUtil.Companion Companion = new DateUtil.Companion((DefaultConstructorMarker)null);

    public DateUtil() {
    }

    public static String formatRelativeTime(@Nullable Long time) {
        return Companion.formatRelativeTime(time);
    }

    public static final class Companion {
        public Companion() {
        }

        @SuppressLint({"SimpleDateFormat"})
        @NotNull
        public final String formatRelativeTime(@Nullable Long time) {
            if (time != null) {
                // Uses the default locale and time zone, as does the full-date pattern below.
                String clockTime = (new SimpleDateFormat("HH:mm")).format(new Date(time));
                // Measured from the start of the time's own day, so the labels follow calendar days.
                long interval = System.currentTimeMillis() - (time - (time + java.util.TimeZone.getDefault().getOffset(time)) % 86400000);
                // Thresholds are 1, 2 and 3 days in milliseconds, measured from the start of the
                // time's own day to now. For example, a day that began 30 hours ago gives
                // 108000000, which is between 1 and 2 days, so the result is "昨天 " plus the clock
                // time. Exactly 86400000 or less, including future times, shows the clock time
                // alone.
                return interval > 259200000 ? (new SimpleDateFormat("yyyy/MM/dd HH:mm")).format(new Date(time)) : (interval > 172800000 && interval <= 259200000 ? "前天 " + clockTime : (interval > 86400000 && interval <= 172800000 ? "昨天 " + clockTime : clockTime));
            } else {
                return "";
            }
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
