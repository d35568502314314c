/*
 * Runs under Robolectric and checks that the committed R constants resolve to the expected
 * resource names in the packaged app. It also checks that app_name carries the expected text.
 */
package com.ixdevik.fitcamp;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The committed R.java ids must name the same resources in the apk that aapt packages.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void committedIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("com.ixdevik.fitcamp:layout/welcome", res.getResourceName(R.layout.welcome));
        assertEquals("com.ixdevik.fitcamp:id/img_welcome", res.getResourceName(R.id.img_welcome));
        assertEquals("com.ixdevik.fitcamp:string/app_name", res.getResourceName(R.string.app_name));
        // Checks the resolved value as well as the name, so an id that points at a different
        // string resource also fails.
        assertEquals("健身营", res.getString(R.string.app_name));
    }
}
