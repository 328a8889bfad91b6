/*
 * Mutable holder filled through setters. The id, name, systemType and protocol fields start null.
 * The two row lists start empty, so their getters return a usable list before any setter is
 * called.
 */
package autocom.adpinterface;

import java.util.ArrayList;

import autocom.objects.OBDProtocol;

/**
 * One system's protocol as compared by ProtocolComparer: its init rows ("S…") and
 * read-fault-code rows ("R 9…"), and the system it belongs to.
 */
public class ProtocolCompareData {
	private String id;
	private String name;
	private String systemType;
	private OBDProtocol protocol;
	/**
	 * Getters return these same list objects, not copies, so rows a caller adds to the returned
	 * list land in this object.
	 */
	private ArrayList<String> initRows = new ArrayList<String>();
	private ArrayList<String> readFaultCodesRows = new ArrayList<String>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSystemType() {
		return systemType;
	}
	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}
	public OBDProtocol getProtocol() {
		return protocol;
	}
	public void setProtocol(OBDProtocol protocol) {
		this.protocol = protocol;
	}
	public ArrayList<String> getInitRows() {
		return initRows;
	}
	/**
	 * Stores the given list itself; passing null makes getInitRows return null.
	 */
	public void setInitRows(ArrayList<String> initRows) {
		this.initRows = initRows;
	}
	public ArrayList<String> getReadFaultCodesRows() {
		return readFaultCodesRows;
	}
	public void setReadFaultCodesRows(ArrayList<String> readFaultCodesRows) {
		this.readFaultCodesRows = readFaultCodesRows;
	}
}
