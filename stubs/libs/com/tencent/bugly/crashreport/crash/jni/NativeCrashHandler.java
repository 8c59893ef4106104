// Stand-in for the Bugly crash-report SDK (com.tencent.bugly): the served crashreport AAR does not
// have the members this app calls. Only those members; it reports nothing.
package com.tencent.bugly.crashreport.crash.jni;

/** The native crash handler; there is no native library on the JVM, so every call does nothing. */
public class NativeCrashHandler {
    private static final NativeCrashHandler INSTANCE = new NativeCrashHandler();

    public static NativeCrashHandler getInstance() {
        return INSTANCE;
    }

    public void setNativeAppVersion(String appVersion) {
    }

    public void setNativeDeviceId(String deviceId) {
    }

    public void setNativeAppBuildNum(String buildNum) {
    }

    public void setNativeDeviceModel(String deviceModel) {
    }

    public void setAppHotPatchNum(String hotPatchNum) {
    }

    public void setStage(String stage) {
    }

    public void unBlockSigquit(boolean enable) {
    }

    /** A system property; none can be read here, so always "". */
    public String getProperties(String key) {
        return "";
    }
}
