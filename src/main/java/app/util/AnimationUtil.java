package app.util;

import android.animation.ObjectAnimator;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

@Metadata(
        mv = {1, 1, 13},
        bv = {1, 0, 3},
        k = 1,
        d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004",
        d2 = {"Lcom/dorranix/currencypro/util/AnimationUtil;", "", "()V", "Companion", "bq-main_release"}
)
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
            Intrinsics.checkParameterIsNotNull(propertyName, "type");
            Intrinsics.checkParameterIsNotNull(value, "value");
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, Arrays.copyOf(value, value.length)).setDuration(duration);
            Intrinsics.checkExpressionValueIsNotNull(animator, "ObjectAnimator.ofFloat(t\u2026ue).setDuration(duration)");
            return animator;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
