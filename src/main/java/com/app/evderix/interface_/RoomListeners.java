/*
 * Single callback signalling that a room has become available.
 */
package com.app.evderix.interface_;

import androidx.annotation.Keep;

@Keep
public interface RoomListeners {

    void onRoomAvailable();
}
