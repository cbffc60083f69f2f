/*
 * Shows the logged-in worker's attendance records that have not been uploaded yet, as a read-only
 * list. onCreate builds the view and adapter first. initData then loads records on the IO
 * dispatcher and converts each one to an UploadFailedRecord. It appends them, after one header
 * line, to the items list that the adapter shares. Refresh and load-more are switched off, so the
 * list is filled once each time the activity is created.
 */
package com.veldevia.veldevia2c.attendance.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withIO
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.UploadFailedRecord
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.utils.LoginManager
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.clickWithTrigger
import unnamed.TextItemBinder
import com.drakeet.multitype.MultiTypeAdapter
import unnamed.UploadFailedRecordBinder
import unnamed.ActivityMessageListBinding

class UploadRecordListActivity : BaseRxAppCompatActivity(){
    private lateinit var mBinding: ActivityMessageListBinding
    /**
     * The adapter is given this list, so rows added here appear after notifyDataSetChanged. It
     * holds one String header followed by UploadFailedRecord rows.
     */
    private val items = mutableListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMessageListBinding.inflate(LayoutInflater.from(this));
        setContentView(mBinding.root)
        // initView must run before initData because it creates the lateinit adapter that the
        // loading coroutine later notifies.
        initView()
        initData()
    }

    private lateinit var adapter: MultiTypeAdapter

    private fun initData() {
        lifecycleScope.launchWithExceptionCatch {
            val unUploadRecords = withIO {
                val workerId = LoginManager.getWorkerId()
                // Only records whose currentWorkerId matches the logged-in worker are kept, so
                // records left by other workers on this device are not shown.
                VeldeviaDatabase.get().attendanceRecordDao.attendanceUnUploadRecordList.filter { record ->
                    // 只保留当前用户的数据
                    record.currentWorkerId == workerId
                }
            }
            if (unUploadRecords.isNotEmpty()) {
                // The count covers every matching record, including those dropped below for having
                // no report log.
                items.add("${unUploadRecords.size}条考勤记录未上报到系统，打开网络后自动上报")
                items.addAll(unUploadRecords.mapNotNull {
                    val report = it.reportLog
                    // Records without a report log are skipped, because the location, beacon and
                    // worker id all come from it.
                    if (report == null) {
                        null
                    } else {
                        // Example: major "12", minor "345" gives "1200345". A non-numeric part
                        // counts as 0, and with no beacon the id is empty. The id is computed
                        // as a Long.
                        val beaconInfo = report.beaconInfo
                        // 设备编号由 major * 100000 + minor 组成
                        val eqId = if(beaconInfo == null) {
                            ""
                        } else {
                            ((beaconInfo.majorId.toIntOrNull() ?: 0).toLong() * 100000 + (beaconInfo.minorId.toIntOrNull() ?: 0)).toString()
                        }
                        // A missing detail time becomes 0 and missing strings become empty, while
                        // the group name falls back to a default label. failReason is always empty
                        // here.
                        UploadFailedRecord(
                            /*设备编号*/
                            beaconCode = eqId,
                            /*打卡时间*/
                            clockTime = it.recordDetailTime?.time ?: 0L,
                            /*班次名称*/
                            clockType = it.clockType ?: "",
                            /*班组*/
                            groupId = it.groupId?: "",
                            groupName = it.groupName ?: "班组",
                            /*打卡记录id*/
                            id = it.id,
                            /*考勤图片*/
                            imageUrl = it.localPath ?: "",
                            /*纬度*/
                            latitude = report.latitude,
                            /*经度*/
                            longitude = report.longitude,
                            /*职员id*/
                            workerId = report.workerId,
                            failReason = ""
                        )
                    }
                })
            } else {
                // When there is nothing to show, the adapter is not notified and the list stays
                // empty.
                return@launchWithExceptionCatch
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun initRecyclerView() {
        adapter = MultiTypeAdapter(items)
        // Each item type has its own binder: strings are shown as the header text and records as
        // record rows.
        adapter.register(UploadFailedRecord::class.java, UploadFailedRecordBinder())
        adapter.register(String::class.java, TextItemBinder())
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "未上报记录"
        findViewById<View>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        mBinding.refreshLayout.setEnableRefresh(false)
        mBinding.refreshLayout.setEnableLoadMore(false)
        initRecyclerView()
    }
}
