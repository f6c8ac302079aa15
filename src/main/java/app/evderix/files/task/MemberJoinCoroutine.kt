/*
 * Builds a Member from a Firestore document change for a RoomMembersListener, adds it to
 * DataUtils.memberList when isMemberAvailable returns false, and reports the insertion and a toast
 * on the main thread.
 */
package app.evderix.files.task

import android.widget.Toast
import com.app.evderix.fragment.FragmentInfo.RoomMembersListener
import com.app.evderix.model.Member
import com.app.evderix.util.DataUtils
import com.app.evderix.util.isMemberAvailable
import com.google.firebase.firestore.DocumentChange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MemberJoinCoroutine(parent: RoomMembersListener<*>, document: DocumentChange) {
    val member : Member = document.document.toObject(Member::class.java)
    member.id = document.document.id
    if (!isMemberAvailable(parent.fragment, member)) {
        DataUtils.memberList.add(member)
        // The adapter notification and the Toast are UI calls, so they run on Dispatchers.Main
        // after the list has changed.
        withContext(Dispatchers.Main) {
            parent.fragment.memberAdapter?.notifyItemInserted(DataUtils.memberList.size - 1)
            Toast.makeText(
                parent.fragment.context,
                member.name + " joined",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
