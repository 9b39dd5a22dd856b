/*
 * Exposes a fixed set of named operations over one w2_2 instance, forwarding each call straight to
 * it with unchanged arguments and returning its result where there is one. The delegate is set
 * once at construction. Instead of building a wrapper itself, create returns whatever
 * w2_2.u(...).r() yields. No method adds checks, caching or state of its own.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.w2_2;

import java.util.List;
import java.util.Map;

import l4.u_2;

public class AnalyticsWrapper
{
    private final w2_2 delegate;

    public AnalyticsWrapper(w2_2 w2)
    {
        delegate = w2;
    }

    /**
     * All five arguments go to the static w2_2.u, and the result of r() on that value is returned
     * as is.
     */
    public static AnalyticsWrapper create(Context context, String s, String s1, String s2, Bundle bundle)
    {
        return w2_2.u(context, s, s1, s2, bundle).r();
    }

    public void beginAdUnit(String s)
    {
        delegate.G(s);
    }

    public void logEvent(String s, String s1, Bundle bundle)
    {
        delegate.H(s, s1, bundle);
    }

    public void endAdUnit(String s)
    {
        delegate.I(s);
    }

    public long getTimestamp()
    {
        return delegate.p();
    }

    public String getAppInstanceId()
    {
        return delegate.w();
    }

    public String getAppId()
    {
        return delegate.x();
    }

    public List<Bundle> getConditionalUserProperties(String s, String s1)
    {
        return delegate.B(s, s1);
    }

    public String getGmpAppId()
    {
        return delegate.y();
    }

    public String getCurrentScreenName()
    {
        return delegate.z();
    }

    public String getCurrentScreenClass()
    {
        return delegate.A();
    }

    public int getMaxUserProperties(String s) {
        return delegate.o(s);
    }

    public Map<String, Object> getUserProperties(String s, String s1, boolean flag)
    {
        return delegate.C(s, s1, flag);
    }

    public void setConditionalUserProperty(String s, String s1, Bundle bundle)
    {
        delegate.J(s, s1, bundle);
    }

    /**
     * Calls the same q method as performAction, but with false, and drops whatever it returns.
     */
    public void setDefaultEventParameters(Bundle bundle)
    {
        delegate.q(bundle, false);
    }

    /**
     * Makes the same q call as setDefaultEventParameters with the flag set to true, and passes the
     * returned Bundle back.
     */
    public Bundle performAction(Bundle bundle)
    {
        return delegate.q(bundle, true);
    }

    public void registerListener(EventListener eventlistener)
    {
        delegate.b(eventlistener);
    }

    public void setConsentBundle(Bundle bundle)
    {
        delegate.c(bundle);
    }

    public void setConditionalDefaults(Bundle bundle)
    {
        delegate.d(bundle);
    }

    public void setCurrentScreen(Activity activity, String s, String s1)
    {
        delegate.e(activity, s, s1);
    }

    public void setUserProperty(String s, String s1, Object obj)
    {
        // The fourth argument to g is always true here.
        delegate.g(s, s1, obj, true);
    }

    public final void setDataCollectionEnabled(boolean flag)
    {
        delegate.f(flag);
    }

    /**
     * Extends u_2 so a listener can be given to registerListener and passed on to the delegate's
     * b.
     */
    public static interface EventListener extends u_2
    {
    }
}
