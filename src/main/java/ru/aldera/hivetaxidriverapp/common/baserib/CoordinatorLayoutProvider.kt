/*
 * Returns a new, empty CoordinatorLayout for the given context on each call.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout

internal class CoordinatorLayoutProvider(
    private val context: Context
) : () -> Any {

    override fun invoke(): Any {
        return CoordinatorLayout(context)
    }

}
