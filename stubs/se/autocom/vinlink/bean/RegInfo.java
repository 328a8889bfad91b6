// Stand-in for AutoCom's VIN decoding service se.autocom.vinlink (proprietary, not available):
// what a VIN decodes to (its sections, model year, region) and what the database look-ups found for it.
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
    private final String region;
    private final String country;
    private final boolean checkDigitRequired;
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
    public RegInfo(String vin, String manufacturerId, String region, String country,
                   boolean checkDigitRequired, boolean checkDigitValid, int modelYear) {
        this.vin = vin;
        this.manufacturerId = manufacturerId;
        this.region = region;
        this.country = country;
        this.checkDigitRequired = checkDigitRequired;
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

    /** @return vehicle identifier section, positions 10-17 */
    public String getVis() {
        return vin.substring(9);
    }

    public char getCheckDigit() {
        return vin.charAt(8);
    }

    public boolean isCheckDigitRequired() {
        return checkDigitRequired;
    }

    public boolean isCheckDigitValid() {
        return checkDigitValid;
    }

    public int getModelYear() {
        return modelYear;
    }

    /** @return plant code, position 11 */
    public char getPlantCode() {
        return vin.charAt(10);
    }

    /** @return serial number: positions 12-17, for small manufacturers 15-17 */
    public String getSerialNumber() {
        return vin.substring(manufacturerId.length() > 3 ? 14 : 11);
    }

    public String getRegion() {
        return region;
    }

    /** @return country of the manufacturer, null if not known */
    public String getCountry() {
        return country;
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

    public RegBrand getBrand() {
        return brand;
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

    public String getAutocomBrandId() {
        return autocomBrandId;
    }

    public void setAutocomBrandId(String autocomBrandId) {
        this.autocomBrandId = autocomBrandId;
    }

    public List<ModelCode> getModelCodes() {
        return modelCodes;
    }

    public void setModelCodes(List<ModelCode> modelCodes) {
        this.modelCodes = copy(modelCodes);
    }

    /** @return the first model found for the model code, or null */
    public ModelCode getModelCode() {
        return modelCodes.isEmpty() ? null : modelCodes.get(0);
    }

    public List<ModelCodesMapper> getModelCodesMappers() {
        return modelCodesMappers;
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
        return vin + " [" + manufacturerId + ", " + region + ", " + country + ", " + modelYear
                + ", check digit " + (checkDigitValid ? "valid" : "invalid") + "] " + brandName
                + " " + getModelCode() + " " + engineNames;
    }
}
