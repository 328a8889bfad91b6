package wow.eobd.results;

/**
 * value: int
 * 0: the OBD compliance label not valid,
 * 1: OBD II compliance
 * 2: OBD compliance
 * 3: OBD II + OBD compliance
 * 4: OBD I compliance
 * 5: not OBD requirement compliance
 * 6: EOBD compliance
 * 7: EOBD + OBD II compliance
 * 8: EOBD + OBD compliance
 * 9: EOBD + OBD + OBD II compliance
 * a: JOBD
 * b: JOBD + OBD II
 * c: JOBD + EOBD
 * d: JOBD + EOBD + OBD II
 * e: reserved
 * f: reserved
 *
 */
public class EOBDResultDesignId extends EOBDResultInt implements java.io.Serializable {

  public EOBDResultDesignId(int newEcu, int newService, int newFn, int newPar, int newValue) {
    super(newEcu, newService, newFn, newPar, newValue);
  }

  public EOBDResultDesignId(final EOBDResult copyFrom, int newValue) {
    super(copyFrom, newValue);
  }

  /**
   * Each check tests exact codes from the table above, not bits; e.g. 9 (EOBD + OBD + OBD II)
   * makes supportsOBD, supportsOBD2 and supportsEOBD all true.
   */
  public boolean supportsOBD() {
    if (value == 2) {
      return true;
    }
    if (value == 3) {
      return true;
    }
    if (value == 8) {
      return true;
    }
    if (value == 9) {
      return true;
    }
    return false;
  }

  public boolean supportsOBD1() {
    if (value == 4) {
      return true;
    }
    return false;
  }

  public boolean supportsOBD2() {
    if (value == 1) {
      return true;
    }
    if (value == 3) {
      return true;
    }
    if (value == 7) {
      return true;
    }
    if (value == 9) {
      return true;
    }
    // 11 and 13 are 0x0b and 0x0d, the JOBD rows that include OBD II.
    if (value == 11) {
      return true;
    }
    if (value == 13) {
      return true;
    }
    return false;
  }

  public boolean supportsEOBD() {
    if (value == 6) {
      return true;
    }
    if (value == 7) {
      return true;
    }
    if (value == 8) {
      return true;
    }
    if (value == 9) {
      return true;
    }
    if (value == 12) {
      return true;
    }
    if (value == 13) {
      return true;
    }
    return false;
  }

  /**
   * Codes 10 to 13 are 0x0a to 0x0d; 14, 15 and any value outside 0..15 make every check false.
   */
  public boolean supportsJOBD() {
    if (value == 10) {
      return true;
    }
    if (value == 11) {
      return true;
    }
    if (value == 12) {
      return true;
    }
    if (value == 13) {
      return true;
    }
    return false;
  }

}
