// Stand-in for AutoCom's VIN decoding service se.autocom.vinlink (proprietary, not available):
// what a VIN decodes to (its sections, model year) and what the database look-ups found for it.
package se.autocom.vinlink.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.autocom.vinlink.entity.Engine;
import se.autocom.vinlink.entity.ModelCode;
import se.autocom.vinlink.entity.ModelCodesMapper;
import se.autocom.vinlink.entity.RegBrand;

public class RegInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String vin;
    private final String manufacturerId;
    private final boolean checkDigitValid;
    private final int modelYear;

    private List<String> brandCodes = new ArrayList<String>();
    private List<String> brandNames = new ArrayList<String>();
    private RegBrand brand;
    private String brandName;
    private String autocomBrandId;
    private List<ModelCode> modelCodes = new ArrayList<ModelCode>();
    private List<ModelCodesMapper> modelCodesMappers = new ArrayList<ModelCodesMapper>();
    private List<String> engineNames = new ArrayList<String>();
    private List<Engine> engines = new ArrayList<Engine>();

    /**
     * @param vin            normalised VIN (17 characters)
     * @param manufacturerId WMI, or WMI + positions 12-14 for small manufacturers
     * @param modelYear      model year, 0 if position 10 holds no year code
     */
    public RegInfo(String vin, String manufacturerId, boolean checkDigitValid, int modelYear) {
        this.vin = vin;
        this.manufacturerId = manufacturerId;
        this.checkDigitValid = checkDigitValid;
        this.modelYear = modelYear;
    }

    public String getVin() {
        return vin;
    }

    /** @return world manufacturer identifier, positions 1-3 */
    public String getWmi() {
        return vin.substring(0, 3);
    }

    public String getManufacturerId() {
        return manufacturerId;
    }

    /** @return vehicle descriptor section, positions 4-9 */
    public String getVds() {
        return vin.substring(3, 9);
    }

    public int getModelYear() {
        return modelYear;
    }

    public List<String> getBrandCodes() {
        return brandCodes;
    }

    public void setBrandCodes(List<String> brandCodes) {
        this.brandCodes = copy(brandCodes);
    }

    public List<String> getBrandNames() {
        return brandNames;
    }

    public void setBrandNames(List<String> brandNames) {
        this.brandNames = copy(brandNames);
    }

    public void setBrand(RegBrand brand) {
        this.brand = brand;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setAutocomBrandId(String autocomBrandId) {
        this.autocomBrandId = autocomBrandId;
    }

    public void setModelCodes(List<ModelCode> modelCodes) {
        this.modelCodes = copy(modelCodes);
    }

    /** @return the first model found for the model code, or null */
    public ModelCode getModelCode() {
        return modelCodes.isEmpty() ? null : modelCodes.get(0);
    }

    public void setModelCodesMappers(List<ModelCodesMapper> modelCodesMappers) {
        this.modelCodesMappers = copy(modelCodesMappers);
    }

    public List<String> getEngineNames() {
        return engineNames;
    }

    public void setEngineNames(List<String> engineNames) {
        this.engineNames = copy(engineNames);
    }

    public List<Engine> getEngines() {
        return engines;
    }

    public void setEngines(List<Engine> engines) {
        this.engines = copy(engines);
    }

    private static <T> List<T> copy(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    public String toString() {
        return vin + " [" + manufacturerId + ", " + modelYear
                + ", check digit " + (checkDigitValid ? "valid" : "invalid") + "] " + brandName
                + " " + getModelCode() + " " + engineNames;
    }
}
