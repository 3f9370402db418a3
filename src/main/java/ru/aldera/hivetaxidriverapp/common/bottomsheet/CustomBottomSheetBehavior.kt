package ru.aldera.hivetaxidriverapp.common.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The sheet behaviour of BaseBottomSheet, with its callback type under this class's name; it can be hidden.
 */
class CustomBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    // BaseBottomSheet starts the sheet hidden and hides it to close it
    init {
        isHideable = true
    }

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()
}
