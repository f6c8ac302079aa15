/*
 * Presents a two-part sheet: show() empties and reveals the host container, inflates the layout
 * into it, and animates the background and the top and bottom sections in. dismiss() animates them
 * out and hides the container once the background animation ends. setItemCount() and dismiss()
 * both use the view set by show(), so call them after it.
 */
package com.app.evderix.custom

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import app.evderix.listeners.ViewIds
import com.app.evderix.R

@Keep
class IosSheet(val context: Context) {

    var layout: Int? = null

    lateinit var view: View

    var isBgAnimationEnabled: Boolean = true

    var inflateContainer: ViewGroup? = null

    private fun getAnimation(id: Int): Animation {
        return AnimationUtils.loadAnimation(context, id)
    }

    private fun startAnimation(view: View, id: Int) = getAnimation(id).also {
        view.startAnimation(it)
    }

    fun dismiss() {

        startAnimation(view.findViewById<LinearLayout>(ViewIds.layoutSheetTop), R.anim.anim_translate_down_sheet)
        startAnimation(view.findViewById<LinearLayout>(ViewIds.layoutSheetBottom), R.anim.anim_translate_down_sheet)

        // This animation keeps its resource duration, and its end is the only point where the
        // container gets hidden.
        val animation = startAnimation(view.findViewById<View>(ViewIds.viewBg), R.anim.anim_fade_out)

        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                inflateContainer?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })

    }

    fun setItemCount(itemCount: Int) {

        // Only a count of exactly 1 changes anything, hiding the second view and its text; other
        // counts leave the layout as inflated, and each show() inflates fresh views.
        if (itemCount == 1) {

            view.findViewById<View>(ViewIds.viewSecond).visibility = View.GONE
            view.findViewById<TextView>(ViewIds.tvSecond).visibility = View.GONE
        }
    }

    fun show() {

        inflateContainer?.removeAllViews()

        inflateContainer?.visibility = View.VISIBLE

        // Returns the container when it is non-null; layout must already be set or this throws.
        this.view = (context as Activity).layoutInflater.inflate(layout!!, inflateContainer)

        if (isBgAnimationEnabled)
            startAnimation(view.findViewById<View>(ViewIds.viewBg), R.anim.anim_fade_in)



        startAnimation(view.findViewById<LinearLayout>(ViewIds.layoutSheetTop), R.anim.anim_translate_up_sheet)
        startAnimation(view.findViewById<LinearLayout>(ViewIds.layoutSheetBottom), R.anim.anim_translate_up_sheet)
    }
}
