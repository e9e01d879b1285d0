/*
 * Small helpers: in-place shuffles for object arrays and long arrays, and a way to receive an
 * EditText's text as a String after every change.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Random;

/**
 * 扩展
 */
public final class ExtensionsKt {
    
    /**
     * 将数组打乱顺序
     *
     * @return 打乱后的数组
     */
    @NotNull
    public static final <T extends java.lang.Object>T[] shuffle(@NotNull
    T[] $this$shuffle) {
        // Walks left to right, swapping each slot i with a random slot in 0..i; at i = 0 the
        // element swaps with itself. The array is changed in place and the same array is returned.
        // An empty array skips the loop.
        Random random = new Random();
        int length = $this$shuffle.length;
        for (int i = 0; i < length; i++) {
            int swapIndex = random.nextInt(i + 1);
            T item = $this$shuffle[i];
            $this$shuffle[i] = $this$shuffle[swapIndex];
            $this$shuffle[swapIndex] = item;
        }
        return $this$shuffle;
    }
    
    @NotNull
    public static final long[] shuffle(@NotNull
    long[] $this$shuffle) {
        // Same swap walk as the generic version, applied to a primitive long array.
        Random random = new Random();
        int length = $this$shuffle.length;
        for (int i = 0; i < length; i++) {
            int swapIndex = random.nextInt(i + 1);
            long item = $this$shuffle[i];
            $this$shuffle[i] = $this$shuffle[swapIndex];
            $this$shuffle[swapIndex] = item;
        }
        return $this$shuffle;
    }
    
    public static final void afterTextChanged(@NotNull
    android.widget.EditText $this$afterTextChanged, @NotNull
    Function1<? super java.lang.String, Unit> afterTextChanged) {
        // Each call adds another watcher and earlier ones stay registered, so registering twice
        // runs the callback twice per edit.
        $this$afterTextChanged.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                // String.valueOf turns a null Editable into the text "null".
                afterTextChanged.invoke(String.valueOf(editable));
            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
            }
        });
    }
}
