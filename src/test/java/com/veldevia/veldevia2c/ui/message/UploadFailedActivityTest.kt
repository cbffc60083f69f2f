/*
 * Opens UploadFailedActivity with the intent its getIntent builds for message m1, after starting a
 * local ApiServer and logging in. It polls the main looper until the list holds a header marker
 * and one rejected record. It then checks the adapter's items and the header row's drawn text.
 */
package com.veldevia.veldevia2c.ui.message

import com.veldevia.veldevia2c.loginWithWeChatCode
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.drakeet.multitype.MultiTypeAdapter
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.UploadFailedRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The upload-failure screen, opened as the message list and the record_fail route open it,
 * lists the records the server rejected for that message.
 */
@RunWith(RobolectricTestRunner::class)
class UploadFailedActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // The server is started before the login because loginWithWeChatCode talks to it.
        server = ApiServer.start()
        loginWithWeChatCode("wx-code-u1")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun listsTheFailedRecordsOfTheMessage() {
        // getIntent carries the message id m1; the screen lists only that message's rejected
        // records.
        val intent = UploadFailedActivity.getIntent(RuntimeEnvironment.getApplication(), "m1")
        val activity = Robolectric.buildActivity(UploadFailedActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Ten-second deadline for the loop below, which exits early once at least two items are in
        // the adapter.
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) {
            // Idling the main looper delivers results the background request has posted; the 20 ms
            // sleep leaves that request time to finish between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The MultiTypeAdapter item list mixes types: a plain String marker first, then
        // UploadFailedRecord objects.
        val items = (list.adapter as MultiTypeAdapter).items
        assertEquals(2, items.size)
        // Item 0 is the string "title", which the adapter maps to a header row and not to a
        // record.
        assertEquals("title", items[0])
        // The single record is the one the server rejected for m1, with the fail reason checked
        // below.
        val record = items[1] as UploadFailedRecord
        assertEquals("r-old-1", record.id)
        assertEquals("不在该班组", record.failReason)
        // the "title" marker is drawn as the header view (item_upload_failed_help), not as its text
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // The header row's itemView is itself a TextView, and its text comes from the layout, not
        // from the "title" marker.
        assertEquals("以下考勤记录上报失败", (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
    }
}
