/*
 * Embeds a Flutter page inside a native fragment. In onViewCreated it can first add an inset space
 * view above the fl_flutter container and push that container below it. It then asks FlutterHelper
 * for an engine id built from type and params and shows a FlutterFragment bound to that cached
 * engine as a child fragment. Resume and view events are forwarded to Flutter as page/onShow and
 * page/onEmitViewEvent, and the engine is released in onDestroy.
 */
package com.veldevia.veldevia2c.utils.flutter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.efs.sdk.base.core.util.Log
import com.veldevia.base.view.WindowInsetsSpace
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.module.other.ShowViewInterface
import io.flutter.embedding.android.FlutterFragment
import unnamed.FragmentFlutterContainerBinding
import unnamed.dp2pxi

class FlutterContainerFragment(
    type: Int = 0,
    params: String? = null,
    avoidTabBarAndInset: Boolean = false
) : Fragment(), ShowViewInterface {

    // Kept in the arguments, so a fragment that the system rebuilds (rotation, process restore)
    // through the no-argument constructor gets them back.
    init {
        arguments = bundleOf("type" to type, "params" to params, "avoidTabBarAndInset" to avoidTabBarAndInset)
    }

    /**
     * Read from the arguments each time, so they throw if arguments were removed after
     * construction.
     */
    val type get() = requireArguments().getInt("type")
    val params get() = requireArguments().getString("params")
    val avoidTabBarAndInset get() = requireArguments().getBoolean("avoidTabBarAndInset")

    private lateinit var mBinding: FragmentFlutterContainerBinding

    override var clearBackGroundColor: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached to container here; the fragment manager adds the returned view
        // itself.
        mBinding = FragmentFlutterContainerBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the child FlutterFragment has already been torn down by
        // then.
        FlutterHelper.deinitFlutterEngineForFragment(this)
    }

    override fun onResume() {
        super.onResume()
        FlutterHelper.native2Flutter(
            this,
            "page/onShow"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context, nothing below runs: no inset view, no engine and no Flutter fragment.
        context?.apply {
            if (avoidTabBarAndInset) {
                val windowInsetsSpace = WindowInsetsSpace(this).apply {
                    windowInset = 2
                }
                // addView gives the view default ConstraintLayout params, which the cast below
                // depends on.
                mBinding.clContainer.addView(windowInsetsSpace)
                // The id must be set before it is used as the topToBottom anchor of flFlutter.
                windowInsetsSpace.id = View.generateViewId()
                (windowInsetsSpace.layoutParams as? ConstraintLayout.LayoutParams?)?.apply {
                    width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    topToTop = mBinding.clContainer.id
                    // Place the Flutter container below the inset space
                    (mBinding.flFlutter.layoutParams as? ConstraintLayout.LayoutParams?)?.apply {
                        // topToTop has to be cleared, or flFlutter would stay pinned to the parent
                        // top as well as to the inset view.
                        topToTop = ConstraintLayout.LayoutParams.UNSET
                        topToBottom = windowInsetsSpace.id
                        // The bottom padding is added only in this branch, so without
                        // avoidTabBarAndInset the Flutter area takes the full height.
                        mBinding.flFlutter.setPadding(0, 0, 0, dp2pxi(50f))
                    }
                }
            }
            // The engine id returned here is the key that FlutterFragment.withCachedEngine looks
            // up, so the engine must be registered before attachFlutterFragment runs.
            val engineId = FlutterHelper.initFlutterEngineForFragment(
                this@apply,
                this@FlutterContainerFragment,
                type,
                this@FlutterContainerFragment.params
            )
            attachFlutterFragment(engineId)
        }
    }

    /**
     * 添加flutter fragment容器
     */
    private fun attachFlutterFragment(engineId: String) {
        // Only Error throwables are caught and logged; an Exception from building or committing
        // the fragment propagates to the caller.
        try {
            val fragment =
                FlutterFragment.withCachedEngine(engineId)
                    .shouldAttachEngineToActivity(true)
                    .build<FlutterFragment>()
            // The fragment is added through this fragment's child fragment manager into fl_flutter,
            // which lives in this fragment's view. If one is already there, nothing is added.
            if (childFragmentManager.findFragmentById(R.id.fl_flutter) == null) {
                childFragmentManager.beginTransaction()
                    .add(R.id.fl_flutter, fragment)
                    .commit()
            }
        } catch (e: Error) {
            Log.d("FlutterContainerFragment", "加载 Flutter 失败")
        }
    }

    override fun emitViewEvent(params: String) {
        FlutterHelper.native2Flutter(
            this,
            "page/onEmitViewEvent",
            params
        )
    }

    companion object

}
