/*
 * Builds the whole dialog in its constructor, so callers only need to show it. The text uses
 * LinkMovementMethod so that its link spans respond to taps, and each button both closes the
 * dialog and carries out its action.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.util.PreferenceStore;

import com.dorranix.yin.R;

/**
 * First-run user agreement: the text (with its two links) and 同意 / 不同意. Agreeing is stored
 * under agreement_agreed so the dialog shows once; disagreeing closes the app's screen.
 */
public class AgreementDialog extends Dialog {
    private final Activity activity;

    public AgreementDialog(Activity activity, CharSequence text) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_agreement);
        // Back presses and outside touches are disabled, so the user must choose one of the two
        // buttons.
        setCancelable(false);
        TextView tvContent = findViewById(R.id.tvContent);
        tvContent.setText(text);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tvAgree).setOnClickListener(v -> {
            new PreferenceStore(activity).putAndCommit(PreferenceStore.KEY_AGREEMENT_AGREED, true);
            dismiss();
        });
        findViewById(R.id.tvDisagree).setOnClickListener(v -> {
            dismiss();
            this.activity.finish();
        });
    }
}
