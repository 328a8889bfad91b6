/*
 * Declares ten lookup queries that a caller answers from its own data: brand codes and names by
 * WMI string, engine names by variant or by brand code plus VIN, models by brand id and model
 * code, a brand by code, and engines or mappers by model-code id.
 */
package autocom.basic;

import java.util.List;

import se.autocom.vinlink.entity.BrandCodeType;
import se.autocom.vinlink.entity.Engine;
import se.autocom.vinlink.entity.ModelCode;
import se.autocom.vinlink.entity.ModelCodesMapper;
import se.autocom.vinlink.entity.RegBrand;

public interface VinDecoderInterfaceCallback {

    List<String> getVariantEngineNames(String variant);

    List<String> getVinEngineNames(BrandCodeType brandCode, String vin);

    List<String> getSupportedBrandCodes();

    List<String> getBrandNamesByWmi(String wmi);

    List<String> getBrandCodesByWmi(String wmi);

    List<ModelCode> getModelsByModelCodeAndBrandId(int brandId, String modelCode);

    RegBrand findByBrandCode(BrandCodeType brandCode);

    String getAutocomBrandIdByBrand(String brand);

    List<ModelCodesMapper> getModelCodesMappers(Integer modelCodeId);

    Engine getEngineForModel(Integer modelCodeId, String engineCode);
}
