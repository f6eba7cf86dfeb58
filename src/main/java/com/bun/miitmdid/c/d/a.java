/*
 * Exposes device identifier queries through InnerIdSupplier, but every interface method is native,
 * so the Java side only keeps the Context and the initial values of the state fields.
 */
package com.bun.miitmdid.c.d;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

// Implemented in the native library, which binds this class, its fields and methods by name.
public class a implements InnerIdSupplier {

    private SupplierListener f;
    private boolean e;
    private String b;
    private String c;
    private String d;
    private Context a;

    /**
     * Starts the flag at false and the three strings at empty rather than null, so any read before
     * native code assigns them yields empty strings.
     */
    public a(Context context) {
        e = false;
        b = "";
        c = "";
        d = "";
        this.a = context;
    }

    static native Context access$10800(a supplier);

    static native String access$17100(a supplier, String value);

    private native void b();

    static native void access$17200(a supplier);

    @Override
    public native boolean isSupported();

    @Override
    public native String getUDID();

    @Override
    public native String getOAID();

    @Override
    public native String getVAID();

    @Override
    public native String getAAID();

    @Override
    public native void shutDown();

    @Override
    public native void a(SupplierListener listener);

    @Override
    public native boolean a();
}
