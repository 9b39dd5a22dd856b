// Stand-in for the app-measurement client (not served here): sends and collects nothing; it keeps
// only the current screen, and its other reads answer empty.
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.analytics.AnalyticsWrapper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import l4.u_2;

public class w2_2 {
    private String screenName;
    private String screenClass;

    protected w2_2() {
    }

    public static w2_2 u(Context context, String s, String s1, String s2, Bundle bundle) {
        return new w2_2();
    }

    public AnalyticsWrapper r() {
        return new AnalyticsWrapper(this);
    }

    public void G(String s) {
    }

    public void H(String s, String s1, Bundle bundle) {
    }

    public void I(String s) {
    }

    public long p() {
        return System.currentTimeMillis();
    }

    public String w() {
        return null;
    }

    public String x() {
        return null;
    }

    public String y() {
        return null;
    }

    public String z() {
        return screenName;
    }

    public String A() {
        return screenClass;
    }

    public List<Bundle> B(String s, String s1) {
        return Collections.emptyList();
    }

    public int o(String s) {
        return 0;
    }

    public Map<String, Object> C(String s, String s1, boolean flag) {
        return Collections.emptyMap();
    }

    public void J(String s, String s1, Bundle bundle) {
    }

    public Bundle q(Bundle bundle, boolean flag) {
        return null;
    }

    public void b(u_2 listener) {
    }

    public void c(Bundle bundle) {
    }

    public void d(Bundle bundle) {
    }

    public void e(Activity activity, String screenName, String screenClass) {
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    public void f(boolean flag) {
    }

    public void g(String s, String s1, Object obj, boolean flag) {
    }
}
