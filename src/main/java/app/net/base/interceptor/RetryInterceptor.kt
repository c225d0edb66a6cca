/*
 * Retries a request whose proceed call throws. It sleeps between attempts and recurses with a
 * growing retry count until maxRentry retries are used.
 */
package app.net.base.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**

请求失败时按 retryDurations 中的间隔重试，最多 maxRentry 次
 */
class RetryInterceptor(val maxRentry: Int, val retryDurations:Array<Long> = arrayOf(2000L)) : Interceptor {
    private var fallbackDelay = 0L

    @Throws(IOException::class)
    private fun retryProceed(chain: Interceptor.Chain, retryCount:Int): Response {
        val request = chain.request()
        // Any Throwable is caught, not only IOException, so runtime errors are retried too.
        try {
            return chain.proceed(request)
        }
        catch (e:Throwable){
            // For example, maxRentry 3 with durations [1000, 3000] sleeps 1000, then 3000, then
            // 3000 again, for at most four attempts. maxRentry 0 never retries, and fallbackDelay
            // of 0 applies only to an empty array.
            if(maxRentry > retryCount) {
                // The sleep blocks the OkHttp thread running this call.
                Thread.sleep(
                    if(retryCount < retryDurations.size)
                        retryDurations[retryCount]
                    else if(retryDurations.isNotEmpty())
                        retryDurations.last()
                    else
                        fallbackDelay)
                return retryProceed(chain, retryCount + 1)
            } else{
                // Once retries run out, the last failure is rethrown unchanged.
                throw e
            }
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return retryProceed(chain, 0)
    }
}
