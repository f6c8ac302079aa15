/*
 * Renders a caller-supplied list of recently downloaded content as rows and passes row taps to a
 * listener. The list is kept by reference, so items the caller adds or removes show up once the
 * adapter is notified. Each item's type string picks the view type: only content_v1 items get the
 * full layout and are filled in by setContentV1, and every other item becomes a blank row.
 */
package com.app.evderix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.evderix.listeners.ViewIds;

import com.app.evderix.R;
import com.app.evderix.interface_.OnRecentItemClickListener;
import com.app.evderix.model.RecentContent;
import com.app.evderix.util.DateFormatUtilsKt;
import com.app.evderix.util.Utils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class RecentContentAdapter extends RecyclerView.Adapter<RecentContentAdapter.RecentContentViewHolder> {

    public final String TAG = "RCNT_ADA_TAGER";
    public final Context context;
    /**
     * The constructor stores the caller's list as it is, and getItemCount and every bind read it
     * directly.
     */
    public final ArrayList<RecentContent> contentList;
    public final OnRecentItemClickListener onRecentItemClickListener;

    public RecentContentAdapter(Context context, ArrayList<RecentContent> contentList, OnRecentItemClickListener onRecentItemClickListener) {
        super();
        this.context = context;
        this.contentList = contentList;
        this.onRecentItemClickListener = onRecentItemClickListener;
    }

    public final Context getContext() {
        return this.context;
    }

    public final ArrayList<RecentContent> getContentList() {
        return this.contentList;
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    // 3201 marks a content row; anything else is shown as a blank row
    @Override
    public int getItemViewType(int position) {
        String type = contentList.get(position).getType();
        // The comparison does not fail on null, so an item with a null type falls through to -1
        // and is shown blank.
        if(Intrinsics.areEqual(type, "content_v1")){
            return 3201;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecentContentViewHolder holder, int position) {
        if (getItemViewType(holder.getAdapterPosition()) != 3201)
            return;
        // setContentV1 ignores the position argument and reads the holder's adapter position
        // instead.
        setContentV1(holder, position);
    }

    @Override
    public RecentContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecentContentViewHolder holder;
        View view;
        switch (viewType){
            case 3201:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_content, parent, false);
                holder = new RecentContentViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank, parent, false);
                holder = new RecentContentViewHolder(view);
                break;
        }
        return holder;
    }

    private final void setContentV1(RecentContentViewHolder holder, int position) {
        RecentContent content = this.contentList.get(holder.getAdapterPosition());
        holder.nameText.setText(content.getName());
        // Gives text made of the size as the model returns it, then " MB | ", then the download
        // time formatted with the pattern "dd MMM hh:mm aa".
        holder.descText.setText(content.getSize() + " MB | " + DateFormatUtilsKt.formatDateByPattern(content.getDownloaded_on(), "dd MMM hh:mm aa"));
        // The label is derived from the file name alone.
        holder.displayText.setText(Utils.INSTANCE.getExtFromName(content.getName()));
        // Each bind sets a new listener that replaces the old one, so a recycled row reports the
        // item it shows now, not the one it was first bound to.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The listener gets both the model and the holder, so it can use the tapped row's
                // views as well as its data.
                onRecentItemClickListener.onRecentContentClicked(content, holder);
            }
        });
    }


    public static final class RecentContentViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final ConstraintLayout parentLayout;
        public final TextView descText;
        public final TextView displayText;

        public RecentContentViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(ViewIds.tvName);
            this.parentLayout = itemView.findViewById(ViewIds.layoutParent);
            this.descText = itemView.findViewById(ViewIds.tvDesc);
            this.displayText = itemView.findViewById(ViewIds.tvDisplay);
        }
    }
}
