package com.app.evderix.dao;

import androidx.annotation.Keep;

import com.app.evderix.model.RecentContent;

import java.util.List;

import k.k_2;
import k.m.d_2;

@Keep
public interface RecentContentDao {

    /**
     * Every method delivers its result through the continuation argument, so callers must supply
     * one.
     */
    public abstract Object insertContent(RecentContent recentContent, d_2<? super k_2> continuation);

    /**
     * id is the RecentContent primary key, so this list holds at most one entry.
     */
    public abstract Object getContentById(String id, d_2<? super List<RecentContent>> continuation);

    public abstract Object getAllContent(d_2<? super List<RecentContent>> continuation);

    public abstract Object removeContent(RecentContent recentContent, d_2<? super k_2> continuation);
}
