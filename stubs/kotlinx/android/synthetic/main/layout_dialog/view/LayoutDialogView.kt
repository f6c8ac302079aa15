// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic) of
// layout layout_dialog, which cannot be wired into Kotlin 2.2: each property looks its view up by id.
package kotlinx.android.synthetic.main.layout_dialog.view

import android.view.View
import android.widget.TextView
import com.app.evderix.R

val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val View.tvDesc: TextView get() = findViewById(R.id.tvDesc)
val View.tvPrimary: TextView get() = findViewById(R.id.tvPrimary)
val View.tvSecondary: TextView get() = findViewById(R.id.tvSecondary)
