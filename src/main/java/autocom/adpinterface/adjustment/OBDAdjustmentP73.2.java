package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.basic.Tools;
import java.util.Vector;

/**
 * Helper routines for security access, CRC and injector code prompts, plus
 * calculators that combine hex values from a table of row values.
 */
public class OBDAdjustmentP73 {

    private CarInterface ci = null;
    private OBDAdjustmentSupport obdAdjSupport = null;

    private void testKey(OBDData obd) {
        String seed = "---", key = "---";
        try {
            while (true) {
                Vector seedReq = obdAdjSupport.getUserInput("Security Access: " + obd.getText(), seed + " => " + key, 0, 0, false, obd.getMin(), false);
                seed = seedReq.get(1).toString();
                // Convert each hex byte of the seed to its decimal value
                String[] byteStrs = AdpTools.strToByteArr(seed);
                for (int i = 0; i < byteStrs.length; i++) {
                    byteStrs[i] = AdpTools.intToStr(AdpTools.hexToInt(byteStrs[i]));
                }
                String answer = AdpTools.strArrToStr(byteStrs, " ").trim();
                ci.ciDebug("-----Security Access answer: " + answer);
                ci.ciDebug("-----Security Access bnrG: " + obd.getByteNr_G_Str());
                key = ci.getSecurityKey(obd, answer);
                if (!seedReq.get(0).equals(true)) {
                    break;
                }
            }
        } catch (Exception ex) {
        }
    }

    private void testCrc(OBDData obd) {
        String sBuf = "---", key = "---";
        try {
            while (true) {
                Vector seedReq = obdAdjSupport.getUserInput("Crc Calculator: " + obd.getText(), sBuf + " => " + key, 0, 0, false, obd.getMin(), false);
                sBuf = seedReq.get(1).toString();
                key = obdAdjSupport.crc16Reverse(sBuf, 0x8408, 0xFFFF);
                if (!seedReq.get(0).equals(true)) {
                    break;
                }
            }
        } catch (Exception ex) {
        }
    }

    private void testInjectorHBytesCode(OBDData obd) {
        String iCode = "---", bVal = "---";
        try {
            while (true) {
                Vector iCodeReq = obdAdjSupport.getUserInput("Injector Code", iCode + " => " + bVal, 0, 0, false, 8, false);
                iCode = iCodeReq.get(1).toString();
                String iCodeHBytes = iCode.substring(0, iCode.length() / 2);
                String iCodeLBytes = iCode.substring(iCode.length() / 2);
                int hBytes = AdpTools.hexToInt(iCodeHBytes);
                int res = 0;
                if(hBytes >= 0xA09) {
                    res = 100;
                    int tmpVal = 0xA09;
                    while((tmpVal + 0x0101) <= hBytes) {
                        res += 10;
                        tmpVal += 0x0101;
                    }
                    int[] vals = {0x01A, 0x01A, 0x01A, 0x019, 0x01A, 0x01A, 0x019, 0x01A, 0x01A};
                    if(tmpVal < hBytes) {
                        for(int i = 0; i < vals.length; i++) {
                            tmpVal += vals[i];
                            if(tmpVal <= hBytes) {
                                res += 1;
                            }
                        }
                    }
                } else if(hBytes < 0x100) {
                    res = 0;
                } else if(hBytes < 0x201) {
                    res = 1;
                } else if(hBytes < 0x302) {
                    res = 2;
                } else if(hBytes < 0x403) {
                    res = 3;
                } else if(hBytes < 0x504) {
                    res = 4;
                } else if(hBytes < 0x605) {
                    res = 5;
                } else if(hBytes < 0x706) {
                    res = 6;
                } else if(hBytes < 0x807) {
                    res = 7;
                } else if(hBytes < 0x908) {
                    res = 8;
                } else {
                    res = 9;
                }
                bVal = AdpTools.intToStr(res);
                ci.ciDebug("--- hBytes: " + bVal);
                if(bVal.length() > 3) bVal = bVal.substring(0, 3);
                // Low-byte positions that add 3 instead of 2
                int[] incrTripple = {0x005, 0x00D, 0x015, 0x01E, 0x026, 0x02F, 0x037, 0x03F, 0x048, 0x050, 0x058, 0x061, 0x069, 0x071, 0x07A, 0x082,
                                     0x08B, 0x093, 0x09B, 0x0A4, 0x0AC, 0x0B4, 0x0BD, 0x0C5, 0x0CE, 0x0D6, 0x0DE, 0x0E7, 0x0EF, 0x0F7, 0x100, 0x108,
                                     0x111, 0x119, 0x121, 0x12A, 0x132, 0x13A, 0x143, 0x14B, 0x153, 0x15C, 0x164, 0x16D, 0x175, 0x17D, 0x186, 0x18E,
                                     0x196, 0x19F, 0x1A7, 0x1B0, 0x1B8, 0x1C0, 0x1C9, 0x1D1};
                res = 0;
                int lBytes = AdpTools.hexToInt(iCodeLBytes);
                int valToAdd = 0;
                for(int i = 1; i <= lBytes; i++) {
                    valToAdd = 2;
                    for(int j = 0; j < incrTripple.length; j++) {
                        if(i == incrTripple[j]) {
                            valToAdd = 3;
                            break;
                        }
                    }
                    res += valToAdd;
                }
                String sTmp = AdpTools.intToStr(res);
                while(sTmp.length() < 3) {
                    sTmp = "0"+sTmp;
                }
                bVal += " " + sTmp.substring(0, 3);
                if (!iCodeReq.get(0).equals(true)) {
                    break;
                }
            }
        } catch (Exception ex) {
            ci.ciDebug("*** EXCEPTION: ");
        }
    }

    private String p73CalcGetLargestVal(OBDData obd, String[] valArr) {
        String res = "NA";
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            long largetsVal = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[0])-1]);
            int iOfLargest = 0;
            for(int i = 1; i < indexes.length; i++) {
                long testVal = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[i])-1]);
                if(testVal > largetsVal) {
                    largetsVal = testVal;
                    iOfLargest = i;
                }
            }
            res = valArr[AdpTools.strToInt(indexes[iOfLargest])-1];
        } catch (Exception ex) {
            res = "NA";
        }
        return res;

    }

    private String p73CalcDAFECAS4_Q(OBDData obd, String[] valArray) {
        //q: l+p if (l-m >= 0) else l
        String res = "NA";
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            int l = AdpTools.hexToInt(valArray[AdpTools.strToInt(indexes[0])-1]);
            int m = AdpTools.hexToInt(valArray[AdpTools.strToInt(indexes[1])-1]);
            int q = l;
            if((l - m) >= 0) {
                int p = AdpTools.hexToInt(valArray[AdpTools.strToInt(indexes[2])-1]);
                q = l + p;
            }
            res = AdpTools.intToHex(q, 4);
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    private String p73CalcAdd(OBDData obd, String[] valArr) {
        String res = "NA";
        long tot = 0;
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            for(int i = 0; i < indexes.length; i++) {
                tot += AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[i])-1]);
            }
            res = AdpTools.longToHex(tot, obd.getMax()*2);
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    private String p73CalcTimes(OBDData obd, String[] valArr) {
        String res = "NA";
        long tot = 1;
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            for(int i = 0; i < indexes.length; i++) {
                tot *= AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[i])-1]);
            }
            res = AdpTools.longToHex(tot, obd.getMax()*2);
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    private String p73CalcDiv(OBDData obd, String[] valArr) {
        String res = "NA";
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            long tot = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[0])-1]);
            for(int i = 1; i < indexes.length; i++) {
                tot /= AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[i])-1]);
            }
            res = AdpTools.longToHex(tot, obd.getMax()*2);
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    private String p73CalcAddBytes(OBDData obd, String[] valArr) {
        String res = "NA";
        long tot = 0;
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            for(int i = 0; i < indexes.length; i++) {
                String[] byteArr = AdpTools.strToByteArr(valArr[AdpTools.strToInt(indexes[i])-1]);
                for(int j = 0; j < byteArr.length; j++) {
                    tot += AdpTools.hexToLong(byteArr[j]);
                }
            }
            res = AdpTools.longToHex(tot, obd.getMax()*2);
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    private String p73CalcSubtract(OBDData obd, String[] valArr) {
        String res = "NA";
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            long val1 = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[0])-1]);
            long val2 = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[1])-1]);
            res = AdpTools.longToHex(val1 - val2, obd.getMax()*2);
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    private String p73CalcXor(OBDData obd, String[] valArr) {
        String res = "NA";
        long tmpRes = 0;
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            for(int i = 0; i < indexes.length; i++) {
                String hexVal = valArr[AdpTools.strToInt(indexes[i])-1];
                long val = AdpTools.hexToLong(hexVal);
                ci.ciDebug("--- P73 CalcVal 'XOR' val(" + indexes[i] + "): " + hexVal);
                tmpRes ^= val;
            }
            res = AdpTools.longToHex(tmpRes, obd.getMax()*2);
            ci.ciDebug("--- P73 CalcVal 'XOR' res: " + res);
            ci.ciDebug("--- P73 CalcVal 'XOR' nOfBytes: " + obd.getMax());
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    private String p73CalcOr(OBDData obd, String[] valArr) {
        String res = "NA";
        long tmpRes = 0;
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            ci.ciDebug("--- P73 CalcVal 'OR' index1: " + indexes[0]);
            ci.ciDebug("--- P73 CalcVal 'OR' index2: " + indexes[1]);
            for(int i = 0; i < indexes.length; i++) {
                long val = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[i])-1]);
                ci.ciDebug("--- P73 CalcVal 'OR' val(" + indexes[i] + "): " + val);
                tmpRes |= val;
            }
            ci.ciDebug("--- P73 CalcVal 'OR' tmpRes: " + tmpRes);
            res = AdpTools.longToHex(tmpRes, obd.getMax()*2);
            ci.ciDebug("--- P73 CalcVal 'OR' res: " + res);
            ci.ciDebug("--- P73 CalcVal 'OR' nOfBytes: " + obd.getMax());
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    private String p73CalcAnd(OBDData obd, String[] valArr) {
        String res = "NA";
        long tmpRes = 0xFFFFFFFFFFFFFFFFL;
        try {
            String[] indexes = Tools.getStringArray(obd.getInvertStr(), ":");
            ci.ciDebug("--- P73 CalcVal 'AND' index1: " + indexes[0]);
            ci.ciDebug("--- P73 CalcVal 'AND' index2: " + indexes[1]);
            for(int i = 0; i < indexes.length; i++) {
                long val = AdpTools.hexToLong(valArr[AdpTools.strToInt(indexes[i])-1]);
                ci.ciDebug("--- P73 CalcVal 'AND' val(" + indexes[i] + "): " + val);
                tmpRes &= val;
            }
            ci.ciDebug("--- P73 CalcVal 'AND' tmpRes: " + tmpRes);
            res = AdpTools.longToHex(tmpRes, obd.getMax()*2);
            ci.ciDebug("--- P73 CalcVal 'AND' res: " + res);
            ci.ciDebug("--- P73 CalcVal 'AND' nOfBytes: " + obd.getMax());
        } catch (Exception ex) {
            res = "NA";
        }
        return res;
    }

    private int p73GetLabelIndex(String[] pRows, String label) {
        int iLabel = -1;
        try {
            for (int j = 0; j < pRows.length; j++) {
                OBDData tmpObd = new OBDData(pRows[j], "");
                if (tmpObd.getText().equalsIgnoreCase("CMD_LABEL") && tmpObd.getInvertStr().equalsIgnoreCase(label)) {
                    iLabel = j;
                    break;
                }
            }
        } catch (Exception ex) {
            iLabel = -1;
        }
        return iLabel;
    }

    private String[] p73GetSavedAnswers(OBDData obd, String[] dLists, String[] answers) {
        String[] tmpAnswers = null;
        if(!obd.getMaxStr().equals("0")) {
            tmpAnswers = Tools.getStringArray(obd.getMaxStr(), ":");
            if(dLists.length == tmpAnswers.length) {
                for(int j = 0; j < dLists.length; j++) {
                    int iVal = AdpTools.strToInt(tmpAnswers[j]);
                    tmpAnswers[j] = answers[iVal-1];
                }
            } else {
                int iVal = AdpTools.strToInt(tmpAnswers[0]);
                tmpAnswers = new String[dLists.length];
                for(int j = 0; j < dLists.length; j++) {
                    tmpAnswers[j] = answers[iVal-1];
                }
            }
        }
        return tmpAnswers;
    }

}
