/*
 * Compares location fixes from the platform location callback and three sources reached through
 * VeldeviaLocationManager, showing each result's coordinates and cheat flag side by side. onCreate
 * inflates the view binding, then asks PermissionManager for LOCATION. A grant runs initView,
 * which attaches a click handler to each button, while a denial shows a toast and closes the
 * screen. Each handler starts one request and writes its callback result into that source's own
 * pair of text views, so sources never share labels.
 */
package com.veldevia.veldevia2c.ui.debug

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.amap.api.maps2d.model.LatLng
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.utils.VeldeviaLocationManager
import unnamed.ActivityLocateCompareDebugBinding
import unnamed.CoordinateUtils
import unnamed.clickWithTrigger
import unnamed.roundTo2DecimalPlaces
import unnamed.showVeldeviaToast

class LocateCompareDebugActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before the permission request, so every handler that initView installs
     * can read it.
     */
    lateinit var mBinding:ActivityLocateCompareDebugBinding
    @SuppressLint("SetTextI18n")
    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "定位对比"
        findViewById<View>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        mBinding.btnSystemLocation.clickWithTrigger {
            // Local to one click, so each press starts fresh; the first callback to arrive, error
            // or fix, sets it, and every later callback for that press returns early.
            var isfinish = false
            if ( ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                VeldeviaLocationManager.startLocation(true, listener = object : VeldeviaLocationManager.LocationCallback() {

                    override fun onError(reason: String) {
                        super.onError(reason)
                        isfinish = true
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onLocationChanged(location: Location?, changed: Boolean, isCheatLocation: Boolean) {
                        super.onLocationChanged(location, changed, isCheatLocation)
                        if (isfinish){
                            return
                        }
                        isfinish = true
                        // The flag is already set here, so a null first fix leaves the labels
                        // unchanged and no later fix is shown for this press.
                        if (location == null) return
                        // ignore fixes older than one day
                        if (System.currentTimeMillis() - location.time > 24 * 60 * 60 * 1000){
                            return
                        }

                        if (!changed) {
                            // The converted result is an array; element 1 is printed above element
                            // 0, each passed through roundTo2DecimalPlaces(6).
                            val mapLatLng = CoordinateUtils.wgs84ToGcj02(location.longitude, location.latitude)
                            val format = mapLatLng[1].roundTo2DecimalPlaces(6)
                            val format1 = mapLatLng[0].roundTo2DecimalPlaces(6)
                            mBinding.tvSystemLocation.setText("$format\n$format1")
                            mBinding.tvSystemCheat.setText(if (isCheatLocation) "作弊" else "无作弊")
                        } else {
                            // Reached when the callback reports changed as true; the label then
                            // shows the failure text instead of coordinates.
                            mBinding.tvSystemLocation.setText("定位失败")
                        }
                    }
                })
            }
        }
        mBinding.btnGdLocation.clickWithTrigger {
            VeldeviaLocationManager.startGDLocation({ _: String, latLng: LatLng, _: Boolean ->
                mBinding.tvGdLocation.setText(latLng.latitude.toString() + "\n" + latLng.longitude)
                // This source's cheat flag is discarded in the callback, so the label always shows
                // the fixed unknown-status text.
                mBinding.tvGdCheat.setText("无法识别是否作弊")

            }) {
            }
        }
        mBinding.btnBdLocation.clickWithTrigger {
            VeldeviaLocationManager.startBDLocation({ _: String, latLng: LatLng, isCheatLocation: Boolean ->
                mBinding.tvBdLocation.setText(latLng.latitude.toString() + "\n" + latLng.longitude)
                mBinding.tvBdCheat.setText(if (isCheatLocation) "作弊" else "无作弊")

            }) {
            }
        }
        mBinding.btnTcLocation.clickWithTrigger {
            VeldeviaLocationManager.startTCLocation(
                { _: String, latLng: LatLng, isCheatLocation: Boolean ->
                    mBinding.tvTcLocation.setText(latLng.latitude.toString() + "\n" + latLng.longitude)
                    mBinding.tvTcCheat.setText(if (isCheatLocation) "作弊" else "无作弊")
                }) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityLocateCompareDebugBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // Runs after the binding is set; initView is called only from onGranted, so without the
        // permission no button gets a handler.
        PermissionManager.request(
            arrayOf("LOCATION"),
            object : PermissionUtils.SimpleCallback {
                override fun onDenied() {
                    showVeldeviaToast("请打开定位权限")
                    finish()
                }

                override fun onGranted() {
                    initView()
                }
            })
    }

    companion object
}
