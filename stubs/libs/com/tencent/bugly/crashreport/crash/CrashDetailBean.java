// Stand-in for the Bugly crash-report SDK (com.tencent.bugly): the served crashreport AAR does not
// have the members this app calls. Only those members; it reports nothing.
package com.tencent.bugly.crashreport.crash;

import java.util.ArrayList;
import java.util.Map;

/** One crash record: plain fields under the names the app's shrunk build gave them. */
public class CrashDetailBean {
    public long i;
    public int j;
    public String k;
    public String l;
    public boolean m;
    public boolean n;
    public boolean o;
    public String p;
    public String q;
    public String r;
    public String s;
    public String t;
    public String u;
    public String v;
    public ArrayList<String> w;
    public Map<String, Object> x;
    public Map<String, Object> y;
    public boolean z;
    public boolean A;
    public int B;
    public String C;
    public String D;
    public String E;
    public String F;
    public String G;
    public long H;
    public String I;
    public int J;
    public String K;
    public String L;
    public String M;
    public String N;
    public byte[] O;
    public Map<String, String> P;
    public String Q;
    public String R;
    public long S;
    public long T;
    public long U;
    public long V;
    public long W;
    public long X;
    public long Y;
    public long Z;
    public long a0;
    public long b0;
    public long c0;
    public String d0;
    public String e0;
    public String f0;
    public String g0;
    public String h0;
    public long i0;
    public boolean j0;
    public Map<String, String> k0;
    public Object l0;
    public int m0;
    public int n0;
    public Map<String, String> o0;
    public Map<String, String> p0;
    public byte[] q0;
    public String r0;
    public String s0;
    public String t0;
    public String u0;
    public boolean v0;
    public Map<String, String> w0;

    public CrashDetailBean(int unused) {
    }
}
