package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpDialog;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.CarInterfaceCallback;
import autocom.adpinterface.OBDContainer;
import autocom.adpinterface.OBDData;
import autocom.obd.LookupTable;

import java.util.ArrayList;

public class OBDAdjustmentP73 {

    private String lf = "\r\n";

    private CarInterface ci = null;              //CI class object
    private AdpDialog aDlg = null;               //Adp dialog object
    private CarInterfaceCallback callback = null;        //Autocom kernel callback object  
    private AdjustmentAutoIdResult autoIdResult = null;   //Class to hold all automatic identified parts 
    private boolean showDialog = true;

    private class VAGGatewayList {
        public static final int SYSTEM = 0;
        public static final int CODE = 1;
        public static final int AVAILABLE = 2;
        public static final int DTC = 3;
        public String[] systemNames;
        public String[] systemHexIDs;
        public String[] systems;
        public boolean[] systemsCodeStatus;
        public String[] systemsCodeStatusText;
        public boolean[] systemsAvailableStatus;
        public String[] systemsAvailableStatusText;
        public boolean[] systemsDtcPresentStatus;
        public String[] systemsDtcPresentStatusText;
        public String[] code;
        public boolean success;

        public void createRACData() {
            for (int i = 0; i < systemNames.length; i++) {
                if (systemsCodeStatus[i] || systemsAvailableStatus[i]) {
                    if (autoIdResult != null) {
                        AdjustmentAutoIdResult.System autoIdSystem = autoIdResult.new System();
                        autoIdSystem.setSystemId(AdpTools.hexToInt(systemHexIDs[i]));
                        autoIdSystem.setSystemName(systemNames[i]);
                        autoIdSystem.setFaultCodePresent(systemsDtcPresentStatus[i]);
                        autoIdResult.addSystem(autoIdSystem);
                    }
                }
            }
        }

        private int[] cols = null;

        public void showVagMatrix(final OBDData obd, final String superTitle, final boolean allSystems) {
            final String[] cols = obd.getInvertStr().toUpperCase().split(":");
            defineColumns(cols);

            String[] colHeaders = obd.getMinStr().split(":");
            for (int j = 0; j < colHeaders.length; j++) {
                colHeaders[j] = ci.getResource(AdpTools.strToInt(colHeaders[j]));
            }

            aDlg.hideDlg();
            String s = "";
            if (obd.getMax() > 0) {
                s = ci.getResource(obd.getMax());
            }
            aDlg.showMatrixDialog(superTitle, s, getMatrix(colHeaders, allSystems), true, 13);
            callback.showDialog(false, false, superTitle, 13, ci.getResource(14907), null, null, null, null, null, 0, 0);
        }

        private void defineColumns(final String[] columnTypes) {
            cols = new int[columnTypes.length];
            for (int j = 0; j < columnTypes.length; j++) {
                String colName = columnTypes[j];
                if (colName.equals("SYSTEM")) {
                    cols[j] = SYSTEM;
                } else if (colName.equals("CODE")) {
                    cols[j] = CODE;
                } else if (colName.equals("AVAILABLE")) {
                    cols[j] = AVAILABLE;
                } else if (colName.equals("DTC")) {
                    cols[j] = DTC;
                }
            }
        }

        private String[][] collectAllData(final ArrayList<String[]> rows, final boolean allSystems) {
            String[][] systemInfo = new String[4][];
            systemInfo[SYSTEM] = systemNames;
            systemInfo[CODE] = systemsCodeStatusText;
            systemInfo[AVAILABLE] = systemsAvailableStatusText;
            systemInfo[DTC] = systemsDtcPresentStatusText;

            for (int i = 0; i < systemNames.length; i++) {
                String[] r = new String[cols.length];
                for (int j = 0; j < r.length; j++) {
                    r[j] = systemInfo[cols[j]][i];
                }
                if (allSystems || systemsCodeStatus[i] || systemsAvailableStatus[i]) {
                    rows.add(r);
                }
            }
            String[][] res = new String[cols.length][rows.size()];
            for (int i = 0; i < rows.size(); i++) {
                String[] r = rows.get(i);
                for (int j = 0; j < r.length; j++) {
                    res[j][i] = r[j];
                }
            }
            return res;
        }

        private String[][] getMatrix(final String[] colHeaders, final boolean allSystems) {
            ArrayList<String[]> rows = new ArrayList<String[]>();

            String[] columnHeaders = new String[cols.length];
            for (int i = 0; i < cols.length; i++) {
                String header = " ";
                if (colHeaders.length == cols.length) {
                    header = colHeaders[i];
                }
                columnHeaders[i] = header;
            }
            rows.add(columnHeaders);

            return collectAllData(rows, allSystems);
        }

    }

    private String p73GetVAGGatewaySystems(final OBDData obd, String dList, final String answer) {
        String dName = "L" + obd.getMaxStr();
        LookupTable tbl = callback.getLookupTable(dName);

        String res = "";
        boolean bDone = false;
        int bnrG = obd.getByteNr_G() - 1;
        int iStatus = obd.getMin();

        String[] sysInfo = AdpTools.splitString(answer);

        OBDContainer cObd = new OBDContainer(ci, false);
        cObd.set(dList);

        do {
            if (sysInfo.length > (iStatus - 1)) {
                int status = AdpTools.strToInt(sysInfo[iStatus - 1]);
                if ((status & (0x03)) != 0) {
                    int sysId = AdpTools.strToInt(sysInfo[bnrG]);
                    if (sysId != 0 && sysId != 4) {
                        String systemId = AdpTools.intToStr(sysId);
                        String[][] SystemArr = tbl.getEntryByInputValue(systemId);
                        String system = "";
                        if (SystemArr.length > 0) {
                            system = SystemArr[0][0];
                        } else {
                            system = "";
                        }

                        String systemName = "";
                        if (system.length() != 0) {
                            systemName = ci.getResource(AdpTools.strToInt(system));
                            res += systemName;
                        } else { //special cases
                            systemName = ci.getResource(20468);
                            res += systemName;
                            res += " '" + sysInfo[bnrG] + "'";
                        }

                        String s = "";
                        try {
                            ci.ciDebug("--- status: " + status + " Status Byte Nbr: " + iStatus);
                            cObd.get().setByteNr_G(AdpTools.intToStr(iStatus));
                            String[] result = cObd.getResult(answer);
                            s = result[0];
                            if (s.length() > 0) {
                                s = " (" + s + ")";
                            }
                        } catch (Exception e) {
                            s = "---";
                        }

                        //Record the system in the auto identification result
                        if (autoIdResult != null) {
                            AdjustmentAutoIdResult.System autoIdSystem = autoIdResult.new System();
                            autoIdSystem.setSystemId(sysId);
                            autoIdSystem.setSystemName(systemName);

                            boolean faultCodePresent = (status & 0x0F) == 0x05;
                            autoIdSystem.setFaultCodePresent(faultCodePresent);

                            autoIdResult.addSystem(autoIdSystem);
                        }

                        res += s + lf;
                    }
                }
                bnrG += 4;
                iStatus += 4;
            } else {
                bDone = true;
            }
        } while (!bDone);

        return res;
    }


    private VAGGatewayList p73GetAllVAGGatewayIISystems(final OBDData obd, String answer) {
        String dName = "L" + obd.getMaxStr();
        LookupTable tbl = callback.getLookupTable(dName);
        int bnrG = obd.getByteNr_G() - 1;

        String[] sysInfo = AdpTools.splitString(answer);

        VAGGatewayList sysList = new VAGGatewayList();
        sysList.systems = new String[sysInfo.length - bnrG];
        sysList.systemNames = new String[sysList.systems.length];
        sysList.systemHexIDs = new String[sysList.systems.length];
        
        ci.ciDebug("--- p73GetAllVAGGatewayIISystems nBrOfSystems:  " + sysList.systems.length);

        sysList.success = true;

        for (int i = 0; i < sysList.systems.length; i++) {

            int sysId = AdpTools.strToInt(sysInfo[bnrG]);

            String[][] SystemArr = tbl.getEntryByInputValue(AdpTools.intToStr(sysId));
            String systemTextId = "";
            if (SystemArr.length > 0) {
                systemTextId = SystemArr[0][0];
            } else {
                systemTextId = "";
            }

            String systemName = "";
            if (systemTextId.length() != 0) {
                systemName = ci.getResource(AdpTools.strToInt(systemTextId));
            } else { //special cases
                systemName = ci.getResource(20468);
                systemName += " '" + sysInfo[bnrG] + "'";
            }
            sysList.systems[i] = systemName;
            sysList.systemNames[i] = systemName;
            sysList.systemHexIDs[i] = AdpTools.intToHex(sysId, 2);

            bnrG++;
            
            ci.ciDebug("------------------------------------------------------------------------");
            ci.ciDebug("--- p73GetAllVAGGatewayIISystems        sysId:  " + sysId);
            ci.ciDebug("--- p73GetAllVAGGatewayIISystems systemTextId:  " + systemTextId);
            ci.ciDebug("--- p73GetAllVAGGatewayIISystems   systemName:  " + systemName);


            //Record the system in the auto identification result
            if (autoIdResult != null) {
                AdjustmentAutoIdResult.System autoIdSystem = autoIdResult.new System();
                autoIdSystem.setSystemId(sysId);
                autoIdSystem.setSystemName(systemName);

                autoIdResult.addSystem(autoIdSystem);
            }
        }
        
        return sysList;
    }

    private String[] p73GetVAGGatewayIICollectBytes(final OBDData obd, final String answer, final VAGGatewayList sysList) {
        String[] resultBytes = null;
        int bnrG = obd.getByteNr_G();

        String[] statusInfo = AdpTools.splitString(answer);

        int nOfBytes = sysList.systems.length / 8;
        if (sysList.systems.length - (nOfBytes * 8) > 0) {
            nOfBytes++;
        }

        resultBytes = new String[nOfBytes];

        ci.ciDebug("------------------------------------------------------------------------");
        ci.ciDebug("--- p73GetVAGGatewayIICollectBytes => nBrOfSystems:  " + sysList.systems.length);
        ci.ciDebug("--- p73GetVAGGatewayIICollectBytes =>     nOfBytes:  " + nOfBytes);
        ci.ciDebug("--- p73GetVAGGatewayIICollectBytes =>         bnrG:  " + bnrG);

        for (int i = 0; i < nOfBytes; i++) {
            int codeStatus = AdpTools.strToInt(statusInfo[bnrG - 1]);
            resultBytes[i] = AdpTools.intToHex(codeStatus, 2);
            bnrG++;
        }

        return resultBytes;
    }

    private boolean[] p73GetVAGGatewayIISystemsStatus(final String[] statusBytes, final VAGGatewayList sysList) {
        boolean[] statusResults = new boolean[sysList.systems.length];
        int bitMask = 0x80;

        sysList.success = true;

        for (int i = 0; i < sysList.systems.length; i++) {
            int byteStatus = AdpTools.hexToInt(statusBytes[i / 8]);

            int iBitMask = bitMask >>> i % 8;

            statusResults[i] = false;
            if (iBitMask == (byteStatus & iBitMask)) {
                statusResults[i] = true;
            }

            ci.ciDebug("------------------------------------------------------------------------");
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatus  SystemName:  " + sysList.systemNames[i]);
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatus    SystemID:  " + sysList.systemHexIDs[i]);
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatus   SystemNbr:  " + (i + 1));
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatus     ByteNbr:  " + ((i / 8) + 1) + " Value: " + AdpTools.intToHex(byteStatus, 2));
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatus     BitMask:  " + AdpTools.intToHex(iBitMask, 2));
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatus      Status:  " + statusResults[i]);
        }

        return statusResults;
    }

    private String[] p73GetVAGGatewayIISystemsStatusText(final OBDData obd, final boolean[] systemsStatus) {
        String[] textId = AdpTools.splitString(obd.getInvertStr(), ":");
        String[] statusTextResults = new String[systemsStatus.length];

        for (int i = 0; i < systemsStatus.length; i++) {
            statusTextResults[i] = ci.getResource(AdpTools.strToInt(textId[0]));
            if (systemsStatus[i] == true) {
                statusTextResults[i] = ci.getResource(AdpTools.strToInt(textId[1]));
            }

            ci.ciDebug("------------------------------------------------------------------------");
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatusText   SystemNbr:  " + (i + 1));
            ci.ciDebug("--- p73GetVAGGatewayIISystemsStatusText      Status:  " + statusTextResults[i]);
        }

        return statusTextResults;

    }


    private VAGGatewayList p73GetAllVAGGatewaySystems(final OBDData obd, String dList, final String answer) {
        String dName = "L" + obd.getMaxStr();
        LookupTable tbl = callback.getLookupTable(dName);

        int bnrG = obd.getByteNr_G() - 1;
        int iStatus = obd.getMin();

        String[] sysInfo = AdpTools.splitString(answer);

        VAGGatewayList sysList = new VAGGatewayList();
        sysList.systems = new String[(sysInfo.length - bnrG) / 4];

        int nOfBytes = sysList.systems.length / 8;
        if (sysList.systems.length - (nOfBytes * 8) > 0) {
            nOfBytes++;
        }

        sysList.code = new String[nOfBytes];

        ci.ciDebug("---    P73 nBrOfSystems:  " + sysList.systems.length);
        ci.ciDebug("--- P73 code nBrOfBytes:  " + sysList.code.length);

        sysList.success = true;

        OBDContainer cObd = new OBDContainer(ci, false);
        cObd.set(dList);

        int bCode = 0;
        int j = 0;
        for (int i = 0; i < sysList.systems.length; i++) {
            if (!(sysInfo.length > (iStatus - 1))) {
                sysList.success = false;
                return sysList;
            }
            int status = AdpTools.strToInt(sysInfo[iStatus - 1]) & 0x01;

            if (i % 8 == 0 && i > 0) {
                j++;
                bCode = 0;
            }
            ci.ciDebug("--- P73 code byte nbr index:  " + j);
            bCode |= status << (i % 8);
            sysList.code[j] = AdpTools.intToHex(bCode, 2);

            int sysId = AdpTools.strToInt(sysInfo[bnrG]);

            String[][] SystemArr = tbl.getEntryByInputValue(AdpTools.intToStr(sysId));
            String system = "";
            if (SystemArr.length > 0) {
                system = SystemArr[0][0];
            } else {
                system = "";
            }

            String res = "";
            if (system.length() != 0) {
                res = ci.getResource(AdpTools.strToInt(system));
            } else { //special cases
                res = ci.getResource(20468);
                res += " '" + sysInfo[bnrG] + "'";
            }

            String s = "";
            try {
                ci.ciDebug("--- status: " + status + " Status Byte Nbr: " + iStatus);
                cObd.get().setByteNr_G(AdpTools.intToStr(iStatus));
                String[] result = cObd.getResult(answer);
                s = result[0];
                if (s.length() > 0) {
                    s = " (" + s + ")";
                }
            } catch (Exception e) {
                s = "---";
            }
            res += s;

            sysList.systems[i] = res;
            bnrG += 4;
            iStatus += 4;
        }

        return sysList;
    }

    private String[] p73GetSelectedDataLists(final String indexes, final String[] cmdsD) {
        String[] tmpDLists = cmdsD;
        if (!indexes.equals("0")) {
            tmpDLists = new String[0];
            String[] tmpVals = new String[2];
            tmpVals[1] = indexes;

            do {
                tmpVals = AdpTools.extractVal(tmpVals[1], ":");
                String s = tmpVals[0];
                if (s.length() <= 0) {
                    continue;
                }
                tmpDLists = AdpTools.setLength(tmpDLists, tmpDLists.length + 1);
                tmpDLists[tmpDLists.length - 1] = cmdsD[AdpTools.strToInt(s) - 1];

            } while (tmpVals[1].length() != 0);
        }//end check for all systems

        return tmpDLists;
    }

}
