/*
 * Shows the shared member list from DataUtils as RecyclerView rows, reading that list on every
 * call instead of keeping a copy. getItemViewType maps each member's type string to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in only member rows.
 * Because the count and every bind read the same live list, a change to it reaches the screen only
 * after the adapter is notified.
 */
package com.app.evderix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import app.evderix.listeners.ViewIds;

import com.app.evderix.R;
import com.app.evderix.util.DataUtils;
import com.app.evderix.util.DateFormatUtilsKt;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

    public final String TAG = "MEM_ADP_TAGER";
    public final Context context;

    public MemberAdapter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public int getItemCount() {
        return DataUtils.INSTANCE.getMemberList().size();
    }

    // 901 marks a member row; anything else is shown as a blank row
    @Override
    public int getItemViewType(int position) {
        // Intrinsics.areEqual compares without failing on null, so a member with a null type gets
        // -1 and a blank row.
        String type = DataUtils.INSTANCE.getMemberList().get(position).getType();
        if(Intrinsics.areEqual(type, "member_v1")){
            return 901;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        // Rows that are not 901 were inflated from the blank layout, so nothing is written into
        // them.
        if (getItemViewType(holder.getAdapterPosition()) != 901)
            return;
        holder.nameText.setText(DataUtils.INSTANCE.getMemberList().get(holder.getAdapterPosition()).getName());
        holder.descText.setText("Joined on " + DateFormatUtilsKt.formatDateShort(DataUtils.INSTANCE.getMemberList().get(holder.getAdapterPosition()).getJoin_date()));
        // Only member_v1 rows get this far, so typeText always shows the literal "member_v1".
        holder.typeText.setText(DataUtils.INSTANCE.getMemberList().get(holder.getAdapterPosition()).getType());
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MemberViewHolder holder;
        View view;
        // Both layouts share one holder class, so blank rows also get a holder with the same three
        // fields.
        switch (viewType){
            case 901:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false);
                holder = new MemberViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank, parent, false);
                holder = new MemberViewHolder(view);
                break;
        }
        return holder;
    }

    public static final class MemberViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final TextView descText;
        public final TextView typeText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused each time the row is recycled and
            // bound again.
            this.nameText = itemView.findViewById(ViewIds.tvName);
            this.descText = itemView.findViewById(ViewIds.tvDesc);
            this.typeText = itemView.findViewById(ViewIds.tvType);
        }
    }
}
