package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Random;

/**
 * 扩展
 */
@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0011\n\u0002\b\u0002\n\u0002\u0010\u0016\n\0\u001a\u001e\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0012\u0010\0\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00010\u0003\u001a!\u0010\u0005\u001a\b\u0012\u0004\u0012\u0002H\u00070\u0006\"\u0004\b\0\u0010\u0007*\b\u0012\u0004\u0012\u0002H\u00070\u0006\u00a2\u0006\u0002\u0010\b\u001a\n\u0010\u0005\u001a\u00020\t*\u00020\t\u00a8\u0006\n", d2 = {"afterTextChanged", "", "Landroid/widget/EditText;", "Lkotlin/Function1;", "", "shuffle", "", "T", "([Ljava/lang/Object;)[Ljava/lang/Object;", "", "bq-main_release"}, k = 2, mv = {1, 1, 13})
public final class ExtensionsKt {
    
    /**
     * 将数组打乱顺序
     *
     * @return 打乱后的数组
     */
    @NotNull
    public static final <T extends java.lang.Object>T[] shuffle(@NotNull
    T[] $this$shuffle) {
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
        $this$afterTextChanged.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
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
