/*
 * Runs tests in Robolectric's sandbox with a single change to its class loading: org.apache.http
 * classes are loaded from the ordinary class path, not from the sandbox's android-all.
 */
package com.zenlanor.cma;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * android-all carries a few old org.apache.http.* classes (conn.ssl.*, params.*), and Robolectric's sandbox
 * prefers android-all over the class path. httpclient 4.5 then fails (NoSuchFieldError INSTANCE in
 * SSLConnectionSocketFactory.<clinit>). Let the normal class path (httpclient/httpcore, declared before
 * android-all in the pom) serve org.apache.http instead.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starting from Robolectric's own configuration for the method keeps all its other loading
        // rules. The trailing dot limits the exclusion to org.apache.http and its subpackages.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
