/*
 * Shows a dialog by inflating a layout resource into a host container and animating its background
 * and dialog panel in, and hides it by animating both out before collapsing the container. Set the
 * layout and container before show(); dismiss() reads the view that show() stored, so it must come
 * after it.
 */
package com.app.evderix.custom

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import app.evderix.listeners.ViewIds
import com.app.evderix.R

@Keep
class IosDialog(val context: Context) {

    /**
     * Resource id for the inflater; show() throws a NullPointerException while it is still null.
     */
    private var layout: Int? = null

    lateinit var view: View

    /**
     * Only show() checks this; dismiss() always animates the background.
     */
    var isBgAnimationEnabled: Boolean = true

    private var inflateContainer: ViewGroup? = null

    fun setLayout(layout: Int) {
        this.layout = layout
    }

    fun setInflateContainer(inflateContainer: ViewGroup?) {
        this.inflateContainer = inflateContainer
    }

    private fun getAnimation(id: Int): Animation {
        return AnimationUtils.loadAnimation(context, id)
    }

    private fun startAnimation(view: View, id: Int) = getAnimation(id).also {
        view.startAnimation(it)
    }

    fun dismiss() {

        startAnimation(view.findViewById<ConstraintLayout>(ViewIds.layoutDialog), R.anim.anim_dialog_dismiss)

        val animation = getAnimation(R.anim.anim_fade_out).apply {
            duration = 450
        }

        view.findViewById<View>(ViewIds.viewBg).startAnimation(animation)

        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Runs when the 450 ms background animation ends, which hides the whole container
                // without waiting for the panel's own animation.
                inflateContainer?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })

    }

    fun show() {

        inflateContainer?.removeAllViews()

        inflateContainer?.visibility = View.VISIBLE

        // With a non-null container, the inflater attaches the layout and returns the container
        // itself, so lookups search the container; a non-Activity context makes the cast throw.
        this.view = (context as Activity).layoutInflater.inflate(layout!!, inflateContainer)

        if (isBgAnimationEnabled)
            startAnimation(view.findViewById<View>(ViewIds.viewBg), R.anim.anim_fade_in)



        startAnimation(view.findViewById<ConstraintLayout>(ViewIds.layoutDialog), R.anim.anim_dialog_show)
    }
}
