package host;

import android.content.Context;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host shim: ARouter finds its route tables by scanning the APK's dex files, which a JVM host
 * doesn't have. Here the same scan runs over the JVM class path, so ARouter's first start registers
 * and caches the tables as it does on a device.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowRouteScan {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        String path = packageName.replace('.', '/');
        Set<String> classNames = new HashSet<>();
        Enumeration<URL> places = ShadowRouteScan.class.getClassLoader().getResources(path);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("file".equals(place.getProtocol())) {
                File[] files = new File(place.getPath()).listFiles();
                if (files == null) continue;
                for (File file : files) {
                    if (file.getName().endsWith(".class")) classNames.add(packageName + "." + strip(file.getName()));
                }
            } else if ("jar".equals(place.getProtocol())) {
                JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        classNames.add(packageName + "." + strip(name.substring(path.length() + 1)));
                    }
                }
            }
        }
        return classNames;
    }

    private static String strip(String fileName) {
        return fileName.substring(0, fileName.length() - ".class".length());
    }
}
