/*
 * Feeds mining-home entries into a RecyclerView. onCreateViewHolder inflates one row per holder.
 * onBindViewHolder fills the title, subtitle and tips from the item at that position, and wires
 * the row's ivDesc icon to BaseAdapter's click listener with that position.
 */
package home.mining;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseAdapter;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.MiningHomeResp;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MiningAdapter extends BaseAdapter<BaseAdapter.ViewHolder, MiningHomeResp.VO> {

    public MiningAdapter(@NotNull Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public int getExtraItemNum() {
        // Always reports zero extra items.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NotNull BaseAdapter.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        MiningHomeResp.VO vo = getItem(position);
        // A null item returns early and leaves the holder's views showing whatever they were last
        // bound to.
        if (vo == null) {
            return;
        }
        ((TextView) holder.findView(R.id.tvTitle)).setText(vo.title);
        ((TextView) holder.findView(R.id.tvSubTitle)).setText(vo.subTitle);
        ((TextView) holder.findView(R.id.tvTips)).setText(vo.tips);
        holder.findView(R.id.ivDesc).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The listener is read when the click happens, not at bind time, so a listener set
                // after binding is still reached; with none set the click does nothing.
                InterListener listener = getClickListener();
                if( listener != null ) {
                    listener.onSomethingClick4(position);
                }
            }
        });
    }

    @Override
    @NotNull
    public BaseAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_mining_home, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…ning_home, parent, false)");
        return new BaseAdapter.ViewHolder(view);
   }

}
