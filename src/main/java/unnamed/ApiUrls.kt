/*
 * Builds H5 page URLs from one base address; each getter re-reads the environment setting, so a
 * changed setting applies on the next read.
 */
package unnamed

object ApiUrls {

    private val h5BaseUrl: String
        /**
         * A missing setting defaults to "0", and any value other than "0" or "2" takes the last
         * base.
         */
        private get() = when (SpHelper.getInstance().getString("enviType", "0")) {
            "0" -> "https://h5.app.example/service-landing#/" // 正式
            "2" -> "https://h5-pre.app.example/service-landing#/" // 预生产
            else -> "https://kq.app.example/service-landing#/" // 研测
        }

    // 条款与隐私协议
    val USER_AGREEMENT_URL get() = "${h5BaseUrl}register_agreement"


    // 隐私权政策
    val PRIVACY_POLICY_URL get() = "${h5BaseUrl}privacy_agreement"

    //规范使用介绍
    val NORMA_HELP_INTRODUCTION get() = "${h5BaseUrl}help_instruction?helpNumber=%s&sessionId=%s"

}
