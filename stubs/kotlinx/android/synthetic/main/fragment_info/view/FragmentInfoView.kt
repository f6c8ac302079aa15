// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic) of
// layout fragment_info, which cannot be wired into Kotlin 2.2: each property looks its view up by id.
package kotlinx.android.synthetic.main.fragment_info.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.app.evderix.R

val View.tvExpire: TextView get() = findViewById(R.id.tvExpire)
val View.edtTitle: EditText get() = findViewById(R.id.edtTitle)
val View.layoutTitleActions: LinearLayout get() = findViewById(R.id.layoutTitleActions)
val View.btnTitleCancel: Button get() = findViewById(R.id.btnTitleCancel)
val View.btnTitleUpdate: Button get() = findViewById(R.id.btnTitleUpdate)
val View.tvShareLink: TextView get() = findViewById(R.id.tvShareLink)
val View.btnOnlyMe: Button get() = findViewById(R.id.btnOnlyMe)
val View.btnAllMembers: Button get() = findViewById(R.id.btnAllMembers)
val View.btnSSharer_only_me: Button get() = findViewById(R.id.btnSSharer_only_me)
val View.btnSSharer_all_members: Button get() = findViewById(R.id.btnSSharer_all_members)
