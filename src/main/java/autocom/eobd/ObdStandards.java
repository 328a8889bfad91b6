/*
 * Lists the OBD standards a vehicle can report through service 01 PID 1C, each with a short label
 * and a text resource id. The constants are declared so that each ordinal equals the PID value.
 * getStandardFromService01Pid1C indexes values() directly and falls back to NO_STANDARD when the
 * value is out of range.
 */
package autocom.eobd;

public enum ObdStandards
{
  NO_STANDARD("-", -1),
  OBDII_01("OBD II", 3996),
  OBD_02("OBD", 3997),
  OBD_AND_OBDII_03("OBD and OBD II", 3998),
  OBDI_04("OBD I", 3999),
  NO_OBD_STANDARD_05("NO OBD", 4000),
  EOBD_06("EOBD", 4001),
  EOBD_AND_OBDII_07("EOBD and OBD II", 4002),
  EOBD_AND_OBD_08("EOBD and OBD", 4003),
  EOBD_AND_OBD_AND_OBDII_09("EOBD, OBD and OBD II", 4004),
  JOBD_0A("JOBD", 189117),
  JOBD_AND_JOBD_II_0B("JOBD and OBD II", 189118),
  JOBD_AND_EOBD_0C("JOBD and EOBD", 189119),
  JOBD_AND_EOBD_AND_OBDII_0D("JOBD, EOBD and OBD II", 189120),
  ISO_SAE_RESERVED_0E("-", -1),
  ISO_SAE_RESERVED_0F("-", -1),
  ISO_SAE_RESERVED_10("-", -1),
  ENGINE_MANUFACTURER_DIAGNOSTICS_EMD_11("EMD", 189121),
  ENGINE_MANUFACTURER_DIAGNOSTICS_ENHANCED_EMD_PLUS_12("EMD+",189122),
  HEAVY_DUTY_OBD_13("HD OBD-C", 189123),
  HEAVY_DUTY_OBD_14("HD OBD", 189124),
  WORLD_WIDE_HARMONIZED_OBD_15("WWH_OBD", 189125),
  ISO_SAE_RESERVED_16("-", -1),
  HEAVY_DUTY_EURO_OBD_STAGE_I_WITHOUT_NOX_17("HD EOBD-I", 189126),
  HEAVY_DUTY_EURO_OBD_STAGE_I_WITH_NOX_18("HD EOBD-I N", 189127),
  HEAVY_DUTY_EURO_OBD_STAGE_II_WITHOUT_NOX_19("HD EOBD-II", 189128),
  HEAVY_DUTY_EURO_OBD_STAGE_II_WITH_NOX_1A("HD EOBD-II N", 189129),
  ISO_SAE_RESERVED_1B("-", -1),
  BRAZIL_OBD_PHASE_1_1C("OBDBr-1", 189130),
  BRAZIL_OBD_PHASE_2_1D("OBDBr-2", 189131),
  KOREAN_OBD_1E("KOBD", 189132),
  INDIA_OBD_I_1F("IOBD I", 189133),
  INDIA_OBD_II_20("IOBD II", 189134),
  HEAVY_DUTY_EURO_OBD_STAGE_VI_21("HD EOBD-VI", 189135),
  /**
   * Declaration order is the lookup table: each name's hex suffix equals its ordinal, ending at
   * 0x22, so inserting or reordering constants shifts every mapping.
   */
  ISO_SAE_RESERVED_22_FA("-", -1);

  private String description;
  /**
   * Set to -1 for entries that have no text; these entries use the label "-".
   */
  private int descrTextId;

ObdStandards(String description, int descrTextId)
  {
    this.description = description;
    this.descrTextId = descrTextId;
}

  /**
   * @return short description of the OBD standard
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * @return description text resource id
   */
  public int getDescrTextId()
  {
    return descrTextId;
  }

  /**
   * @param service01pid1C value of service 01 pid 1C
   * @return the detected ObdStandards for the input information: service 01 pid 1C - OBD standards to which the vehicle is certified
   */
  public static ObdStandards getStandardFromService01Pid1C(int service01pid1C){
    try{
      // For example, 6 gives EOBD_06, while a negative value or one above 0x22 throws, is caught
      // and yields NO_STANDARD, so the method never returns null.
      return ObdStandards.values()[service01pid1C];
    }catch(Exception e){
      return ObdStandards.NO_STANDARD;
    }
  }
}
