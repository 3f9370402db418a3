/*
 * Supplies the lazy initializer that loads R.anim.shrink using the view's context.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.hivetaxi.driver.severskcomfort.R

internal class ShrinkAnimationSupplier(private val supplier: ConnectionStateView): () -> Animation {
    override fun invoke(): Animation = AnimationUtils.loadAnimation(supplier.context, R.anim.shrink)
}
