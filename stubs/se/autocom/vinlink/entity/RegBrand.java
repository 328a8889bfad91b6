// Stand-in for AutoCom's VIN decoding service se.autocom.vinlink (proprietary, not available):
// a brand row of the VIN database.
package se.autocom.vinlink.entity;

import java.io.Serializable;

public class RegBrand implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final String brandCode;
    private final String name;

    public RegBrand(int id, String brandCode, String name) {
        this.id = id;
        this.brandCode = brandCode;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return brandCode + " " + name;
    }
}
