/*
 * Scans the diagnostic systems of a selected vehicle for fault codes and reports each system
 * through the callback adapter as a start event followed by a result. performTask fetches the
 * vehicle's systems, filters them and groups them by system type. For a type with several systems,
 * it hands their protocols to ProtocolComparer so that systems sharing read commands are read once
 * and the result is copied to the rest. Protocols whose names start with "8" are first refined by
 * identifying the system over a serial link. The protData map, filled during comparison and keyed
 * by system id, supplies the protocol for each grouped read, and the vehicle field feeds the
 * manufacturer check while reading.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.IdentifySystemResult;
import autocom.adpinterface.OBDData;
import autocom.adpinterface.ProtocolCompareData;
import autocom.adpinterface.ProtocolComparer;
import autocom.obd.ISSResults;
import autocom.objects.AutocomVehicleSelection;
import autocom.objects.OBDProtocol;
import autocom.objects.ScanConfiguration;
import autocom.objects.ScanSystemResult;
import autocom.objects.Status;
import autocom.objects.System;
import autocom.objects.SystemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class ScanISS {
    private AdpInterface adpInterface;
    private AdpInterfaceCallback callbackAdapter;
    /**
     * Protocol to read for each system id, filled by compareProtocols and read back by
     * getProtocolData; no code here removes entries, so ids from earlier scans stay in the map.
     */
    private Hashtable<String, OBDProtocol> protData = new Hashtable<String, OBDProtocol>();
    /**
     * Set at the start of performTask; readFaultCodes uses its manufacturer id to decide whether
     * to strip VAG-specific fake codes, so it must be set before any read.
     */
    private AutocomVehicleSelection vehicle;

    public ScanISS(AdpInterface adpInterface, AdpInterfaceCallback callbackAdapter) {
        this.adpInterface = adpInterface;
        this.callbackAdapter = callbackAdapter;
    }

    public void performTask(AutocomVehicleSelection vehicleSelection, ScanConfiguration scanConfiguration) {
        vehicle = vehicleSelection;
        System[] systems = callbackAdapter.getSystemsByVehicleSelection(vehicleSelection);
        // Keys are the raw system type strings, so each entry holds every kept system of one type.
        final HashMap<String, Vector<System>> groupedSystems = groupAndFilterSystems(systems, scanConfiguration, vehicleSelection.getEngineCodeId());

        for (String key : groupedSystems.keySet()) {
            final Vector<System> elements = groupedSystems.get(key);
            // Several systems of one type may share a protocol or conflict, so they go through the
            // comparer; a group always has at least one element because groupAndFilterSystems
            // creates it with one.
            if (elements.size() > 1 ) {
                ArrayList<ArrayList<ArrayList<ProtocolCompareData>>> resultList = compareProtocols(elements);

                // The comparer result is read as pairs: index 2i holds same-protocol groups and
                // 2i+1 holds conflicting groups; for size 4, i runs 0 and 1, visiting indices 0,1
                // then 2,3, and an odd final entry is not visited.
                for (int i = 0; i < resultList.size() / 2; i++) {
                    ArrayList<ArrayList<ProtocolCompareData>> conflictedProtocolGroups = resultList.get(i * 2 + 1);
                    // Conflicting groups take precedence: when a pair has any, its same-protocol
                    // groups are not read.
                    if (!conflictedProtocolGroups.isEmpty()) {
                        readFaultCodesForGroupedProtocols(conflictedProtocolGroups, true);
                    } else {
                        ArrayList<ArrayList<ProtocolCompareData>> sameProtocolGroups = resultList.get(i * 2);
                        if (!sameProtocolGroups.isEmpty()) {
                            readFaultCodesForGroupedProtocols(sameProtocolGroups, false);
                        }
                    }
                }
            } else {
                // only one system of this type: read its fault codes directly
                final System obdSystem = elements.get(0);
                // This path looks the protocol up by name with no refinement, even for names
                // starting with "8".
                OBDProtocol protocol = callbackAdapter.getProtocolData(obdSystem.getProtocolName());
                final ScanSystemResult scanSystemResult = new ScanSystemResult();
                scanSystemResult.setEcuProvidedSystemName(obdSystem.getName());
                // The type string parses here because groupAndFilterSystems dropped types that map
                // to UNKNOWN, which includes unparseable ones.
                scanSystemResult.setSystemId(Integer.parseInt(obdSystem.getSystemType()));
                scanSystemResult.setProtocol(protocol);
                scanSystemResult.setStatus(Status.NO_ERROR);
                scanSystemResult.setType(getSystemType(obdSystem.getSystemType()));
                scanSystemResult.setXxxxNr(obdSystem.getId());
                callbackAdapter.onScanStart(scanSystemResult);

                ISSResults issResults = readFaultCodes(protocol);
                // A failed read still reports the system, but with NOT_VALID_RESPONSE and no fault
                // codes set.
                if (issResults.isDtcSuccessful()) {
                    scanSystemResult.setFaultCodes(issResults.getFaultCodes());
                } else {
                    scanSystemResult.setStatus(Status.NOT_VALID_RESPONSE);
                }
                callbackAdapter.onScanResult(scanSystemResult);
            }
        }
    }

    /**
     * Keeps a system only if it has a non-empty protocol name, a known type, and a type allowed by
     * the configuration (a null list allows all). For engine systems, when an engine code is
     * given, the name must also equal that code: with engine code "X", an engine named "Y" is
     * dropped while a gearbox named "Y" is kept. Kept systems are bucketed by their type string.
     */
    private HashMap<String, Vector<System>> groupAndFilterSystems(System[] systems, ScanConfiguration scanConfiguration, String engineId) {
        HashMap<String, Vector<System>> groupedSystems = new HashMap<String, Vector<System>>();

        for (final System system : systems) {
            if (system.getProtocolName() != null && !system.getProtocolName().isEmpty()) {
                SystemType systemType = getSystemType(system.getSystemType());

                if (validSystemType(systemType)
                        && (scanConfiguration.getSystemTypes() == null || Scan.containsSystemType(scanConfiguration.getSystemTypes(), systemType))
                        && (systemType != SystemType.ENGINE || engineId == null || system.getName().equals(engineId))) {
                    if ((groupedSystems.containsKey(system.getSystemType()))) {
                        groupedSystems.get(system.getSystemType()).add(system);

                    } else {
                        Vector<System> element = new Vector<System>();
                        element.add(system);
                        groupedSystems.put(system.getSystemType(), element);
                    }
                }
            }
        }
        return groupedSystems;
    }

    /**
     * Builds one ProtocolCompareData per system by reading its DTC rows through the comparer, and
     * returns the comparer's grouped pairs used by performTask. It also stores each system's
     * effective protocol in protData under the system id, which readFaultCodesForGroupedProtocols
     * later depends on.
     */
    private ArrayList<ArrayList<ArrayList<ProtocolCompareData>>> compareProtocols(Vector<autocom.objects.System> elements) {
        ProtocolComparer protocolComparer = new ProtocolComparer();
        ArrayList<ProtocolCompareData> protocolCompareData = new ArrayList<ProtocolCompareData>();
        // Maps a protocol name to the effective protocol already prepared in this call, so a
        // refined protocol is identified over the adapter only once per name.
        Hashtable<String, OBDProtocol> addedProtocols = new Hashtable<String, OBDProtocol>();

        for (int j = 0; j < elements.size(); j++) {
            OBDProtocol protocol, originalProtocol;
            final System obdSystem = elements.get(j);
            String id = obdSystem.getId();
            String name = obdSystem.getProtocolName();
            if (!addedProtocols.containsKey(name)) {
                // Names starting with "8" need a system identification step to find the concrete
                // protocol; the unrefined one is still kept as originalProtocol.
                if (name.startsWith("8")) {
                    originalProtocol = protocol = callbackAdapter.getProtocolData(obdSystem.getProtocolName());
                    protocol = refineProtocol(name, protocol.getData());
                    // A skipped system gets no compare entry and no protData entry, so it produces
                    // no scan result at all.
                    if (protocol == null) {
                        // refined protocol could not be read so skip this system
                        continue;
                    }
                } else {
                    originalProtocol = protocol = callbackAdapter.getProtocolData(name);
                }
            } else {
                // the same protocol as an earlier system: the comparer groups the two, the codes are read once
                originalProtocol = callbackAdapter.getProtocolData(name);
                protocol = addedProtocols.get(name);
            }
            final ProtocolCompareData protocolCompareDataDTO = protocolComparer.saveInitAndReadDTCRows(protocol.getData(), id);
            protocolCompareDataDTO.setName(obdSystem.getName());
            protocolCompareDataDTO.setSystemType(obdSystem.getSystemType());
            // The DTO carries the unrefined protocol; copies made by copyResultsForOtherSystems
            // report this one, while the read itself uses the refined protocol from protData.
            protocolCompareDataDTO.setProtocol(originalProtocol);

            protocolCompareData.add(protocolCompareDataDTO);
            protData.put(id, protocol);
            addedProtocols.put(name, protocol);
        }

        return protocolComparer.compareProtocols(protocolCompareData);
    }

    /**
     * Loads the unrefined protocol into the adapter, opens the adapter if it is closed, then looks
     * up the identified protocol by name; null means identification gave nothing, and the caller
     * then skips the system.
     */
    private OBDProtocol refineProtocol(String protocolName, String data) {
        adpInterface.setOBDProtocol(protocolName, data, false, false, false);

        if (!adpInterface.getCarInterface().getAdpIsOpen())
            adpInterface.openAdp(false, true);

        final String name = refineProtocol();
        return name != null ? callbackAdapter.getProtocolData(name) : null;
    }

    /**
     * Opens serial communication with the start commands of the loaded protocol container and, if
     * that container can read a system id, identifies the system and returns its protocol name;
     * otherwise null is returned. On an AdpException the serial link is closed. A communication
     * error is retried by recursion when handleComError returns true, other errors are reported
     * through setError, and null is returned.
     */
    private String refineProtocol() {
        IdentifySystemResult isiResults = null;
        try {
            String[] serialStartCmds = adpInterface.getOBD1ProtocolContainer2().getStartCmds().sResources;
            OBDData obd = adpInterface.getCarInterface().openSerialCommunication(serialStartCmds, true);
            if (adpInterface.getOBD1ProtocolContainer2().canReadSystemID()) {
                isiResults = adpInterface.identifySystem(obd, true, true, false);
                if (!isiResults.isSuccess()) {
                    adpInterface.setError("openSerial", new AdpException(3005, "Unable to initialize OBD."), true);
                    // Throwing routes the failed identification into the catch below, which closes
                    // the serial link.
                    throw new AdpException(3005, "Unable to initialize OBD");
                }
            }
        } catch (AdpException e) {
            isiResults = null;
            adpInterface.closeSerialCommunication(false, true, true);
            if (adpInterface.isComError(e)) {
                if (adpInterface.handleComError()) {
                    return refineProtocol();
                }
            } else {
                adpInterface.setError("refineProtocol", e, true);
            }
        }
        return isiResults != null ? isiResults.getProtocolName() : null;
    }

    /**
     * Reads fault codes once per group using the first entry's protocol from protData, reports
     * that result with the conflict flag, then copies it to the rest of the group. Each group must
     * be non-empty, since get(0) runs before any check.
     */
    private void readFaultCodesForGroupedProtocols(ArrayList<ArrayList<ProtocolCompareData>> protocolGroups, boolean inConflict) {
        for (int i = 0; i < protocolGroups.size(); i++) {
            ArrayList<ProtocolCompareData> readCmdGroup = protocolGroups.get(i);

            ProtocolCompareData protocolCompareData = readCmdGroup.get(0);
            OBDProtocol protocol = getProtocolData(protocolCompareData.getId());

            ScanSystemResult scanSystemResult = new ScanSystemResult();
            scanSystemResult.setEcuProvidedSystemName(protocolCompareData.getName());
            scanSystemResult.setSystemId(Integer.parseInt(protocolCompareData.getSystemType()));
            scanSystemResult.setProtocol(protocol);
            scanSystemResult.setStatus(Status.NO_ERROR);
            scanSystemResult.setType(getSystemType(protocolCompareData.getSystemType()));
            scanSystemResult.setXxxxNr(protocolCompareData.getId());
            callbackAdapter.onScanStart(scanSystemResult);

            ISSResults issResults = readFaultCodes(protocol);

            if (issResults.isDtcSuccessful()) {
                scanSystemResult.setFaultCodes(issResults.getFaultCodes());
            } else {
                scanSystemResult.setStatus(Status.NOT_VALID_RESPONSE);
            }
            scanSystemResult.setConflict(inConflict);
            if (readCmdGroup != null && readCmdGroup.size() > 0) {
                // The first entry's id marks the group, and copied results carry the same value,
                // so consumers can relate them.
                scanSystemResult.setGroupxxxxNr(protocolCompareData.getId());
            }

            callbackAdapter.onScanResult(scanSystemResult);

            // copy results for other systems with same protocol (according to ProtocolComparer)
            copyResultsForOtherSystems(scanSystemResult, readCmdGroup);
        }
    }

    /**
     * Loads the protocol into the adapter, opens the adapter if needed, runs the scan with 500 as
     * its final argument, and closes the adapter on both success and failure. Any exception marks
     * the result unsuccessful and is reported via setError, so callers only need to check
     * isDtcSuccessful.
     */
    private ISSResults readFaultCodes(OBDProtocol protocol) {
        ISSResults issResults = new ISSResults();

        try {
            adpInterface.setOBDProtocol(protocol.getName(), protocol.getData(), false, false, false);

            if (!adpInterface.getCarInterface().getAdpIsOpen())
                adpInterface.openAdp(false, true);

            // perform ISS
            issResults = adpInterface.performISSInner(false, true, true, 500);

            // Only successful reads that returned codes for a VAG manufacturer are filtered
            // through removeFakeVagDtc.
            if (issResults.isDtcSuccessful() && issResults.getFaultCodes() != null && Scan.vehicleIsVag(vehicle.getManufacturerId()))
                issResults.setFaultCodes(Scan.removeFakeVagDtc(issResults.getFaultCodes()));

            adpInterface.closeAdp(true, true);
        } catch (Exception ex) {
            issResults.setDtcSuccessful(false);
            adpInterface.closeAdp(true, true);
            adpInterface.setError("readFaultcodes: error", ex, true);
        }
        return issResults;
    }

    private OBDProtocol getProtocolData(String id) {
        return protData.get(id);
    }

    /**
     * Maps numeric type codes to system types, with codes 1 to 4 all meaning ENGINE. Unmapped
     * codes give UNKNOWN, and so does a string that fails to parse, such as "abc" or null.
     */
    private SystemType getSystemType(String systemType) {
        try {
            switch (Integer.parseInt(systemType)) {
                case 10:
                    return SystemType.AIRBAG;
                case 8:
                    return SystemType.GEARBOX;
                case 9:
                    return SystemType.IMMOBILIZER;
                case 1:
                case 4:
                case 3:
                case 2:
                    return SystemType.ENGINE;
                case 12:
                    return SystemType.MULTIFUNCTION;
                case 7:
                    return SystemType.AIRCONDITIONING;
                case 5:
                    return SystemType.BRAKE;
                case 6:
                    return SystemType.INSTRUMENT;
                default:
                    return SystemType.UNKNOWN;
            }
        } catch (Exception e) {
            return SystemType.UNKNOWN;
        }
    }

    private void copyResultsForOtherSystems(ScanSystemResult scanSystemResult, ArrayList<ProtocolCompareData> readCmdGroup) {
        if (readCmdGroup == null)
            return;

        // Index 0 is skipped because it is the entry that was actually read; every other entry is
        // announced with onScanStart and then given the read result's codes, status, conflict flag
        // and group id.
        for (int i = 1; i < readCmdGroup.size(); i++) {
            ProtocolCompareData protocolCompareData = readCmdGroup.get(i);

            ScanSystemResult result = new ScanSystemResult();
            result.setEcuProvidedSystemName(protocolCompareData.getName());
            result.setSystemId(Integer.parseInt(protocolCompareData.getSystemType()));
            result.setProtocol(protocolCompareData.getProtocol());
            result.setStatus(Status.NO_ERROR);
            result.setType(getSystemType(protocolCompareData.getSystemType()));
            result.setXxxxNr(protocolCompareData.getId());
            callbackAdapter.onScanStart(result);

            result.setFaultCodes(scanSystemResult.getFaultCodes());
            result.setStatus(scanSystemResult.getStatus());
            result.setConflict(scanSystemResult.isConflict());
            result.setGroupxxxxNr(scanSystemResult.getGroupxxxxNr());

            callbackAdapter.onScanResult(result);
        }
    }

    private boolean validSystemType(SystemType systemType) {
        // UNKNOWN covers both unmapped and unparseable type strings, so a system that passes this
        // test also has a type string that the later parseInt calls can read.
        return systemType != SystemType.UNKNOWN;
    }
}
