package ru.aldera.hivetaxidriverapp.common.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The sheet behaviour of BaseBottomSheet, with its callback type under this class's name.
 */
class CustomBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()
}
