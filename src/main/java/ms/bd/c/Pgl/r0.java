/*
 * Picks a lookup route from the upper-cased device manufacturer and reports the resulting oaId
 * string to the pblb callback held in field a. b(Context) compares Build.MANUFACTURER against
 * strings returned by pblj. Some branches read the value at once from v0, x0 or y0. Others hand
 * the callback to u0 or start the background thread in a(Context), which repeats the manufacturer
 * comparison and passes the callback to further helpers. a() and b() test a value read through the
 * reflective getter a(String).
 */
package ms.bd.c.Pgl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class r0
{
    /**
     * Shared with the background thread through the static accessor b(r0); when null, b(Context)
     * skips its own final delivery.
     */
    public pblb a;

    public void b(Context context)
    {
        // Set only by the v0, x0 and y0 branches; branches that call a(Context) or use u0 leave it
        // null and pass the callback on instead.
        String oaId = null;
        // Each test compares a string from pblj with the upper-cased manufacturer; the first match
        // wins and later tests are not evaluated.
        if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()))
        {
            a(context);
        } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()))
        {
            a(context);
        } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()))
        {
            a(context);
        } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()))
        {
            a(context);
        } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()))
        {
            u0 provider = new u0(context);
            provider.a(this.a);
        } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()))
        {
            v0 provider = new v0(context);
            oaId = provider.a();
        } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()) ||
                ((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()))
        {
            a(context);
        } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()))
        {
            x0 provider = new x0(context);
            oaId = provider.a();
        } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()))
        {
            y0 provider = new y0(context);
            oaId = provider.a();
        } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()))
        {
            y0 provider = new y0(context);
            oaId = provider.a();
        } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()) ||
                ((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()) ||
                ((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()) ||
                a() || ((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(Build.MANUFACTURER.toUpperCase()) || b())
        {
            a(context);
        }
        // Runs after every branch, and also when none matched, so a non-null callback is called
        // here once, with null whenever oaId was not set above.
        if (this.a != null)
            this.a.a(oaId);
    }

    public r0(pblb callback)
    {
        this.a = callback;
    }

    // Reads a value through a reflectively resolved static getter; null when unavailable.
    public final String a(String propName)
    {
        // A null propName returns at once, before any class lookup.
        if (propName == null)
        {
            return null;
        }
        String ret = null;
        try
        {
            Class clazz = Class.forName(((String) pblj.a(0x1000001, 0, 0, "", new byte[0])));
            // Resolves a public method that takes two String arguments; the class and method names
            // both come from pblj.
            Method getMethod = clazz.getMethod(((String) pblj.a(0x1000001, 0, 0, "", new byte[0])), String.class, String.class);
            // The second argument is another pblj string. Any exception from lookup, access or
            // invocation is swallowed below, leaving ret null.
            ret = (String) getMethod.invoke(clazz, propName, ((String) pblj.a(0x1000001, 0, 0, "", new byte[0])));
        } catch (Exception e)
        {
        }
        return ret;
    }

    public final void a(final Context context)
    {
        // The thread is started and never joined, so a(Context) returns at once and its results
        // can leave only through the helpers given the callback.
        Thread lookupThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Reads the manufacturer through the static accessor a(r0) and the callback
                    // through b(r0).
                    if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(r0.a(r0.this).toUpperCase()))
                    {
                        q0 provider = new q0(context);
                        provider.a(r0.b(r0.this));
                    } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(r0.a(r0.this).toUpperCase()))
                    {
                        s0 provider = new s0(context);
                        provider.a(r0.b(r0.this));
                    } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(r0.a(r0.this).toUpperCase()))
                    {
                        w0 provider = new w0(context);
                        provider.a(r0.b(r0.this));
                    } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(r0.a(r0.this).toUpperCase()))
                    {
                        w0 provider = new w0(context);
                        provider.a(r0.b(r0.this));
                    } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(r0.a(r0.this).toUpperCase()) ||
                            ((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(r0.a(r0.this).toUpperCase()) ||
                            r0.this.a() ||
                            ((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(r0.a(r0.this).toUpperCase()))
                    {
                    } else if (r0.this.b())
                    {
                    } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(r0.a(r0.this).toUpperCase()))
                    {
                    } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(r0.a(r0.this).toUpperCase()))
                    {
                        t0 provider = new t0(context);
                        provider.a(r0.b(r0.this));
                    } else if (((String) pblj.a(0x1000001, 0, 0, "", new byte[0])).equals(r0.a(r0.this).toUpperCase()))
                    {
                        t0 provider = new t0(context);
                        provider.a(r0.b(r0.this));
                    }
                } catch (Throwable e)
                {
                }
            }
        });

        lookupThread.start();
    }

    /**
     * Ignores helper and returns the same upper-cased manufacturer that b(Context) compares.
     */
    public static String a(r0 helper)
    {
        return Build.MANUFACTURER.toUpperCase();
    }

    /**
     * Lets the anonymous Runnable reach the callback field.
     */
    public static pblb b(r0 helper)
    {
        return helper.a;
    }

    /**
     * False for an empty or null read; otherwise true only when the value equals a pblj string,
     * ignoring case.
     */
    public boolean a()
    {
        String v = a(((String) pblj.a(0x1000001, 0, 0, "", new byte[0])));
        return !TextUtils.isEmpty(v) && v.equalsIgnoreCase(((String) pblj.a(0x1000001, 0, 0, "", new byte[0])));
    }

    /**
     * False for an empty or null read; otherwise true only when the value differs from a pblj
     * string, ignoring case.
     */
    public boolean b()
    {
        String v = a(((String) pblj.a(0x1000001, 0, 0, "", new byte[0])));
        return !TextUtils.isEmpty(v) && !v.equalsIgnoreCase(((String) pblj.a(0x1000001, 0, 0, "", new byte[0])));
    }

    public interface pblb
    {
        /**
         * b(Context) may call this with null.
         */
        void a(String id);
    }


}
