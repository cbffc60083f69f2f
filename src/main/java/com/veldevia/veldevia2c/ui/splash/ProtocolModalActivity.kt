/*
 * Shows the user agreement dialog at startup and has no layout of its own. Refusing ends the
 * process. Accepting stores SP_GOT_THIRD_AUTH as true and opens VeldeviaLauncherActivity, which
 * now sees the flag and moves on past this step.
 */
package com.veldevia.veldevia2c.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.utils.VeldeviaDialogProvider
import unnamed.SpHelper

/**
 * 启动-->ProtocolModalActivity
 * */
class ProtocolModalActivity: AppCompatActivity() {

    private fun showProtocalDialog() {
        // The dialog is shown on whatever ActivityUtils reports as the top activity, not
        // explicitly on this one.
        VeldeviaDialogProvider.instance.getProtocolDialog(ActivityUtils.getTopActivity(), VeldeviaDialogProvider.instance.getProtocolText(), "用户协议和隐私协议", object : VeldeviaDialogProvider.Callback {
            override fun onNegativeClick() {
                super.onNegativeClick()
                // 点击拒绝，退出应用
                System.exit(0)
            }
            override fun onPositiveClick() {
                super.onPositiveClick()
                // 写入sp
                SpHelper.getInstance().put("SP_GOT_THIRD_AUTH", true)
                // 跳转到了启动页
                val intent = Intent(this@ProtocolModalActivity, VeldeviaLauncherActivity::class.java)
                startActivity(intent)
                // Finishing here means Back from the launcher's next screen cannot reopen the
                // agreement.
                finish()
            }
        }).show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showProtocalDialog()
    }

}
