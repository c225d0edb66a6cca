package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host shim: BaseApplication posts a task that nests Looper.loop() on the main thread for good, to
 * swallow main-thread exceptions. Robolectric drives the main looper itself and a nested loop never
 * returns to it, so here the task does not nest the loop.
 */
@Implements(className = "com.zm.base.BaseApplication$MainLooperTask", isInAndroidSdk = false)
public class ShadowMainLooperTask {

    @Implementation
    public void run() {
    }
}
