package com.ixdevik.fitcamp;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its real code. Robolectric's default ShadowTabHost adds tab indicators to the
 * TabHost instead of its TabWidget and never attaches FragmentTabHost's fragments, so
 * MainActivity's tab bar can't work under it. Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** The same for TabSpec (the default shadow keeps the indicator from TabHost). */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
