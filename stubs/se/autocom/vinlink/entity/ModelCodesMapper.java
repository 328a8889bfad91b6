// Stand-in for AutoCom's VIN decoding service se.autocom.vinlink (proprietary, not available):
// maps a VIN model code to an AutoCom model, optionally for a range of model years (0 = open).
package se.autocom.vinlink.entity;

import java.io.Serializable;

public class ModelCodesMapper implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Integer modelCodeId;
    private final String autocomModelId;
    private final int yearFrom;
    private final int yearTo;

    public ModelCodesMapper(Integer modelCodeId, String autocomModelId, int yearFrom, int yearTo) {
        this.modelCodeId = modelCodeId;
        this.autocomModelId = autocomModelId;
        this.yearFrom = yearFrom;
        this.yearTo = yearTo;
    }

    /** @return whether the mapping holds for the model year (0 = unknown year: always) */
    public boolean isValidFor(int modelYear) {
        return modelYear == 0 || ((yearFrom == 0 || modelYear >= yearFrom) && (yearTo == 0 || modelYear <= yearTo));
    }

    public String toString() {
        return modelCodeId + " -> " + autocomModelId + " (" + yearFrom + "-" + yearTo + ")";
    }
}
