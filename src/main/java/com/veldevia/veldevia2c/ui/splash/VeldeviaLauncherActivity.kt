/*
 * Routes each app start to exactly one next screen and then finishes itself. It checks in order:
 * agreement accepted, then logged in, then the stored welcome status.
 */
package com.veldevia.veldevia2c.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.veldevia.veldevia2c.utils.LoginManager
import unnamed.SpHelper

/**
 * 启动页
 * 根据sp是不是授权，是不是登录，选择跳转的流程页
 */
class VeldeviaLauncherActivity: AppCompatActivity() {

    private fun switchOpenActivity() {
        if (!SpHelper.getInstance().getBoolean("SP_GOT_THIRD_AUTH", false)) {
            // 未权限授权，跳转到了协议授权页
            startActivity(Intent(this, ProtocolModalActivity::class.java))
        } else if (!LoginManager.instance.isLogin()) {
            // 未登录
            val showSplash =
                SpHelper.getInstance().getString("SPActivityIndexStatus_140", "splash")
            // "splash" is also the default, so the first unlogged start shows WelcomeActivity,
            // which later stores "login". Any other stored value starts nothing, and this activity
            // still closes.
            if (showSplash == "splash") {
                startActivity(Intent(this, WelcomeActivity::class.java))
            } else if (showSplash == "login") {
                // The launch intent's extras and data are passed along to the logout flow.
                LoginManager.instance.logout(intent.extras, intent.data);
            }

        } else {
            // 跳转到主页
            AppApplication.getInstance().setupConfig()

            startActivity(Intent(this, HomeActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        switchOpenActivity()
        // finish() runs after whichever branch was taken, even when no activity was started.
        finish()
    }
}
