// Stand-in for AutoCom's VIN decoding service se.autocom.vinlink (proprietary, not available):
// a model of a brand, found by the model code that the VIN carries.
package se.autocom.vinlink.entity;

import java.io.Serializable;

public class ModelCode implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Integer id;
    private final int brandId;
    private final String modelCode;
    private final String name;

    public ModelCode(Integer id, int brandId, String modelCode, String name) {
        this.id = id;
        this.brandId = brandId;
        this.modelCode = modelCode;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String toString() {
        return modelCode + " " + name;
    }
}
