// Stand-in for the Bugly crash-report SDK (com.tencent.bugly): the served crashreport AAR does not
// have the members this app calls. Only those members; it reports nothing.
package com.tencent.bugly.crashreport.common.strategy;

public class StrategyBean {
    /** Upload addresses the app sets. */
    public static String B;
    public static String C;
}
