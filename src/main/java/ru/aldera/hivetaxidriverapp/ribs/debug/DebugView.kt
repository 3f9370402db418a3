package ru.aldera.hivetaxidriverapp.ribs.debug

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import ru.aldera.hivetaxidriverapp.binding.DebugBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class DebugView(viewBinding: DebugBinding, viewModel: DebugPresenter, context: Context)
    : BaseFrameLayout<DebugBinding, DebugPresenter>(viewBinding, viewModel, context) {

    override fun onCreate() {
        super.onCreate()

        viewBinding.toolbar.setOnBackClickListener { viewModel.navigateBack() }
        viewBinding.list.layoutManager = LinearLayoutManager(context)
    }
}
