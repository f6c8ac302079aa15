/*
 * Turns one Firestore document change into a Member, appends it to the shared DataUtils.memberList
 * unless isMemberAvailable returns true, then on the main thread notifies the fragment's adapter
 * and shows a join toast.
 */
package app.evderix.files.task

import android.widget.Toast
import com.app.evderix.fragment.FragmentInfoMember.MembersListener
import com.app.evderix.model.Member
import com.app.evderix.util.DataUtils
import com.app.evderix.util.isMemberAvailable
import com.google.firebase.firestore.DocumentChange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FragmentMemberJoinCoroutine(parent: MembersListener, document : DocumentChange){
    val member : Member = document.document.toObject(Member::class.java)
    member.id = document.document.id
    if (!isMemberAvailable(parent.fragment, member)) {
        DataUtils.memberList.add(member)
        withContext(Dispatchers.Main) {
            // The new member sits at the end of the list, so with three entries after the add,
            // position 2 is the one reported as inserted.
            parent.fragment.memberAdapter?.notifyItemInserted(DataUtils.memberList.size - 1)
            Toast.makeText(
                parent.fragment.context,
                member.name + " joined",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
