/*
 * Builds repeating scale animations for a View and returns them unstarted, so the caller must
 * start and cancel them.
 */
package org.cocos2dx.javascript

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import kotlin.jvm.JvmStatic

object MyAnimUtil {
    /**
     * Runs scaleX from start to end over time ms, then back again, with no end.
     */
    fun createScaleXAnim(view: View,time : Long, start:Float, end: Float): ObjectAnimator {

        val objectAnimator = ObjectAnimator.ofFloat(view, "scaleX",start, end)
        objectAnimator.duration = time
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE)
        objectAnimator.repeatCount = Animation.INFINITE
        return objectAnimator
    }

    /**
     * Pulses the view by shrinking it to 85% and back every 800 ms, setting scaleX and scaleY
     * together from one animated value.
     */
    @JvmStatic
    fun scaleAnim(view:View) : ValueAnimator{
        var valueAnimator = ValueAnimator.ofFloat(1.0f,0.85f)
        valueAnimator.duration = 800
        valueAnimator.repeatMode = ValueAnimator.REVERSE
        valueAnimator.repeatCount = Animation.INFINITE
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            view.scaleX = value
            view.scaleY = value
        }
        return valueAnimator
    }



}
