/*
 * Scales a little-endian 16-bit value by the factor and folds the product back into a signed
 * 16-bit range by subtracting a multiple of 65536. It then formats the result with width 6 and the
 * calibration precision.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_112 extends AbstractInterpreter {
  public Interpreter_112 (OBDData _obdData, CarInterface _carInterface) {
    super(_obdData, _carInterface);
  }

  public String[] getResult() {
    String[] res = new String[2];
    res[1] = "";

    int[] bytes = obdData.getDataBytesG(2);
    double factor = obdData.getFaktor_G();
    int precision = obdData.getKalibrering_F();
    double value = (bytes[1]*256 + bytes[0]) * factor;
    double result;

    // Every branch subtracts a multiple of 65536. The band just below 65536k subtracts 65536k and
    // goes negative, and the band after it subtracts the same amount and stays positive. All
    // results therefore fall between -32769 and just under 32767.
    if (value < 32767) {
      result = (value);
    } else if (value >= 32767 && value < 65535) {
      result = 0 - (65536 - value);
    } else if (value >= 65535 && value < 98303) {
      result = 32768 - (98304 - value);
    } else if (value >= 98303 && value < 131071) {
      result = 0 - (131072 - value);
    } else if (value >= 131071 && value < 163839) {
      result = 32768 - (163840 - value);
    } else if (value >= 163839 && value < 196607) {
      result = 0 - (196608 - value);
    } else if (value >= 196607 && value < 229375) {
      result = 32768 - (229376 - value);
    } else if (value >= 229375 && value < 262143) {
      result = 0 - (262144 - value);
    } else if (value >= 262143 && value < 294911) {
      result = 32768 - (294912 - value);
    } else if (value >= 294911 && value < 327679) {
      result = 0 - (327680 - value);
    } else if (value >= 327679 && value < 360447) {
      result = 32768 - (360448 - value);
    } else if (value >= 360447 && value < 393215) {
      result = 0 - (393216 - value);
    } else if (value >= 393215 && value < 425983) {
      result = 32768 - (425984 - value);
    } else if (value >= 425983 && value < 458751) {
      result = 0 - (458752 - value);
    } else if (value >= 458751 && value < 491519) {
      result = 32768 - (491520 - value);
    } else if (value >= 491519 && value < 524287) {
      result = 0 - (524288 - value);
    } else if (value >= 524287 && value < 557055) {
      result = 32768 - (557056 - value);
    } else if (value >= 557055 && value < 589823) {
      result = 0 - (589824 - value);
    } else if (value >= 589823 && value < 622591) {
      result = 32768 - (622592 - value);
    } else if (value >= 622591 && value < 655359) {
      result = 0 - (655360 - value);
    } else {
      res[0] = "";
      return (res);
    }

    res[0] = carInterface.doubleToStrFix(result, 6, precision);
    return res;
  }
}
