/*
 * Binds NoticeMessage items into rows of a multitype list. onCreateViewHolder inflates
 * item_notice_message once per holder, and onBindViewHolder fills it on every bind. Each bind sets
 * the time, title and content, then uses messageType to pick the type label, avatar, arrow
 * visibility and click action. A click either opens UploadFailedActivity with the item's recordId,
 * or opens ContainerActivity hosting WebAndToolbarFragment, with a VeldeviaRouterInfo that wraps a
 * URL built by VeldeviaUriManager.getBaseUrl. Holders are reused, so every branch sets all four
 * per-type values again and nothing is left over from an earlier item.
 */
package com.veldevia.veldevia2c.ui.message.binder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo
import com.veldevia.veldevia2c.entity.NoticeMessage
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment
import com.veldevia.veldevia2c.ui.message.UploadFailedActivity
import me.goldze.mvvmhabit.base.ContainerActivity
import unnamed.ClockTimeUtil
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewDelegate
import unnamed.ItemViewHolder
import com.veldevia.veldevia2c.utils.VeldeviaUriManager
import unnamed.clickWithTrigger
import unnamed.setVisible
import java.util.Date

/**
 * Delegate for NoticeMessage rows; it keeps no state of its own, so all per-row data comes from
 * the bound item.
 */
class NoticeMessageItemViewBinder : ItemViewDelegate<NoticeMessage, ItemViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        // attachToRoot is false because the list attaches the returned view itself; passing parent
        // still lets the layout's params apply.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_notice_message, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: NoticeMessage) {
        val itemView = holder.itemView
        // createdTime goes to Date(Long), so it must be epoch milliseconds; the pattern always
        // gives a 19-character text such as "2020-01-02 03:04:05".
        itemView.findViewById<TextView>(R.id.tv_time).text = ClockTimeUtil.dateToString(Date(item.createdTime), "yyyy-MM-dd HH:mm:ss")
        // Only the row at adapter position 0 gets 15dp of top padding; every other position,
        // including NO_POSITION (-1), gets 8dp. Both branches set the padding so a reused view
        // that was first in the list does not keep 15dp.
        if (holder.adapterPosition == 0) {
            itemView.findViewById<View>(R.id.tv_time).setPadding(0, SizeUtils.dp2px(15f), 0, 0)
        } else {
            itemView.findViewById<View>(R.id.tv_time).setPadding(0, SizeUtils.dp2px(8f), 0, 0)
        }
        itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        itemView.findViewById<TextView>(R.id.tv_desc).text = item.content
        // These views are looked up again on every bind; the when below writes to all four in each
        // branch.
        val rootView = itemView.findViewById<View>(R.id.sl_root)
         val nextIconView = itemView.findViewById<View>(R.id.iv_next)
        val typeNameView = itemView.findViewById<TextView>(R.id.tv_message_type)
        val avatar = itemView.findViewById<ImageView>(R.id.iv_avatar)
        // Codes are compared as exact strings; any value not listed here falls to the else branch.
        when (item.messageType) {
            //考勤
            "00" -> {
                // The intent is built by UploadFailedActivity.getIntent with the item's recordId
                // and started from the row's own context.
                rootView.clickWithTrigger {
                    itemView.context.run {
                        startActivity(UploadFailedActivity.getIntent(this, item.recordId))
                    }
                }
                typeNameView.text = "考勤打卡"
                avatar.setImageResource(R.mipmap.icon_avatar_notice)
                nextIconView.setVisible(true)
            }
            //成员变更
            "02" -> {
                rootView.clickWithTrigger {
                    itemView.context.run {
                        val bundle = Bundle()
                        // For example, recordId 7 gives the path "/team/member?id=7&tab=01", which
                        // getBaseUrl turns into the URL the web fragment loads; the second
                        // argument is null.
                        val params = VeldeviaUriManager.getBaseUrl("/team/member?id=${item.recordId}&tab=01", null)
                        // The key "bundle_veldevia_router" must match the key the hosted fragment
                        // reads its VeldeviaRouterInfo from, or the page gets no URL.
                        bundle.putParcelable("bundle_veldevia_router", VeldeviaRouterInfo(params))
                        val intent = Intent(this, ContainerActivity::class.java)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is
                        // not an Activity. CLEAR_TOP removes activities above an existing
                        // ContainerActivity in the task before the start.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        // ContainerActivity is told which fragment to host by its canonical class
                        // name under FRAGMENT, and gets its arguments under BUNDLE.
                        intent.putExtra(ContainerActivity.FRAGMENT, WebAndToolbarFragment::class.java.canonicalName)
                        intent.putExtra(ContainerActivity.BUNDLE, bundle)
                        startActivity(intent)
                    }
                }
                typeNameView.text = "成员变更"
                avatar.setImageResource(R.mipmap.icon_team_notice)
                nextIconView.setVisible(true)
            }
            //学习任务
            "03" -> {
                // These two types register an empty click handler and hide the arrow.
                rootView.clickWithTrigger {
                }
                typeNameView.text = "学习任务"
                avatar.setImageResource(R.mipmap.ic_message_learning)
                nextIconView.setVisible(false)
            }
            //我的红包
            "04" -> {
                rootView.clickWithTrigger {
                }
                typeNameView.text = "我的红包"
                avatar.setImageResource(R.mipmap.ic_message_wallet)
                nextIconView.setVisible(false)
            }
            // 安全
            "40" -> {
                // "40" and "41" build the same "/approve/ticket" URL; only their labels and
                // avatars differ.
                rootView.clickWithTrigger {
                    itemView.context.run {
                        val bundle = Bundle()
                        val params = VeldeviaUriManager.getBaseUrl("/approve/ticket?id=${item.recordId}", null)
                        bundle.putParcelable("bundle_veldevia_router", VeldeviaRouterInfo(params))
                        val intent = Intent(this, ContainerActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra(ContainerActivity.FRAGMENT, WebAndToolbarFragment::class.java.canonicalName)
                        intent.putExtra(ContainerActivity.BUNDLE, bundle)
                        startActivity(intent)
                    }
                }
                typeNameView.text = "安全"
                avatar.setImageResource(R.mipmap.ic_member_safe)
                nextIconView.setVisible(true)
            }
            // 质量
            "41" -> {
                rootView.clickWithTrigger {
                    itemView.context.run {
                        val bundle = Bundle()
                        val params = VeldeviaUriManager.getBaseUrl("/approve/ticket?id=${item.recordId}", null)
                        bundle.putParcelable("bundle_veldevia_router", VeldeviaRouterInfo(params))
                        val intent = Intent(this, ContainerActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra(ContainerActivity.FRAGMENT, WebAndToolbarFragment::class.java.canonicalName)
                        intent.putExtra(ContainerActivity.BUNDLE, bundle)
                        startActivity(intent)
                    }
                }
                typeNameView.text = "质量"
                avatar.setImageResource(R.mipmap.ic_member_qs)
                nextIconView.setVisible(true)
            }
            // 安全
            "43" -> {
                // "43" shows the same label and avatar as "40" but opens "/approve/ticket_notice"
                // instead of "/approve/ticket".
                rootView.clickWithTrigger {
                    itemView.context.run {
                        val bundle = Bundle()
                        val params = VeldeviaUriManager.getBaseUrl("/approve/ticket_notice?id=${item.recordId}", null)
                        bundle.putParcelable("bundle_veldevia_router", VeldeviaRouterInfo(params))
                        val intent = Intent(this, ContainerActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra(ContainerActivity.FRAGMENT, WebAndToolbarFragment::class.java.canonicalName)
                        intent.putExtra(ContainerActivity.BUNDLE, bundle)
                        startActivity(intent)
                    }
                }
                typeNameView.text = "安全"
                avatar.setImageResource(R.mipmap.ic_member_safe)
                nextIconView.setVisible(true)
            }
            // 质量
            "44" -> {
                // Same as "43" except for the label and avatar, which match "41".
                rootView.clickWithTrigger {
                    itemView.context.run {
                        val bundle = Bundle()
                        val params = VeldeviaUriManager.getBaseUrl("/approve/ticket_notice?id=${item.recordId}", null)
                        bundle.putParcelable("bundle_veldevia_router", VeldeviaRouterInfo(params))
                        val intent = Intent(this, ContainerActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra(ContainerActivity.FRAGMENT, WebAndToolbarFragment::class.java.canonicalName)
                        intent.putExtra(ContainerActivity.BUNDLE, bundle)
                        startActivity(intent)
                    }
                }
                typeNameView.text = "质量"
                avatar.setImageResource(R.mipmap.ic_member_qs)
                nextIconView.setVisible(true)
            }
            //默认实名认证
            else -> {
                // Unlike "03" and "04", this branch shows the arrow even though its click handler
                // does nothing.
                rootView.clickWithTrigger {
                }
                typeNameView.text = "实名认证"
                avatar.setImageResource(R.mipmap.ic_news_green)
                nextIconView.setVisible(true)
            }
        }
    }
}
