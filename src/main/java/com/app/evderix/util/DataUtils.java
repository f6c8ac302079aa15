/*
 * Holds the current session's shared state in static fields: the content and member lists, the
 * active room, the current member and the latest room link. The instance accessors on INSTANCE
 * read and write these statics, so every caller sees the same values. The lists start empty, but
 * room and member must be set before their getters are called; ContentUploader.upload and
 * DynamicLinkUtils both read the room.
 */
package com.app.evderix.util;

import androidx.annotation.Keep;

import com.app.evderix.model.Content;
import com.app.evderix.model.Link;
import com.app.evderix.model.Member;
import com.app.evderix.model.Room;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class DataUtils {

    public static final DataUtils INSTANCE = new DataUtils();

    public static List<Content> contentList;
    public static List<Member> memberList;
    public static Room room;
    public static Member member;
    public static Link roomLink;

    public final List<Content> getContentList() {
        return this.contentList;
    }

    public final List<Member> getMemberList() {
        return this.memberList;
    }

    /**
     * Throws an uninitialized-property exception, rather than returning null, when no room has
     * been set.
     */
    public final Room getRoom() {
        Room room = this.room;
        if (room != null) {
            return room;
        }
        Intrinsics.throwUninitializedPropertyAccessException("room");
        throw null;
    }

    public final Member getMember() {
        Member member = this.member;
        if (member != null) {
            return member;
        }
        Intrinsics.throwUninitializedPropertyAccessException("member");
        throw null;
    }

    public final void setContentList(List<Content> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.contentList = list;
    }

    public final void setMemberList(List<Member> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.memberList = list;
    }

    public final void setRoom(Room room) {
        Intrinsics.checkNotNullParameter(room, "<set-?>");
        this.room = room;
    }

    public final void setMember(Member member) {
        Intrinsics.checkNotNullParameter(member, "<set-?>");
        this.member = member;
    }

    public final Link getRoomLink() { return roomLink; }

    /**
     * Unlike the other setters, this one accepts null; createShortLink stores a new link here.
     */
    public final void setRoomLink(Link roomLink) { this.roomLink = roomLink;}

    static {
        contentList = new ArrayList<Content>();
        memberList = new ArrayList<Member>();
    }
}
