/*
 * Adapts an AdpInterfaceCallback to the VinLinkServiceDatabaseCallback interface by pure
 * delegation. Each of the ten overridden methods passes its arguments unchanged to the adapter
 * given at construction and returns the adapter's result as is. Nothing is cached, converted or
 * caught in between, so any exception or null from the adapter reaches the caller directly.
 */
package autocom.basic;

import java.util.List;

import se.autocom.vinlink.VinLinkServiceDatabaseCallback;
import se.autocom.vinlink.entity.BrandCodeType;
import se.autocom.vinlink.entity.Engine;
import se.autocom.vinlink.entity.ModelCode;
import se.autocom.vinlink.entity.ModelCodesMapper;
import se.autocom.vinlink.entity.RegBrand;

public class VinLinkServiceDatabaseCallbackImpl implements VinLinkServiceDatabaseCallback {
    /**
     * Set once by the constructor and never reassigned or checked. It must be non-null, because
     * every method dereferences it and would otherwise throw NullPointerException.
     */
    private AdpInterfaceCallback callbackAdapter;
    public VinLinkServiceDatabaseCallbackImpl(AdpInterfaceCallback callbackAdapter){
        this.callbackAdapter = callbackAdapter;
    }
    @Override
    public List<String> getBrandCodesByWmi(String wmi) {
        return callbackAdapter.getBrandCodesByWmi(wmi);
    }

    @Override
    public List<String> getBrandNamesByWmi(String wmi) {
        return callbackAdapter.getBrandNamesByWmi(wmi);
    }

    @Override
    public List<ModelCode> getModelsByModelCodeAndBrandId(int brandId, String modelCode) {
        return callbackAdapter.getModelsByModelCodeAndBrandId(brandId, modelCode);
    }

    @Override
    public List<String> getSupportedBrandCodes() {
        return callbackAdapter.getSupportedBrandCodes();
    }

    @Override
    public List<String> getVariantEngineNames(String variant) {
        return callbackAdapter.getVariantEngineNames(variant);
    }

    @Override
    public List<String> getVinEngineNames(BrandCodeType brandCode, String vin) {
        return callbackAdapter.getVinEngineNames(brandCode,vin);
    }

    @Override
    public RegBrand findByBrandCode(BrandCodeType brandCode) {
        return callbackAdapter.findByBrandCode(brandCode);
    }

    @Override
    public String getAutocomBrandIdByBrand(String brand) {
        return callbackAdapter.getAutocomBrandIdByBrand(brand);
    }

    /**
     * modelCodeId is boxed, so a null id is passed on to the adapter rather than rejected here.
     */
    @Override
    public Engine getEngineForModel(Integer modelCodeId, String engineCode) {
        return callbackAdapter.getEngineForModel(modelCodeId,engineCode);
    }

    @Override
    public List<ModelCodesMapper> getModelCodesMappers(Integer modelCodeId) {
        return callbackAdapter.getModelCodesMappers(modelCodeId);
    }
}
