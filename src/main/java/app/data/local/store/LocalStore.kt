package app.data.local.store

import com.app.evderix.model.Link
import com.app.evderix.util.DataUtils
import com.app.evderix.util.Utils

/**
 * The room's link record and the room-scoped state kept while a room is open.
 */
object LocalStore {

    /**
     * Keeps the room link record under the room, at private_room/<room id>/links/<link id>; the
     * link's id is the document id and stays out of the stored fields.
     */
    fun saveLink(link: Link?) {
        if (link == null) return
        Utils.firebaseFirestore.collection("private_room").document(DataUtils.room.id)
            .collection("links").document(link.id).set(link)
    }

    /**
     * Empties the room's files and members and drops its link record, so the next room starts
     * empty.
     */
    fun clear() {
        DataUtils.contentList.clear()
        DataUtils.memberList.clear()
        DataUtils.roomLink = null
    }
}
