package com.app.evderix.dao;

import androidx.annotation.Keep;

import com.app.evderix.model.RecentRoom;

import java.util.List;

import k.k_2;
import k.m.d_2;

@Keep
public interface RecentRoomDao {
    public abstract Object insertRoom(RecentRoom recentRoom, d_2<? super k_2> continuation);

    public abstract Object getAllRoom(d_2<? super List<RecentRoom>> continuation);

    /**
     * The name column is NOT NULL, so newName must not be null.
     */
    public abstract Object updateRoomName(String id, String newName, d_2<? super k_2> continuation);
}
