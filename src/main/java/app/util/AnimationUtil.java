/*
 * Builds float property animators through a static companion holder. animateFloat creates an
 * ObjectAnimator for the named property of the target across the given values and sets its
 * duration, but does not start it; callers start it themselves.
 */
package app.util;

import android.animation.ObjectAnimator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public final class AnimationUtil {
    public static final AnimationUtil.Companion Companion = new AnimationUtil.Companion((DefaultConstructorMarker)null);

    public AnimationUtil() {
    }

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final ObjectAnimator animateFloat(@NotNull Object target, @NotNull String propertyName, long duration, @NotNull float... value) {
            Intrinsics.checkParameterIsNotNull(target, "target");
            // The property name's null check reports it under the name "type".
            Intrinsics.checkParameterIsNotNull(propertyName, "type");
            Intrinsics.checkParameterIsNotNull(value, "value");
            // The varargs array is copied first, so later changes to the caller's array do not
            // alter this animator's values.
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, Arrays.copyOf(value, value.length)).setDuration(duration);
            Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofFloat(t\u2026ue).setDuration(duration)");
            return animator;
        }

        /**
         * Used only by the static Companion field initializer; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
