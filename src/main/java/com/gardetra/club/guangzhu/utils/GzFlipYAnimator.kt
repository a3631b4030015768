/*
 * Rotates the target view one full turn around its Y axis, from 0 to 360 degrees, through the base
 * animator.
 */
package com.gardetra.club.guangzhu.utils

import android.animation.ObjectAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator

class GzFlipYAnimator : BaseViewAnimator() {
    override fun prepare(target: View?) {
        animatorAgent.playTogether(ObjectAnimator.ofFloat(target, "rotationY", 0.0f, 360.0f))
    }
}
