// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic) of
// layout fragment_info_member, which cannot be wired into Kotlin 2.2: each property looks its view up by id.
package kotlinx.android.synthetic.main.fragment_info_member.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.app.evderix.R

val View.tvExpire: TextView get() = findViewById(R.id.tvExpire)
val View.edtTitle: EditText get() = findViewById(R.id.edtTitle)
val View.groupLink: Group get() = findViewById(R.id.groupLink)
val View.tvShareLink: TextView get() = findViewById(R.id.tvShareLink)
