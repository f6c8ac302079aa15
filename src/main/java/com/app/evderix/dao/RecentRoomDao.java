/*
 * Declares suspend-style storage calls for recent rooms: insert one, load all, and rename one by
 * id.
 */
package com.app.evderix.dao;

import androidx.annotation.Keep;

import com.app.evderix.model.RecentRoom;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Keep
public interface RecentRoomDao {
    public abstract Object insertRoom(RecentRoom recentRoom, Continuation<? super Unit> continuation);

    public abstract Object getAllRoom(Continuation<? super List<RecentRoom>> continuation);

    public abstract Object updateRoomName(String id, String newName, Continuation<? super Unit> continuation);
}
