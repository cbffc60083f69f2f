/*
 * Shows a paged list of notice messages with pull-to-refresh and load-more. Both gestures ask
 * MessageListViewModel for a page. Its messageListLiveData drives the list and hands back the page
 * number, while loadingLiveData shows or hides a loading dialog. Observers are registered in
 * initView before the first request is made.
 */
package com.veldevia.veldevia2c.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.NoticeMessage
import com.veldevia.veldevia2c.ui.message.binder.NoticeMessageItemViewBinder
import com.veldevia.veldevia2c.ui.view.VeldeviaRefreshHeader
import com.scwang.smart.refresh.footer.ClassicsFooter
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.ActivityMessageListBinding
import unnamed.LoadingDialogUtils
import unnamed.SpHelper
import unnamed.clickWithTrigger
import com.drakeet.multitype.MultiTypeAdapter

class MessageListActivity : BaseRxAppCompatActivity() {

    private lateinit var mBinding: ActivityMessageListBinding

    lateinit var viewModel: MessageListViewModel

    private lateinit var adapter: MultiTypeAdapter
    /**
     * Last page shown; it changes only on refresh or when a non-empty result arrives, so a
     * load-more that returns nothing leaves it as it was.
     */
    private var page = 1

    private val messageList: MutableList<NoticeMessage> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMessageListBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // Opening this screen resets the stored unread count to zero.
        SpHelper.getInstance().put("unreadNewsCount", 0)
        viewModel = ViewModelProviders.of(this).get(MessageListViewModel::class.java)
        initView()
    }

    private fun initRecyclerView() {
        adapter = MultiTypeAdapter(messageList).also {
            it.register(NoticeMessage::class.java, NoticeMessageItemViewBinder())
        }

        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "消息通知"
        findViewById<View>(R.id.iv_back).clickWithTrigger {
            finish()
        }

        findViewById<View>(R.id.toolbar).setBackgroundColor(resources.getColor(R.color.bg_normal_window))

        initRecyclerView()
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setRefreshHeader(VeldeviaRefreshHeader(this))
        mBinding.refreshLayout.setRefreshFooter(ClassicsFooter(this))
        mBinding.refreshLayout.setOnRefreshListener {
            page = 1
            viewModel.getMessageList(page)
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            viewModel.getMessageList(page + 1)
        }

        viewModel.messageListLiveData.observe(this) {
            // A null or empty result ends both the refresh and the load-more and marks that there
            // is no more data.
            if (it == null || it.records.isNullOrEmpty()) {
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                return@observe
            }

            mBinding.refreshLayout.setEnableLoadMore(true)
            // The result's own page number decides whether the list is replaced or extended: page
            // 1 clears it, while page 3 appends.
            page = it.page

            if (page == 1) {
                messageList.clear()
            }

            messageList.addAll(it.records)

            adapter.notifyDataSetChanged()

            // Page 1 means the update came from a refresh, so that animation stops; any other page
            // ends the load-more.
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

        // The first request runs after both observers exist, with page still 1.
        viewModel.getMessageList(page)
    }
}
