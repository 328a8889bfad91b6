package autocom.obd;

import java.io.Serializable;

import wow.basic.diagnosis.Code;

/**
 * Serializable result holder; its defaults describe a run in which nothing has succeeded yet.
 */
public class ISSResults implements Serializable {

    private boolean isi = false;
    private boolean isiSuccessButEndedInXProtocol = false;
    /**
     * Both strings default to empty rather than null, so readers can use them without a null check
     * unless a setter stores null.
     */
    private String xProtocolDialogMessage = "";
    private String isiRefinedProtocolName = "";
    private boolean initSuccessful = false;
    private boolean manualDTCReadingNeeded = false;
    private boolean dtcSuccessful = false;
    /**
     * Starts as an empty array so callers can iterate without a null check. setFaultCodes does not
     * guard against null, though.
     */
    private Code[] faultCodes = new Code[0];
    /**
     * -1 means no value has been set; any other value is whatever the caller stored.
     */
    private int successfulInitSim = -1;

    public int getSuccessfulInitSim() {
        return successfulInitSim;
    }

    public void setSuccessfulInitSim(int successfulInitSim) {
        this.successfulInitSim = successfulInitSim;
    }

    /**
     * @return the isi
     */
    public boolean isISI() {
        return isi;
    }

    /**
     * @param isi the isi to set
     */
    public void setISI(boolean isi) {
        this.isi = isi;
    }

    /**
     * @return the isiSuccessButEndedInXProtocol
     */
    public boolean isISISuccessButEndedInXProtocol() {
        return isiSuccessButEndedInXProtocol;
    }

    /**
     * @param isiSuccessButEndedInXProtocol the isiSuccessButEndedInXProtocol to set
     */
    public void setISISuccessButEndedInXProtocol(boolean isiSuccessButEndedInXProtocol) {
        this.isiSuccessButEndedInXProtocol = isiSuccessButEndedInXProtocol;
    }

    /**
     * @return the xProtocolDialogMessage
     */
    public String getXProtocolDialogMessage() {
        return xProtocolDialogMessage;
    }

    /**
     * @param xProtocolDialogMessage the xProtocolDialogMessage to set
     */
    public void setXProtocolDialogMessage(String xProtocolDialogMessage) {
        this.xProtocolDialogMessage = xProtocolDialogMessage;
    }

    /**
     * @return the isiRefinedProtocolName
     */
    public String getISIRefinedProtocolName() {
        return isiRefinedProtocolName;
    }

    /**
     * @param isiRefinedProtocolName the isiRefinedProtocolName to set
     */
    public void setISIRefinedProtocolName(String isiRefinedProtocolName) {
        this.isiRefinedProtocolName = isiRefinedProtocolName;
    }

    /**
     * @return the initSuccessful
     */
    public boolean isInitSuccessful() {
        return initSuccessful;
    }

    /**
     * @param initSuccessful the initSuccessful to set
     */
    public void setInitSuccessful(boolean initSuccessful) {
        this.initSuccessful = initSuccessful;
    }

    /**
     * @return the manualDTCReadingNeeded
     */
    public boolean isManualDTCReadingNeeded() {
        return manualDTCReadingNeeded;
    }

    /**
     * @param manualDTCReadingNeeded the manualDTCReadingNeeded to set
     */
    public void setManualDTCReadingNeeded(boolean manualDTCReadingNeeded) {
        this.manualDTCReadingNeeded = manualDTCReadingNeeded;
    }

    /**
     * @return the dtcSuccessful
     */
    public boolean isDtcSuccessful() {
        return dtcSuccessful;
    }

    /**
     * @param dtcSuccessful the dtcSuccessful to set
     */
    public void setDtcSuccessful(boolean dtcSuccessful) {
        this.dtcSuccessful = dtcSuccessful;
    }

    /**
     * @return the faultCodes
     */
    public Code[] getFaultCodes() {
        return faultCodes;
    }

    /**
     * @param faultCodes the faultCodes to set
     */
    public void setFaultCodes(Code[] faultCodes) {
        // Keeps the caller's array itself, so later changes the caller makes to its elements show
        // up here.
        this.faultCodes = faultCodes;
    }

}
