/*
 * Builds the H5 page addresses from one private base and hands each out through a getter, so
 * callers read fixed strings rather than joining paths. Most pages add goindex=true, while the
 * step-count and vip pages carry no query. Both agreement pages sit on a separate file host.
 */
package app.auth

/**
 * H5 页面 URL 配置
 */
object H5Urls {

    private const val H5_BASE_URL = "https://web.host-a.example"

    /** 提取页 */
    private const val EXTRACT_URL = "$H5_BASE_URL/extract?goindex=true"

    /** 在线反馈 */
    private const val ONLINE_FEEDBACK_URL = "$H5_BASE_URL/online_feedback?goindex=true"

    /** 常见问题 */
    private const val FREQUENTLY_URL = "$H5_BASE_URL/frequently?goindex=true"

    /** 抽奖页 */
    private const val LOTTERY_URL = "$H5_BASE_URL/lottery?goindex=true"

    private const val REFLECT_URL ="$H5_BASE_URL/reflect?goindex=true"

    /** 步数页 */
    private const val STEP_COUNT_URL ="$H5_BASE_URL/stepcount"

    /** BMI页 */
    private const val USER_BMI_URL ="$H5_BASE_URL/userbmi?goindex=true"

    /** 会员页 */
    private const val VIP_URL = "$H5_BASE_URL/vip"

    /** 用户协议 */
    private const val USER_AGREEMENT_URL = "https://files.host-a.example/353/agreements/user.html"

    /** 隐私政策 */
    private const val PRIVACY_POLICY_URL = "https://files.host-a.example/353/agreements/secret.html"

    fun getExtractUrl(): String = EXTRACT_URL

    fun getOnlineFeedbackUrl(): String = ONLINE_FEEDBACK_URL

    fun getFrequentlyUrl(): String = FREQUENTLY_URL

    /**
     * Returns the base without a trailing slash, so any path a caller appends must begin with "/".
     */
    fun getH5BaseUrl(): String = H5_BASE_URL

    fun getLotteryUrl(): String = LOTTERY_URL

    fun getPrivacyPolicyUrl(): String = PRIVACY_POLICY_URL

    fun getReflectUrl(): String = REFLECT_URL

    fun getStepCountUrl(): String = STEP_COUNT_URL

    fun getUserAgreementUrl(): String = USER_AGREEMENT_URL

    fun getUserBmiUrl(): String = USER_BMI_URL

    fun getVipUrl(): String = VIP_URL
}
