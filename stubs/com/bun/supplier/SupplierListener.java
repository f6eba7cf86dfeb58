// Stand-in for the MSA OAID SDK's listener type; only the native library calls it.
package com.bun.supplier;

public interface SupplierListener {
}
