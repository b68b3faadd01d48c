// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout.listener), written from the app's calls.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** A drawable id, or 0 for a tab without an icon. */
    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
