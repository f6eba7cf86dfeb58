// Stand-in for the MSA OAID SDK's supplier interface (com.bun.supplier, not served by any
// registry), with the members that com.bun.miitmdid.c.d.a implements.
package com.bun.supplier;

public interface InnerIdSupplier {
    boolean isSupported();

    String getUDID();

    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();

    void a(SupplierListener listener);

    boolean a();
}
