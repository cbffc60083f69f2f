/*
 * Receives veldevia2c deep links, hands them on, and then closes itself. If no HomeActivity is
 * alive, it cold-starts one with the uri as intent data. If a HomeActivity already exists, it
 * passes the uri to SchemeRouter instead.
 */
package com.veldevia.veldevia2c.ui.scheme

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.ui.main.HomeActivity

class SchemaUrlActivity: AppCompatActivity() {
    companion object {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent == null) {
            finish()
            return
        }

        val scheme = intent.scheme
        val uri = intent.data

        // Only "veldevia2c" links that carry a data uri are handled; anything else just closes this
        // activity.
        if (scheme.isNullOrEmpty() || uri == null || scheme != "veldevia2c") {
            finish()
            return
        }

        // 获取到scheme信息
        val activityList = ActivityUtils.getActivityList()
        // The choice depends only on whether some live activity in ActivityUtils' list is a
        // HomeActivity.
        val homeActivity = activityList.find { it is HomeActivity }
        if (homeActivity == null) {
            val mainIntent = Intent(this, HomeActivity::class.java)
            val mainBundle = Bundle()
            // On a cold start the link travels inside the intent (scheme string under "schemeUrl",
            // uri as data), so HomeActivity must read it after it starts.
            mainBundle.putString("schemeUrl", scheme)
            mainIntent.data = uri
            mainIntent.putExtras(mainBundle)
            startActivity(mainIntent)
        } else {
            SchemeRouter.instance.dispatch(this, uri)
        }
        // Finishing on every path keeps this trampoline out of the back stack.
        finish()
    }
}
