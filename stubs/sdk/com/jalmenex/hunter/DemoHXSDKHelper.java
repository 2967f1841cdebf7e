package com.jalmenex.hunter;

/**
 * Stand-in for the project's helper around the Easemob chat SDK, which no registry serves. The app
 * has no chat login, so no chat user is ever logged in.
 */
public class DemoHXSDKHelper {

    private static final DemoHXSDKHelper INSTANCE = new DemoHXSDKHelper();

    private DemoHXSDKHelper() {
    }

    public static DemoHXSDKHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLogined() {
        return false;
    }
}
