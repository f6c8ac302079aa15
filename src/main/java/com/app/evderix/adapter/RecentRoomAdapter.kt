/*
 * Lists recent rooms in a RecyclerView and opens them on tap. Each item's type string picks a view
 * type: "private_room_v1" maps to 1101 and gets the full row, and anything else gets a blank row
 * that is left unbound. setPrivateRoomV1 fills in the name, the creator and the time left, greys
 * out expired rooms, and on tap either shows an expiry dialog or starts RoomActivity with the room
 * id. The adapter reads the list it was given and does not change it.
 */
package com.app.evderix.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.evderix.R
import com.app.evderix.RoomActivity
import com.app.evderix.custom.IosDialog
import com.app.evderix.model.RecentRoom
import com.app.evderix.util.Utils
import com.app.evderix.util.addDays
import com.app.evderix.util.formatDateByPattern
import com.app.evderix.util.getTimeRemaining
import com.app.evderix.util.isExpired
import java.text.SimpleDateFormat
import java.util.Calendar

@Keep
class RecentRoomAdapter(
    val context: Context,
    private val roomList: ArrayList<RecentRoom>
) : RecyclerView.Adapter<RecentRoomAdapter.RoomViewHolder>() {

    val TAG = "RROM_ADP_TAGER"
    override fun getItemCount(): Int {
        return roomList.size
    }

    /**
     * The view type is derived only from the item's type string, so unknown or future types all
     * fall into -1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (roomList[position].type) {
            "private_room_v1" -> {
                1101
            }
            else -> {
                -1
            }
        }
    }

    //Private Room V1 type
    class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.tvName)
        val descView = itemView.findViewById<TextView>(R.id.tvDesc)
        val expireView = itemView.findViewById<TextView>(R.id.tvExpire)
        val parentLayout = itemView.findViewById<ConstraintLayout>(R.id.layoutParent)
        val actionView = itemView.findViewById<TextView>(R.id.tvAction)
    }

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        // Uses adapterPosition rather than the bound position; only 1101 rows are filled in.
        when (getItemViewType(holder.adapterPosition)) {
            1101 -> setPrivateRoomV1(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        return when (viewType) {
            1101 -> RoomViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_recent_rooms, parent, false)
            )
            else -> RoomViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_blank, parent, false)
            )
        }
    }

    /**
     * V1 PRIVATE ROOM
     */
    private fun setPrivateRoomV1(holder: RoomViewHolder, position: Int) {
        val room: RecentRoom = roomList[holder.adapterPosition]
        holder.nameView.text = room.name
        holder.descView.text =
            "Created on ${formatDateByPattern(room.created_on, "dd MMM")}\n" +
                    "by ${room.owner_name}"
        // Expiry is created_on plus duration days. When getTimeRemaining returns a "msg" entry it
        // is shown as is; otherwise primary and secondary are joined after "Expires in".
        val timeMap = getTimeRemaining(room.created_on.addDays(room.duration))
        if (timeMap["msg"] == null)
            holder.expireView.text = "Expires in ${timeMap["primary"]} ${timeMap["secondary"]}"
        else
            holder.expireView.text = timeMap["msg"]

        //Check if room is expired?
        if (room.created_on.isExpired(room.duration)) {
            // Expired rows hide the action and switch to the expired background; nothing here
            // restores them when the holder is reused.
            holder.actionView.visibility = View.GONE
            holder.parentLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_room_expired)
        }

        holder.parentLayout.setOnClickListener {
            if (room.created_on.isExpired(room.duration)) {
                val dialog = IosDialog(context)
                // context is cast to Activity and must host an inflateContainer view, so the
                // adapter needs an Activity context.
                dialog.setInflateContainer((context as Activity).findViewById<LinearLayout>(R.id.inflateContainer))
                dialog.setLayout(R.layout.layout_dialog)
                dialog.show()
                dialog.view.findViewById<TextView>(R.id.tvPrimary).visibility = View.GONE
                dialog.view.findViewById<TextView>(R.id.tvSecondary).text = "Cancel"
                dialog.view.findViewById<TextView>(R.id.tvTitle).text = "Room Expired"
                dialog.view.findViewById<View>(R.id.viewVertical).visibility = View.INVISIBLE
                // Recomputes the expiry moment for the dialog text. For example, if created_on
                // parses to 10 Mar 14:30 and duration is 3, the text reads "13 Mar at 14:30".
                val time = SimpleDateFormat("dd MMM").let {
                    val calendar = Calendar.getInstance()
                    calendar.time =
                        Utils.getDateFromString(room.created_on)
                    calendar.add(Calendar.DATE, room.duration)
                    "${it.format(calendar.time)} at ${SimpleDateFormat("HH:mm").format(calendar.time)}"
                }
                dialog.view.findViewById<TextView>(R.id.tvDesc).text = "This room have been expired on $time"
                dialog.view.findViewById<TextView>(R.id.tvSecondary).setOnClickListener { dialog.dismiss() }
                // Rebinds the tapped row, using the position captured at bind time, so that its
                // expired styling is applied.
                notifyItemChanged(position)
            } else {
                // Only the id is sent here, unlike the link flow, which sends a full Room.
                context.startActivity(
                    Intent(context, RoomActivity::class.java)
                        .putExtra("room_id", room.id)
                )
            }
        }
    }
}
