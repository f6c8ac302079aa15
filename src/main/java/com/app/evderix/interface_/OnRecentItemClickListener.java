/*
 * Callback for a click on a recent-content item, receiving the item and the adapter view holder
 * that shows it.
 */
package com.app.evderix.interface_;

import androidx.annotation.Keep;

import com.app.evderix.adapter.RecentContentAdapter;
import com.app.evderix.model.RecentContent;

@Keep
public interface OnRecentItemClickListener {
    void onRecentContentClicked(RecentContent recent, RecentContentAdapter.RecentContentViewHolder holder);
}
