/*
 * Lets the user bind a phone number. Tapping the get-code text checks the phone field and asks
 * PhoneVM to send a code; the callback passed to sendCode greys out that text and starts a
 * 60-second countdown that re-enables it at the end. Submit checks both fields and calls
 * bindPhone. The screen closes only when a DidBindPhoneEvent arrives over RxBus. That subscription
 * is made in onCreate and cleared in onDestroy, where the countdown job is also cancelled.
 */
package com.veldevia.veldevia2c.ui.bindPhone

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.veldevia.base.R
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.event.DidBindPhoneEvent
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.ActivityBindPhoneBinding
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.IncludeTitleBinding
import unnamed.PhoneValidator
import unnamed.ToastUtils

class BindPhoneActivity : BaseRxAppCompatActivity() {
    lateinit var mBinding: ActivityBindPhoneBinding
    private val viewModel = PhoneVM()
    /**
     * Seconds left before a new code can be requested; set back to 60 when it reaches 0.
     */
    private var countDown = 60
    private val disposables = CompositeDisposable()
    /**
     * Holds only the most recent one-second tick, which is replaced on every tick.
     */
    private var countDownJob: Job? = null


    private fun checkCodeAvailable(): Boolean {
        if (mBinding.codeEdit.text.toString().isEmpty()) {
            ToastUtils.showVeldeviaToast("验证码不能为空")
            return false
        }
        return true
    }

    /**
     * The empty check runs first, so a blank field gets its own message before the format check by
     * PhoneValidator.
     */
    private fun checkPhoneAvailable(): Boolean {
        if (mBinding.phoneEdit.text.toString().isEmpty()) {
            ToastUtils.showVeldeviaToast("手机号不能为空")
            return false
        }

        if (!PhoneValidator.isMobile(mBinding.phoneEdit.text.toString())) {
            ToastUtils.showVeldeviaToast("请输入正确手机号")
            return false
        }

        return true
    }

    @SuppressLint("SetTextI18n")
    private fun getCodeCountDown() {
        if (countDown == 0) {
            resetGetCodeTV()
            countDown = 60
            return
        }
        mBinding.getCodeText.text = "${countDown}s后重新获取"
        // GlobalScope is not tied to this activity, so the chain only stops when onDestroy cancels
        // the current job.
        countDownJob = GlobalScope.launch {
            delay(1000)
            withUI {
                countDown -= 1
                getCodeCountDown()
            }
        }
    }

    private fun keyboardHide() {
        mBinding.phoneEdit.clearFocus()
        mBinding.codeEdit.clearFocus()
        KeyboardUtils.hideSoftInput(this)
    }

    @SuppressLint("ResourceAsColor")
    private fun resetGetCodeTV() {
        mBinding.getCodeText.text = "获取验证码"
        // Undoes the disabled state and grey colour set in the sendCode callback.
        mBinding.getCodeText.setTextColor(resources.getColor(R.color.main_color))
        mBinding.getCodeText.isEnabled = true
    }

    private fun setupUI() {
        // mBinding is a lateinit assigned here, so any code that reads it must run after setupUI.
        mBinding = ActivityBindPhoneBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        val titleBarBinding = IncludeTitleBinding.inflate(LayoutInflater.from(this))
        // Inserted at index 0 so the title bar comes before the layout's own children.
        mBinding.root.addView(titleBarBinding.root, 0)
        titleBarBinding.titleText.text = "绑定手机号"
        titleBarBinding.backButton.setOnClickListener {
            finish()
        }

        mBinding.getCodeText.setOnClickListener {
            if (!checkPhoneAvailable()) {
                return@setOnClickListener
            }
            // Disabling the text and starting the countdown happen in the callback passed to
            // sendCode, not on the click itself.
            viewModel.sendCode(mBinding.phoneEdit.text.toString()) {
                mBinding.getCodeText.isEnabled = false
                mBinding.getCodeText.setTextColor(Color.parseColor("#A4A6AA"))
                getCodeCountDown()
            }
        }

        mBinding.submitButton.setOnClickListener {
            // The keyboard is hidden before validation, so it closes even when a check fails.
            keyboardHide()
            if (!checkPhoneAvailable()) {
                return@setOnClickListener
            }
            if (!checkCodeAvailable()) {
                return@setOnClickListener
            }
            // Nothing here closes the screen; finishing depends on the DidBindPhoneEvent
            // subscription made in onCreate.
            viewModel.bindPhone(mBinding.phoneEdit.text.toString(), mBinding.codeEdit.text.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().toObservable(DidBindPhoneEvent::class.java).subscribe {
            finish()
        }.also(disposables::add)
        setupUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the DidBindPhoneEvent subscription, so a later event cannot call
        // finish on this destroyed activity.
        this.disposables.clear()
        countDownJob?.cancel()
    }

    fun rootOnClick(view: View) {
        keyboardHide()
    }
}
