package host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Host shim: BaseApplication reads its process name from /proc/&lt;pid&gt;/cmdline, which on a
 * JVM host names the JVM, not the app. The app's own process name is answered instead. (An
 * application's shadow must be a ShadowApplication.)
 */
@Implements(className = "com.zm.base.BaseApplication", isInAndroidSdk = false)
public class ShadowBaseApplication extends ShadowApplication {

    @Implementation
    protected String getProcessName(int pid) {
        return RuntimeEnvironment.getApplication().getApplicationInfo().processName;
    }
}
