/*
 * Binds quotation rows: each row is inflated from adapter_qutation and shows one
 * QuotationResp.Data's English and Chinese names, USD and RMB prices and a third value, with the
 * USD price and the third value coloured by their rise flags.
 */
package app.home.volume;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseAdapter2;

import androidx.core.content.ContextCompat;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.QuotationResp;

import org.jetbrains.annotations.NotNull;

public final class QuotationAdapter extends BaseAdapter2<BaseAdapter2.BaseViewHolder, QuotationResp.Data> {

    public QuotationAdapter(@NotNull Context context) {
        super(context);
    }

    /**
     * Reports zero extra items beyond the data list.
     */
    @Override
    public int getExtraItemNum() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int i) {
        QuotationResp.Data data = getItems().get(i);
        ImageView ivLogo = holder.findView(R.id.ivLogo);

        TextView tvEnName = holder.findView(R.id.tvEnName);
        tvEnName.setText(data.enName);

        TextView tvZhName = holder.findView(R.id.tvZhName);
        tvZhName.setText(data.cnName);

        TextView tvDollar = holder.findView(R.id.tvDollar);
        tvDollar.setText(data.usdPrice);
        // Only a flag of exactly 1 picks riseColor; 0 or any other value picks fallColor.
        int color = data.isPriceRisen == 1 ? riseColor : fallColor;
        // The colour fields hold resource ids, so they are resolved to colour values here through
        // the adapter's context.
        tvDollar.setTextColor(ContextCompat.getColor(getContext(), color));

        TextView tvRMB = holder.getConvertView().findViewById(R.id.tvRMB);
        tvRMB.setText(data.rmbPrice);

        TextView tvThirdValue = holder.getConvertView().findViewById(R.id.tvThirdValue);
        tvThirdValue.setText(data.thirdValue);
        int color2 = data.isAmountRisen == 1 ? riseColor : fallColor;
        tvThirdValue.setTextColor(ContextCompat.getColor(getContext(), color2));

    }

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the parent only supplies layout params and the row is not
        // attached here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_qutation, viewGroup, false);
        return new BaseViewHolder(view);
    }

    /**
     * Resource id of the colour for a risen value, not a colour value itself; fallColor is the
     * same kind of id.
     */
    public final int riseColor = R.color.red_FF0303;

    public final int fallColor = R.color.green_19A706;
}
