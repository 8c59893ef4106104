// Stand-in for the Bugly crash-report SDK (com.tencent.bugly): the served crashreport AAR does not
// have the members this app calls. Only those members; it reports nothing.
package com.tencent.bugly.crashreport.biz;

public class UserInfoBean {
    /** The upload time, in ms. */
    public long n;
}
