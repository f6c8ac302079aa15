package com.app.evderix;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import androidx.core.content.FileProvider;
import com.google.firebase.FirebaseApp;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does what Android does when the app's process starts: creates the manifest's content providers. */
public final class AppProcess {
    private static Context started;

    private AppProcess() {
    }

    public static void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (started == context) return;
        started = context;
        // FileProvider caches its roots statically, but each test gets new storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // FirebaseApp too keeps the first test's application; the init provider below makes it anew.
        FirebaseApp.clearInstancesForTest();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }
}
