/*
 * Declares the storage calls for recent content as Kotlin suspend functions seen from Java, each
 * handing its result to the given Continuation.
 */
package com.app.evderix.dao;

import androidx.annotation.Keep;

import com.app.evderix.model.RecentContent;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Keep
public interface RecentContentDao {

    public abstract Object insertContent(RecentContent recentContent, Continuation<? super Unit> continuation);

    /**
     * Lookup by id is typed to return a list rather than a single item.
     */
    public abstract Object getContentById(String id, Continuation<? super List<RecentContent>> continuation);

    public abstract Object getAllContent(Continuation<? super List<RecentContent>> continuation);

    public abstract Object removeContent(RecentContent recentContent, Continuation<? super Unit> continuation);
}
