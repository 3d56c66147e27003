package com.cydenex.mCamView2;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.Arrays;

/**
 * Robolectric's runner, taking the month calendar's classes (sun.bob.mcalendarview) into its sandbox too.
 * Robolectric never acquires classes under "sun." (InstrumentationConfiguration's PACKAGES_TO_NEVER_ACQUIRE),
 * so without this the calendar's views are loaded outside the sandbox, against other Android classes than
 * the app's, and the calendar screens fail with a ClassCastException. It also installs AppSystemClock, whose
 * sleep off the main thread waits for real (the players' loops, the app's timers). The start test, the tests
 * that show a calendar and most job tests run with this runner.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] shadows = super.getExtraShadows(method);
        Class<?>[] all = Arrays.copyOf(shadows, shadows.length + 1);
        all[shadows.length] = AppSystemClock.class;
        return all;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
                b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
                b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.startsWith("sun.bob.") || super.shouldAcquire(name);
            }
        };
    }
}
