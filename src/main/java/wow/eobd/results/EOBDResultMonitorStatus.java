/*
 * Decodes a monitoring-status answer into a MIL flag, a stored trouble-code count and, for each of
 * 11 monitors, a "supported" flag and an "OK" flag. Every monitor flag is held twice: once in a
 * named boolean field and once in the two 11-entry arrays, which are indexed by the constants
 * below. The parsing constructor sets the named fields from bytes A to D and then copies them into
 * the arrays, while the no-argument constructor fills the arrays first and copies them into the
 * fields. For frozen data each byte sits one position later, and getValueIndexed offers one flat
 * 1-based index over all the flags plus the MIL.
 */
package wow.eobd.results;

import java.io.Serializable;

public class EOBDResultMonitorStatus extends EOBDResult implements Serializable {

    /* service 01 status of monitoring */
    public int counterDTC = 0;
    public boolean statusMIL = false;
    public boolean isCompressionIgnition = false;
    /**
     * The three supported flags of byte B are set when their bit is 1.
     */
    public boolean B0_misfireMonitoringSupported = false;
    public boolean B1_fuelSystemMonitoringSupported = false;
    public boolean B2_comprehensiveComponentMonitoringSupported = false;
    /**
     * These OK flags have the opposite sense: each is true when its bit in byte B is 0, so a set
     * bit leaves the flag false.
     */
    public boolean B4_misfireMonitoringOK = false;
    public boolean B5_fuelSystemMonitoringOK = false;
    public boolean B6_comprehensiveComponentMonitoringOK = false;
    /**
     * Each C flag is true when the matching bit of byte C is 1, from bit 0 for C0 up to bit 7 for
     * C7.
     */
    public boolean C0_Supported = false;
    public boolean C1_Supported = false;
    public boolean C2_Supported = false;
    public boolean C3_Supported = false;
    public boolean C4_Supported = false;
    public boolean C5_Supported = false;
    public boolean C6_Supported = false;
    public boolean C7_Supported = false;
    /**
     * Each D flag is true when the matching bit of byte D is 0, the same inverted sense as B4 to
     * B6.
     */
    public boolean D0_OK = false;
    public boolean D1_OK = false;
    public boolean D2_OK = false;
    public boolean D3_OK = false;
    public boolean D4_OK = false;
    public boolean D5_OK = false;
    public boolean D6_OK = false;
    public boolean D7_OK = false;

    /**
     * Slots 0 to 2 hold the byte-B monitors and slots 3 to 10 hold C/D bits 0 to 7. toString reads
     * only these arrays, so they must be kept in step with the named fields.
     */
    public boolean[] monitoringSupported = new boolean[11];
    public boolean[] monitoringOK = new boolean[11];
    /**
     * These indexes are shared by both copy methods; changing one mapping without the other breaks
     * the round trip between fields and arrays.
     */
    public static final int MISFIRE_MONITORING = (0);
    public static final int FUEL_SYSTEM_MONITORING = (1);
    public static final int COMPREHENSIVE_COMPONENT_MONITORING = (2);
    public static final int C0_MONITORING = (3);
    public static final int C1_MONITORING = (4);
    public static final int C2_MONITORING = (5);
    public static final int C3_MONITORING = (6);
    public static final int C4_MONITORING = (7);
    public static final int C5_MONITORING = (8);
    public static final int C6_MONITORING = (9);
    public static final int C7_MONITORING = (10);


    /**
     * Builds a neutral result with ECU, service, function and parameter all 0, no MIL, no trouble
     * codes, every monitor unsupported but OK, and isCompressionIgnition left false.
     */
    public EOBDResultMonitorStatus() {
        super(0, 0, 0, 0);
        this.statusMIL = false;
        this.counterDTC = 0;
        for (int n = 0; n < 11; n++) {
            this.monitoringSupported[n] = false;
            this.monitoringOK[n] = true;
        }
        // This must run after the loop, because the named fields are only set here from the
        // arrays.
        this.copyArrayToValues();
    }

    /**
     * Reads data indexes 1 to 4 for live data or 2 to 5 for frozen data, so the array needs at
     * least 5 or 6 entries. Every flag starts false, so each test only has to set a flag to true.
     */
    public EOBDResultMonitorStatus(int newEcu, int newService,
            int newFn, int newPar, int[] data, boolean freezed) {
        super(newEcu, newService, newFn, newPar);
        int byteA, byteB, byteC, byteD;
        // ** byte A ** (frozen data is shifted by one byte)
        if (freezed)
        {
            byteA = data[2];
        }
        else
        {
            byteA = data[1];
        }
        // A MSB bit 7 MIL (check engine light)
        if ((byteA & 0x80) != 0) {
            this.statusMIL = true;
        } else {
            this.statusMIL = false;
        } // statusMIL

        // A0-A6 number of DTCs
        this.counterDTC = (byteA & 0x7F);

        // ** byte B ** check if mon is supported or valid
        if (freezed)
        {
            byteB = data[3];
        }
        else
        {
            byteB = data[2];
        }
        // Example: byteB 0x15 sets bits 0, 2 and 4. That makes misfire and comprehensive
        // monitoring supported and misfire OK false, while fuel and comprehensive OK stay true
        // because bits 5 and 6 are clear.
        if ((byteB & 0x01) != 0) {
            this.B0_misfireMonitoringSupported = true;
        }
        if ((byteB & 0x02) != 0) {
            this.B1_fuelSystemMonitoringSupported = true;
        }
        if ((byteB & 0x04) != 0) {
            this.B2_comprehensiveComponentMonitoringSupported = true;
        }
        if ((byteB & 0x08) != 0) {
            // Bit 3 is not a monitor, so it has no array slot; it is only visible through
            // isCompressionIgnition.
            this.isCompressionIgnition = true;
        }
        if ((byteB & 0x10) == 0) {
            this.B4_misfireMonitoringOK = true;
        }
        if ((byteB & 0x20) == 0) {
            this.B5_fuelSystemMonitoringOK = true;
        }
        if ((byteB & 0x40) == 0) {
            this.B6_comprehensiveComponentMonitoringOK = true;
        }
        // ** byte C ** available monitorings
        if (freezed)
        {
            byteC = data[4];
        }
        else
        {
            byteC = data[3];
        }
        if ((byteC & 0x01) != 0) {
            this.C0_Supported = true;
        }
        if ((byteC & 0x02) != 0) {
            this.C1_Supported = true;
        }
        if ((byteC & 0x04) != 0) {
            this.C2_Supported = true;
        }
        if ((byteC & 0x08) != 0) {
            this.C3_Supported = true;
        }
        if ((byteC & 0x10) != 0) {
            this.C4_Supported = true;
        }
        if ((byteC & 0x20) != 0) {
            this.C5_Supported = true;
        }
        if ((byteC & 0x40) != 0) {
            this.C6_Supported = true;
        }
        if ((byteC & 0x80) != 0) {
            this.C7_Supported = true;
        }

        // ** D byte ** OK,notOK of monitors
        if (freezed)
        {
            byteD = data[5];
        }
        else
        {
            byteD = data[4];
        }
        // Example: byteD 0x01 leaves D0_OK false and sets D1_OK to D7_OK true.
        if ((byteD & 0x01) == 0) {
            this.D0_OK = true;
        }
        if ((byteD & 0x02) == 0) {
            this.D1_OK = true;
        }
        if ((byteD & 0x04) == 0) {
            this.D2_OK = true;
        }
        if ((byteD & 0x08) == 0) {
            this.D3_OK = true;
        }
        if ((byteD & 0x10) == 0) {
            this.D4_OK = true;
        }
        if ((byteD & 0x20) == 0) {
            this.D5_OK = true;
        }
        if ((byteD & 0x40) == 0) {
            this.D6_OK = true;
        }
        if ((byteD & 0x80) == 0) {
            this.D7_OK = true;
        }

        // This must be the last step so that the arrays, which toString prints, match the parsed
        // fields.
        this.copyValuesToArray();
    }

    /**
     * Copies named fields into the arrays, filling slots 0 to 2 from the B flags and slots 3 to 10
     * from C0 to C7 and D0 to D7. statusMIL, counterDTC and isCompressionIgnition are not touched.
     */
    protected void copyValuesToArray() {
        this.monitoringSupported[MISFIRE_MONITORING] = this.B0_misfireMonitoringSupported;
        this.monitoringSupported[FUEL_SYSTEM_MONITORING] = this.B1_fuelSystemMonitoringSupported;
        this.monitoringSupported[COMPREHENSIVE_COMPONENT_MONITORING] =
                this.B2_comprehensiveComponentMonitoringSupported;
        this.monitoringSupported[C0_MONITORING] = this.C0_Supported;
        this.monitoringSupported[C1_MONITORING] = this.C1_Supported;
        this.monitoringSupported[C2_MONITORING] = this.C2_Supported;
        this.monitoringSupported[C3_MONITORING] = this.C3_Supported;
        this.monitoringSupported[C4_MONITORING] = this.C4_Supported;
        this.monitoringSupported[C5_MONITORING] = this.C5_Supported;
        this.monitoringSupported[C6_MONITORING] = this.C6_Supported;
        this.monitoringSupported[C7_MONITORING] = this.C7_Supported;
        this.monitoringOK[MISFIRE_MONITORING] = this.B4_misfireMonitoringOK;
        this.monitoringOK[FUEL_SYSTEM_MONITORING] = this.B5_fuelSystemMonitoringOK;
        this.monitoringOK[COMPREHENSIVE_COMPONENT_MONITORING] =
                this.B6_comprehensiveComponentMonitoringOK;
        this.monitoringOK[C0_MONITORING] = this.D0_OK;
        this.monitoringOK[C1_MONITORING] = this.D1_OK;
        this.monitoringOK[C2_MONITORING] = this.D2_OK;
        this.monitoringOK[C3_MONITORING] = this.D3_OK;
        this.monitoringOK[C4_MONITORING] = this.D4_OK;
        this.monitoringOK[C5_MONITORING] = this.D5_OK;
        this.monitoringOK[C6_MONITORING] = this.D6_OK;
        this.monitoringOK[C7_MONITORING] = this.D7_OK;
    } // copyValuesToArray()

    /**
     * This is the reverse of copyValuesToArray. A caller that edits the arrays must call it before
     * using the named fields or getValueIndexed.
     */
    public void copyArrayToValues() {
        this.B0_misfireMonitoringSupported = this.monitoringSupported[MISFIRE_MONITORING];
        this.B1_fuelSystemMonitoringSupported = this.monitoringSupported[FUEL_SYSTEM_MONITORING];
        this.B2_comprehensiveComponentMonitoringSupported =
                this.monitoringSupported[COMPREHENSIVE_COMPONENT_MONITORING];
        this.C0_Supported = this.monitoringSupported[C0_MONITORING];
        this.C1_Supported = this.monitoringSupported[C1_MONITORING];
        this.C2_Supported = this.monitoringSupported[C2_MONITORING];
        this.C3_Supported = this.monitoringSupported[C3_MONITORING];
        this.C4_Supported = this.monitoringSupported[C4_MONITORING];
        this.C5_Supported = this.monitoringSupported[C5_MONITORING];
        this.C6_Supported = this.monitoringSupported[C6_MONITORING];
        this.C7_Supported = this.monitoringSupported[C7_MONITORING];
        this.B4_misfireMonitoringOK = this.monitoringOK[MISFIRE_MONITORING];
        this.B5_fuelSystemMonitoringOK = this.monitoringOK[FUEL_SYSTEM_MONITORING];
        this.B6_comprehensiveComponentMonitoringOK =
                this.monitoringOK[COMPREHENSIVE_COMPONENT_MONITORING];
        this.D0_OK = this.monitoringOK[C0_MONITORING];
        this.D1_OK = this.monitoringOK[C1_MONITORING];
        this.D2_OK = this.monitoringOK[C2_MONITORING];
        this.D3_OK = this.monitoringOK[C3_MONITORING];
        this.D4_OK = this.monitoringOK[C4_MONITORING];
        this.D5_OK = this.monitoringOK[C5_MONITORING];
        this.D6_OK = this.monitoringOK[C6_MONITORING];
        this.D7_OK = this.monitoringOK[C7_MONITORING];
    } // copyArrayToValues()

    /**
     * Reads the named fields, not the arrays. Indexes 1 to 11 give the supported flags in array
     * order (array index + 1), 12 to 22 give the OK flags (array index + 12), and 23 gives the
     * MIL. For example, 15 returns D0_OK.
     */
    public boolean getValueIndexed(int index) {
        boolean ret;
        switch (index) {
            // supported flags
            case 1:
                ret = this.B0_misfireMonitoringSupported;
                break;
            case 2:
                ret = this.B1_fuelSystemMonitoringSupported;
                break;
            case 3:
                ret = this.B2_comprehensiveComponentMonitoringSupported;
                break;
            case 4:
                ret = this.C0_Supported;
                break;
            case 5:
                ret = this.C1_Supported;
                break;
            case 6:
                ret = this.C2_Supported;
                break;
            case 7:
                ret = this.C3_Supported;
                break;
            case 8:
                ret = this.C4_Supported;
                break;
            case 9:
                ret = this.C5_Supported;
                break;
            case 10:
                ret = this.C6_Supported;
                break;
            case 11:
                ret = this.C7_Supported;
                break;
            // OK flags
            case 12:
                ret = this.B4_misfireMonitoringOK;
                break;
            case 13:
                ret = this.B5_fuelSystemMonitoringOK;
                break;
            case 14:
                ret = this.B6_comprehensiveComponentMonitoringOK;
                break;
            case 15:
                ret = this.D0_OK;
                break;
            case 16:
                ret = this.D1_OK;
                break;
            case 17:
                ret = this.D2_OK;
                break;
            case 18:
                ret = this.D3_OK;
                break;
            case 19:
                ret = this.D4_OK;
                break;
            case 20:
                ret = this.D5_OK;
                break;
            case 21:
                ret = this.D6_OK;
                break;
            case 22:
                ret = this.D7_OK;
                break;
            case 23:
                ret = this.statusMIL;
                break;
            // Any index outside 1 to 23, including 0, returns false, which looks the same as a
            // cleared flag.
            default:
                ret = false;
        }
        return ret;
    }

    /**
     * Prints the count and MIL followed by 11 "(supported,OK)" pairs taken from the arrays in slot
     * order.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(" counterDTC:");
        sb.append(Integer.toString(this.counterDTC));
        sb.append(" statusMIL:");
        sb.append(this.statusMIL);
        sb.append('\n');
        sb.append("  monitorStatus:");
        for (int n = 0; n < 11; n++) {
            sb.append(" (");
            sb.append(this.monitoringSupported[n]);
            sb.append(',');
            sb.append(this.monitoringOK[n]);
            sb.append(')');
        } // for
        return new String(sb);
    }

    /**
     * This needs no array copy, because compression ignition has no array slot.
     */
    public void setCompressionIgnition(boolean isCompressionIgnition) {
        this.isCompressionIgnition = isCompressionIgnition;
    }

    public boolean isCompressionIgnition() {
        return isCompressionIgnition;
    }
}
