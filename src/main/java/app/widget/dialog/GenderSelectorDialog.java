/*
 * A bottom sheet offering male, female or other plus a cancel row. A tap on any of the four rows
 * calls the listener and then dismisses the sheet.
 */
package app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorranix.currencypro.main.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * @ClassName GenderSelectorDialog
 * @Description 性别选择器
 */
public class GenderSelectorDialog extends BottomSheetDialog implements View.OnClickListener {
    public TextView maleView;
    public TextView femaleView;
    public TextView otherView;
    public TextView cancelView;

    public GenderListener listener;

    public GenderSelectorDialog(@NonNull Context context, GenderListener listener) {
        super(context);

        setContentView(R.layout.layout_gender_selector);

        this.listener = listener;
        setCancelable(true);
        // Makes the Material sheet container transparent so only the inflated layout's own
        // background shows.
        findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        maleView = findViewById(R.id.tvMale);
        femaleView = findViewById(R.id.tvFemale);
        otherView = findViewById(R.id.tvOther);
        cancelView = findViewById(R.id.tvCancel);

        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        otherView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        // Cancel matches no branch, so the listener receives null for a cancel tap.
        Gender gender = null;

        if (vId == R.id.tvFemale) {
            gender = Gender.female;
        } else if (vId == R.id.tvMale) {
            gender = Gender.male;
        } else if (vId == R.id.tvOther) {
            gender = Gender.other;
        }

        // The listener may be null. The dialog still dismisses in that case.
        if (this.listener != null) {
            listener.onGenderSelected(gender);
        }

        dismiss();
    }

    public interface GenderListener {
        void onGenderSelected(Gender gender);
    }

    public enum Gender {
        male,
        female,
        other
    }
}
