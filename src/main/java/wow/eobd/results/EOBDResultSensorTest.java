package wow.eobd.results;

import autocom.adpinterface.AdpTools;

import java.io.Serializable;

import wow.eobd.EOBDAnswer;
import wow.eobd.EOBDTools;

/**
 * Diese Klasse repräsentiert das Testresultat eines Sensors
 */
public class EOBDResultSensorTest extends EOBDResult implements Serializable {
  public static final int TESTTYPE_UNKNOWN = 0;
  public static final int TESTTYPE_MINIMUM = 1;
  public static final int TESTTYPE_MAXIMUM = 2;
  /**
   * Die Maßeinheitsnummer
   */
  public int unitAndScaling;
  /**
   * Monitor-Id
   */
  public int mid;
  /**
   * Sensornummer
   */
  public int tid;
  /**
   * Component-Id
   */
  public int cid;
  /**
   * Der Sensorwert bei der Messung
   */
  public int testValue;
  /**
   * der Schwellwert für die Messung
   */
  public int testLimit;
  public String value;
  public String min;
  public String max;
  public String unit;
  /**
   * Typ des Schwellwertes:
   * <br>1 : Der Schwellwert ist ein Minimum
   * <br>2 : Der Schwellwert ist ein Maximum
   */
  public int testType;

  private String displayTestValue = "";

  private String displayTestLimit = "";

  /**
   * Erzeugt ein neues EOBDResultSensorTest-Objekt
   *
   * @param newEcu     Steuergerätenummer
   * @param newService ObdService
   * @param tid        Sensornummer
   * @param newPar     Der zur Abfrage verwendete Parameter
   * @param data       Die Antwort des Steuergeräts
   */
  public EOBDResultSensorTest(final int newEcu, final int newService, final int tid, final int newPar, final EOBDAnswer data) {
    super(newEcu, newService, tid, newPar);
    this.tid = tid;
    // Byte 0 is kept as it arrives. Its meaning is not interpreted in this class.
    this.unitAndScaling = data.getDataByte(0);
    // Bit 7 kennzeichnet den Schwellwert als Minimum, die restlichen Bits sind die Component-Id
    final int cidAndFlag = data.getDataByte(1);
    // Masking with 0x7f drops bit 7, so cid is in the range 0 to 127. Example: byte 0x85 gives cid
    // 5 with the minimum flag set.
    this.cid = cidAndFlag & 0x7f;
    int limitValue = 0;
    int measuredValue = 0;
    // The value is read from offset 2 only if the length is above 2, and the limit from offset 4
    // only if it is above 4. A shorter answer leaves them at 0. Both are unsigned 16-bit, 0 to
    // 65535.
    if (data.getMessageLength() > 2) {
      measuredValue = EOBDTools.peek16BitUnsigned(data.getData(), 2);
      if (data.getMessageLength() > 4) {
        limitValue = EOBDTools.peek16BitUnsigned(data.getData(), 4);
      }
    }
    // A clear flag means maximum, so this constructor never leaves testType at TESTTYPE_UNKNOWN.
    final boolean isMinimum = EOBDTools.peekSetBit(cidAndFlag, 7);
    this.testValue = measuredValue;
    if (isMinimum) {
      this.testLimit = limitValue;
      this.testType = TESTTYPE_MINIMUM;
    } else {
      this.testLimit = limitValue;
      this.testType = TESTTYPE_MAXIMUM;
    }
    this.value = AdpTools.intToStr(this.testValue);
    // "---" marks the side of the range that has no limit.
    this.min = "---";
    this.max = "---";
    if (this.testType == TESTTYPE_MINIMUM) {
      this.min = AdpTools.intToStr(this.testLimit);
    } else {
      if (this.testType == TESTTYPE_MAXIMUM) {
        this.max = AdpTools.intToStr(this.testLimit);
      }
    }
    // This form of answer carries no monitor id, so -1 marks it as absent. The unit stays empty
    // until setUnitForCAN is called.
    this.mid = -1;
    this.unit = "";
  }

  /**
   * Built from a monitor test. cid, value and limit are -1 and the type is unknown, so testOk
   * returns false. value, min, max and unit stay null here.
   */
  public EOBDResultSensorTest(final EOBDResultMonitorTest newValue) {
    super(newValue.ecu, newValue.service, newValue.obdmid, newValue.par);
    this.unitAndScaling = newValue.unitAndScaling;
    this.mid = newValue.obdmid;
    this.tid = newValue.par;
    this.cid = -1;
    this.testValue = -1;
    this.testLimit = -1;
    this.testType = 0;
  }

  /**
   * Prints the display strings, which stay empty unless their setters were called, not the raw
   * testValue and testLimit.
   */
  public String toString() {
    final StringBuffer sb = new StringBuffer();
    sb.append(super.toString() + "\n");
    sb.append("tid: " + this.tid + "\n");
    sb.append("cid: " + this.cid + "\n");
    sb.append("testValue: " + this.displayTestValue + "\n");
    sb.append("testLimit: " + this.displayTestLimit + "\n");
    // An unknown type adds no testType line.
    switch (this.testType) {
      case TESTTYPE_MINIMUM:
        sb.append("testType : minimum\n");
        break;
      case TESTTYPE_MAXIMUM:
        sb.append("testType : maximum\n");
        break;
    }
    sb.append("result   : ");
    if (testOk()) {
      sb.append(" OK");
    } else {
      sb.append(" FAILED");
    }
    return new String(sb);
  }

  public void setDisplayTestValue(final String displayTestValue) {
    this.displayTestValue = displayTestValue;
  }

  public void setDisplayTestLimit(final String displayTestLimit) {
    this.displayTestLimit = displayTestLimit;
  }

  /**
   * Prüft, ob der Messwert den Schwellwert einhält
   *
   * @return true = no Error, false = Error
   */
  public boolean testOk() {
    if (this.testType == TESTTYPE_MINIMUM) {
      if (this.testValue >= this.testLimit) {
        return true;
      } else {
        return false;
      }
    } else if (this.testType == TESTTYPE_MAXIMUM) {
      if (this.testValue <= this.testLimit) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * These setters replace only the text fields. testOk still uses the integer value and limit.
   */
  public void setMaxTestLimitForCAN(final String max) {
    this.max = max;
  }

  public void setMinTestLimitForCAN(final String min) {
    this.min = min;
  }

  public void setUnitForCAN(final String unit) {
    this.unit = unit;
  }

  public void setTestValueForCAN(final String value) {
    this.value = value;
  }
}
