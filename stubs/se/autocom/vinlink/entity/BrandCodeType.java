// Stand-in for AutoCom's VIN decoding service se.autocom.vinlink (proprietary, not available):
// a brand code of the VIN database (the codes come from the database, so this is a value type).
package se.autocom.vinlink.entity;

import java.io.Serializable;

public final class BrandCodeType implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String code;

    private BrandCodeType(String code) {
        this.code = code;
    }

    public static BrandCodeType valueOf(String code) {
        if (code == null || code.trim().length() == 0) {
            throw new IllegalArgumentException("empty brand code");
        }
        return new BrandCodeType(code.trim().toUpperCase());
    }

    public boolean equals(Object o) {
        return o instanceof BrandCodeType && code.equals(((BrandCodeType) o).code);
    }

    public int hashCode() {
        return code.hashCode();
    }

    public String toString() {
        return code;
    }
}
