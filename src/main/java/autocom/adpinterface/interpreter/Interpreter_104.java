package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_104 extends AbstractInterpreter {
  public Interpreter_104 (OBDData _obdData, CarInterface _carInterface) {
    super(_obdData, _carInterface);
  }

  public String[] getResult() {
    /* typ 104 dekoder fejlkoder for Renault.
       Renaults fejlkoder er komprimerede, hvilket betyder
       at den koder fejl i 4 byte, men den fortæller også
       lige om fejl kom og så vidt muligt fortæller den om
       fejlen stadig er der eller kom før og nu ikke er der
       længere. Antallet af opstartscykler, hvor vidt fejlen
       er soft, hard, permanent eller advarsel. Det er i alt
       en masse information at komprimere i 4 bytes.
       Derfor er der i denne routine 16 muligheder for
       fejltilstande hvor den nævner soft, permanent med
       mere hvis den relevant. Synes du at tolkningen
       bliver noget uoverskuelig, så talte din samtalepartner
       givetvis også om disse 4 bytes. Dette er netop disse
       fire bytes i hex format.*/
    String[] res = new String[2];
    res[1] = "";
    int[] bytes = obdData.getDataBytesG(4);

    // The lookup key is the four bytes in order. It must match a key in column 0 of the table
    // exactly.
    String answerFromCar = new StringBuilder().append(AdpTools.intToHex(bytes[0], 2)).append(
        AdpTools.intToHex(bytes[1], 2)).append(AdpTools.intToHex(bytes[2], 2)).
        append(AdpTools.intToHex(bytes[3], 2)).toString();

    StringBuffer result = new StringBuffer();
    String tempResult;

    // One output field is written for each of table columns 1 to 3. If the key is not in the
    // table, the raw hex key is written three times instead.
    for (int j=0; j<=2; j++) {
      tempResult = answerFromCar;
      // Linear search over all 16 rows; the first matching row wins.
      for (int i=0; i<=15; i++) {
        if (answerFromCar.equals(renaultFaultArray2(i, 0))) {
          tempResult = renaultFaultArray2(i, j + 1);
          break;
        }
      }

      if (result.length() > 0) {
        result.append(' ');
      }

      result.append(tempResult);
    }

    res[0] = new String(result);
    return res;
  }

  /**
   * A flat table of 16 rows of 4 strings: the hex key, then three code fields. Most rows hold "0"
   * in their later fields.
   */
  private static String renaultFaultArray2_data[] = {
    "20000020", "0", "0", "0",
    "20044000", "0", "0", "0",
    "00000020", "1", "0", "0",
    "00044000", "1", "0", "0",
    "20040000", "2", "0", "0",
    "20004000", "3", "0", "0",
    "20040020", "3", "0", "0",
    "00004020", "1", "2", "0",
    "00040000", "1", "2", "0",
    "00004000", "1", "3", "0",
    "00040020", "1", "3", "0",
    "20000000", "2", "3", "0",
    "20004020", "2", "3", "0",
    "20044020", "2", "3", "0",
    "00000000", "1", "2", "3",
    "00044020", "1", "2", "3"
  };

  private String renaultFaultArray2(int index1, int index2) {
    // Row-major index; e.g. row 2, column 1 gives 1 + 2*4 = 9, the "1" after "00000020".
    int p = index2 + index1 * 4;
    return renaultFaultArray2_data[p];
  }
}
