/*
 * Checks that LifecycleUtil.getContext() returns the very Application given to
 * ApplicationHolder.init, compared by identity.
 */
package com.android.vinterface.util;

import static org.junit.Assert.assertSame;

import android.app.Application;

import app.sdk.core.env.agreement.ApplicationHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifecycleUtilTest {

    @Test
    public void givesTheApplicationThatWasHandedToTheNavigator() {
        Application app = RuntimeEnvironment.getApplication();

        ApplicationHolder.getInstance().init(app);

        assertSame(app, LifecycleUtil.getContext());
    }
}
