// Stand-in for AutoCom's VIN decoding service se.autocom.vinlink (proprietary, not available):
// the database look-ups the decoder makes (implemented by autocom.basic.VinLinkServiceDatabaseCallbackImpl).
package se.autocom.vinlink;

import java.util.List;

import se.autocom.vinlink.entity.BrandCodeType;
import se.autocom.vinlink.entity.Engine;
import se.autocom.vinlink.entity.ModelCode;
import se.autocom.vinlink.entity.ModelCodesMapper;
import se.autocom.vinlink.entity.RegBrand;

public interface VinLinkServiceDatabaseCallback {

    List<String> getBrandCodesByWmi(String wmi);

    List<String> getBrandNamesByWmi(String wmi);

    List<ModelCode> getModelsByModelCodeAndBrandId(int brandId, String modelCode);

    List<String> getSupportedBrandCodes();

    List<String> getVariantEngineNames(String variant);

    List<String> getVinEngineNames(BrandCodeType brandCode, String vin);

    RegBrand findByBrandCode(BrandCodeType brandCode);

    String getAutocomBrandIdByBrand(String brand);

    Engine getEngineForModel(Integer modelCodeId, String engineCode);

    List<ModelCodesMapper> getModelCodesMappers(Integer modelCodeId);
}
