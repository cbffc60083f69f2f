/*
 * Shows the failed uploads of one record, paged from MessageListViewModel into a RecyclerView
 * under a refresh layout. The record id comes from the "id" extra that getIntent sets, and without
 * it the list is never set up. Pull-to-refresh and load-more only issue requests, while the
 * uploadFailedListLiveData observer owns the page counter, the item list and the end of both
 * refresh animations. A string header item leads the list whenever page 1 arrives.
 */
package com.veldevia.veldevia2c.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.UploadFailedRecord
import com.veldevia.veldevia2c.ui.view.VeldeviaRefreshHeader
import com.scwang.smart.refresh.footer.ClassicsFooter
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.ActivityMessageListBinding
import unnamed.LoadingDialogUtils
import unnamed.SpHelper
import unnamed.StringViewBinder
import unnamed.UploadFailedRecordBinder
import unnamed.clickWithTrigger
import unnamed.ToastUtils

class UploadFailedActivity : BaseRxAppCompatActivity() {

    /**
     * Last page the server reported back; outside the observer only a refresh changes it,
     * resetting it to 1.
     */
    private var page = 1
    /**
     * Backing list handed to the adapter, mixing one String header with UploadFailedRecord rows.
     */
    private val items = ArrayList<Any>()
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var mBinding: ActivityMessageListBinding
    private lateinit var viewModel: MessageListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMessageListBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // Clears the stored unread count every time this screen is created.
        SpHelper.getInstance().put("unreadNewsCount", 0)
        viewModel = ViewModelProviders.of(this).get(MessageListViewModel::class.java)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "上报失败"
        findViewById<View>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        val id = intent.getStringExtra("id")
        // Returns before the list and observers are wired, leaving only the title and back button
        // working.
        if (id.isNullOrEmpty()) {
            ToastUtils.showShort("记录ID不能为空")
            return
        }
        initRecyclerView()
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setRefreshHeader(VeldeviaRefreshHeader(this))
        mBinding.refreshLayout.setRefreshFooter(ClassicsFooter(this))
        mBinding.refreshLayout.setOnRefreshListener {
            page = 1
            viewModel.getUploadFailedList(id, page)
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            // Asks for the next page without touching page; the counter moves only when the
            // response's page is read in the observer.
            viewModel.getUploadFailedList(id, page + 1)
        }
        viewModel.uploadFailedListLiveData.observe(this) {
            // Null comes from the view model's failure handler, so an error and an empty page both
            // stop both animations and turn off load more until a non-empty page arrives.
            if (it == null || it.records.isNullOrEmpty()) {
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
                mBinding.refreshLayout.setEnableLoadMore(false)
                return@observe
            }
            mBinding.refreshLayout.setEnableLoadMore(true)
            page = it.page
            // For example, a refresh answered with page 1 gives ["title", r1..r20], and a
            // following page 2 appends its records after them.
            if (page == 1) {
                items.clear()
                items.add("title")
            }
            items.addAll(it.records)
            adapter.notifyDataSetChanged()
            if (page == 1) {
                mBinding.refreshLayout.finishRefresh()
            } else {
                mBinding.refreshLayout.finishLoadMore()
            }
        }
        viewModel.loadingLiveData.observe(this) {
            if (it) {
                LoadingDialogUtils.showLoadingDialog(this)
            } else {
                LoadingDialogUtils.hideLoadingDialog()
            }
        }
        viewModel.getUploadFailedList(id, page)
    }

    private fun initRecyclerView() {
        // The adapter holds the same items list, so the changes made in the observer appear after
        // notifyDataSetChanged.
        adapter = MultiTypeAdapter(items)
        adapter.register(UploadFailedRecord::class.java, UploadFailedRecordBinder())
        // Renders the "title" header string that the observer inserts on page 1.
        adapter.register(String::class.java, StringViewBinder())
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
    }

    companion object IntentFactory {

        /**
         * Builds the launch intent carrying the record id that initView requires.
         */
        fun getIntent(context: Context, id: String): Intent {
            val intent = Intent(context, UploadFailedActivity::class.java)
            intent.putExtra("id", id)
            return intent
        }
    }
}
