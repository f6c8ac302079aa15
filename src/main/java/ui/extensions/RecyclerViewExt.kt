package ui.extensions

import androidx.recyclerview.widget.RecyclerView
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * Gives the list the over-scroll bounce along its [orientation]: 0 for a vertical list, 1 for a
 * horizontal one (OverScrollDecoratorHelper's ORIENTATION_VERTICAL and ORIENTATION_HORIZONTAL).
 */
fun RecyclerView.configure(orientation: Int) {
    OverScrollDecoratorHelper.setUpOverScroll(this, orientation)
}
