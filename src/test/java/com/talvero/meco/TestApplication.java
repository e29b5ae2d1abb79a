package com.talvero.meco;

import com.talvero.meco.base.MyApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties names it): MyApplication, which after each test
 * lets the requests still in flight end, so that their answers are dropped with the test's main looper
 * instead of landing in the next test.
 */
public class TestApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        TestServer.settle();
    }
}
