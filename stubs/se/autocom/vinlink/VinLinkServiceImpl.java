// Stand-in for AutoCom's VIN decoding service se.autocom.vinlink (proprietary, not available):
// decodes a VIN after ISO 3779 / 3780 (sections, check digit, model year) and looks up
// brand, model and engines through the database callback.
package se.autocom.vinlink;

import java.util.ArrayList;
import java.util.List;

import se.autocom.vinlink.bean.RegInfo;
import se.autocom.vinlink.entity.BrandCodeType;
import se.autocom.vinlink.entity.Engine;
import se.autocom.vinlink.entity.ModelCode;
import se.autocom.vinlink.entity.ModelCodesMapper;
import se.autocom.vinlink.entity.RegBrand;
import se.autocom.vinlink.exception.VinDecodeException;

public class VinLinkServiceImpl {
    /** letters allowed in a VIN (no I, O, Q) and their values for the check digit */
    private static final String LETTERS = "ABCDEFGHJKLMNPRSTUVWXYZ";
    private static final String LETTER_VALUES = "12345678123457923456789";
    private static final int[] WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};
    /** model year codes at position 10, in the order of the 30-year cycle that starts 1980 (and 2010) */
    private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789";

    private final VinLinkServiceDatabaseCallback database;

    public VinLinkServiceImpl(VinLinkServiceDatabaseCallback database) {
        this.database = database;
    }

    public RegInfo decodeVin(String vin) throws VinDecodeException {
        if (vin == null) {
            throw new VinDecodeException("No VIN given");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < vin.length(); i++) {
            if (!Character.isWhitespace(vin.charAt(i))) {
                sb.append(Character.toUpperCase(vin.charAt(i)));
            }
        }
        String v = sb.toString();
        if (v.length() != 17) {
            throw new VinDecodeException("VIN '" + v + "' has " + v.length() + " characters, 17 expected");
        }
        for (int i = 0; i < 17; i++) {
            if (value(v.charAt(i)) < 0) {
                throw new VinDecodeException("VIN " + v + ": character '" + v.charAt(i) + "' at position " + (i + 1) + " not allowed");
            }
        }
        char first = v.charAt(0);
        // the check digit is mandatory in North America only
        boolean required = first >= '1' && first <= '5';
        char expected = checkDigit(v);
        if (required && v.charAt(8) != expected) {
            throw new VinDecodeException("VIN " + v + ": check digit '" + v.charAt(8) + "' is wrong, '" + expected + "' expected");
        }
        String wmi = v.substring(0, 3);
        // small manufacturers: "9" at position 3, the maker is told by positions 12-14
        String manufacturerId = v.charAt(2) == '9' ? wmi + v.substring(11, 14) : wmi;
        RegInfo info = new RegInfo(v, manufacturerId, v.charAt(8) == expected, modelYear(v));
        if (database != null) {
            lookUp(info);
        }
        return info;
    }

    /** @return the value of a VIN character for the check digit, -1 if it is not allowed */
    private static int value(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        int i = LETTERS.indexOf(c);
        return i < 0 ? -1 : LETTER_VALUES.charAt(i) - '0';
    }

    static char checkDigit(String vin) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += value(vin.charAt(i)) * WEIGHTS[i];
        }
        int rest = sum % 11;
        return rest == 10 ? 'X' : (char) ('0' + rest);
    }

    /** @return model year from position 10; cycle picked by position 7 (digit: 1980-2009, letter: 2010-2039); 0 if none */
    static int modelYear(String vin) {
        int i = YEAR_CODES.indexOf(vin.charAt(9));
        if (i < 0) {
            return 0;
        }
        return 1980 + i + (Character.isDigit(vin.charAt(6)) ? 0 : 30);
    }

    private void lookUp(RegInfo info) {
        String key = info.getManufacturerId();
        List<String> codes = database.getBrandCodesByWmi(key);
        List<String> names = database.getBrandNamesByWmi(key);
        if (isEmpty(codes) && isEmpty(names) && !key.equals(info.getWmi())) {
            codes = database.getBrandCodesByWmi(info.getWmi());
            names = database.getBrandNamesByWmi(info.getWmi());
        }
        info.setBrandCodes(codes);
        info.setBrandNames(names);

        List<String> supported = database.getSupportedBrandCodes();
        BrandCodeType brandCode = null;
        for (String code : info.getBrandCodes()) {
            if (code != null && code.trim().length() > 0 && (supported == null || supported.contains(code))) {
                brandCode = BrandCodeType.valueOf(code);
                break;
            }
        }
        RegBrand brand = brandCode == null ? null : database.findByBrandCode(brandCode);
        info.setBrand(brand);
        info.setBrandName(brand != null ? brand.getName() : info.getBrandNames().isEmpty() ? null : info.getBrandNames().get(0));
        if (info.getBrandName() != null) {
            info.setAutocomBrandId(database.getAutocomBrandIdByBrand(info.getBrandName()));
        }

        // the model code is the vehicle descriptor section
        if (brand != null) {
            info.setModelCodes(database.getModelsByModelCodeAndBrandId(brand.getId(), info.getVds()));
        }
        ModelCode model = info.getModelCode();
        if (model != null) {
            List<ModelCodesMapper> mappers = new ArrayList<ModelCodesMapper>();
            List<ModelCodesMapper> all = database.getModelCodesMappers(model.getId());
            if (all != null) {
                for (ModelCodesMapper mapper : all) {
                    if (mapper != null && mapper.isValidFor(info.getModelYear())) {
                        mappers.add(mapper);
                    }
                }
            }
            info.setModelCodesMappers(mappers);
        }

        List<String> engineNames = brandCode == null ? null : database.getVinEngineNames(brandCode, info.getVin());
        if (isEmpty(engineNames) && model != null) {
            engineNames = database.getVariantEngineNames(model.getModelCode());
        }
        info.setEngineNames(engineNames);
        if (model != null) {
            List<Engine> engines = new ArrayList<Engine>();
            for (String engineName : info.getEngineNames()) {
                Engine engine = database.getEngineForModel(model.getId(), engineName);
                if (engine != null) {
                    engines.add(engine);
                }
            }
            info.setEngines(engines);
        }
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
