// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic) of
// layout layout_dialog_loading, which cannot be wired into Kotlin 2.2: each property looks its view up by id.
package kotlinx.android.synthetic.main.layout_dialog_loading.view

import android.view.View
import android.widget.ImageView
import com.app.evderix.R

val View.imgLoading: ImageView get() = findViewById(R.id.imgLoading)
