package com.cydenex.mCamView2;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.FirebaseApp;

/**
 * MyApplication as Android's process start hands it over (Robolectric takes Test + the manifest's application
 * name, from the same package, as the tests' application):
 * Android installs the content providers that the manifest declares (FirebaseInitProvider,
 * ProcessLifecycleOwnerInitializer) between attachBaseContext and onCreate; Robolectric installs none,
 * so this does it in that place. Robolectric keeps one JVM for many tests, each with a new application:
 * the process-wide Firebase apps and the lifecycle observer of the test before are let go first.
 */
public class TestMyApplication extends MyApplication {
    private static TestMyApplication previous;

    @Override
    public void onCreate() {
        if (previous != null) ProcessLifecycleOwner.get().getLifecycle().removeObserver(previous);
        previous = this;
        FirebaseApp.clearInstancesForTest();
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers)
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
