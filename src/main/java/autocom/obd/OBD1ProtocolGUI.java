package autocom.obd;

import autocom.basic.Tools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

/**
 * A snapshot of the capabilities and resource ids of an OBD1ProtocolContainer2, taken once at
 * construction. Each command family loads in its own try block, so a failure clears only that
 * family's flag.
 */
public class OBD1ProtocolGUI implements Serializable {

	/*
	 * Available commands
	 */
	private boolean	canReadSystemID						=	false;
	private boolean	canReadFaultCodes					=	false;
	private boolean	canEraseFaultCodes					=	false;
	private boolean	canReadDatalists					=	false;
	private boolean	canActivateComponents				=	false;
	private boolean	canActivateComponentsVAG			=	false;
	private boolean	canWriteToECU						=	false;
	private boolean	canAdjust							=	false;
	private boolean	canTest								=	false;

	private boolean	canReadDatalists_categorized		=	false;
	
	/*
	 * Special commands
	 */
	private boolean	isScanProtocol						=	false;
	
	/** Guide ID which is used for Guides */
	private String	guide_id							=	"";
	
	/*
	 * Datalists grouped per DGroup
	 */
	private SerialDataList d_group_datalists[][]		=	null;
	
	// Component Activation
	/** Array containing the string Ids of the part names for each CGroup*/
	private ResourceIdentifier c_part_ids[]				=	null;
	/** Array containing the string Ids of the fault descriptions for each CGroup*/
	private ResourceIdentifier c_fault_ids[]			=	null;
	private ResourceIdentifier c_help_ids[]				=	null;
	
	// Adjustment
	private ResourceIdentifier a_part_ids[]				=	null;
	private ResourceIdentifier a_fault_ids[]			=	null;
	private ResourceIdentifier a_help_ids[]				=	null;
	private ResourceIdentifier a_images[]				=	null;
	private boolean a_has_command[]						=	null;
	
	// Test
	private ResourceIdentifier t_part_ids[]				=	null;
	private ResourceIdentifier t_fault_ids[]			=	null;
	private ResourceIdentifier t_help_ids[]				=	null;
	private ResourceIdentifier t_images[]				=	null;
	private boolean t_has_command[]						=	null;
	
	// Write to ECU
	/** Array containing the string Ids of the part names for each WR Group*/
	private ResourceIdentifier wr_part_ids[]			=	null;
	/** Array containing the string Ids of the fault descriptions for each WR Group*/
	private ResourceIdentifier wr_fault_ids[]			=	null;
	private ResourceIdentifier wr_help_ids[]			=	null;
	
	// Identify Commands
	private Vector idtProtocols							=	null;
	
	// Protocol
			
		private int a_count							=	0;
		private int t_count							=	0;
		private int c_count							=	0;
		private int d_count							=	0;
		private int wr_count						=	0;
		private int si_count						=	0;
		
	/**
	 * A vector containing all available datalist commands
	 */
	private Vector available_datalists					=	new Vector();
	
	/**
	 * A vector containing all available datalist names
	 */
	private Vector available_datalist_names				=	new Vector();

	private int datalists[];
	
	private String protocolName						=	""; 
	/**
	 * Stays empty only if the protocol returns an empty array.
	 */
	private String[] startCommands					=	{};

	
	public OBD1ProtocolGUI( OBD1ProtocolContainer2 protocol ) {
		
		protocolName = protocol.getProtocolName();
		startCommands = protocol.getSCmds();
	
		// Initialize commands
		canReadSystemID = protocol.canReadSystemID();
		canReadFaultCodes = protocol.canReadFaultCodes();
		canEraseFaultCodes = protocol.canEraseFaultCodes();
		canReadDatalists = protocol.canReadDatalists();
		// A CType of 10 enables only the plain activation flag and 20 enables only the VAG flag;
		// any other CType leaves both false even when the protocol can activate components.
		canActivateComponents = (protocol.canActivateComponents() && protocol.getCType() == 10);
		canActivateComponentsVAG = (protocol.canActivateComponents() && protocol.getCType() == 20);		
		canWriteToECU = protocol.canWriteToECU();
		canAdjust = protocol.canAdjust();
		canTest = protocol.canTest();
		guide_id = protocol.getGuideID();
		// Exclusive special commands
		if (protocol.idt_cmds.size() > 0 && !protocol.canActivateComponents() && !protocol.canAdjust() && !protocol.canTest() && !protocol.canEraseFaultCodes() && !protocol.canReadDatalists() && !protocol.canReadFaultCodes() && !protocol.canWriteToECU()) {
			isScanProtocol = true;
			idtProtocols = protocol.idt_cmds;
		}
		
			try {
				Vector v = new Vector();

				d_count = protocol.getDGroupCount();
				d_group_datalists = new SerialDataList[d_count][];
				String[] d_array;
				for (int i=0;i<d_count;i++) {
					// The protocol numbers its DGroups from 1, while d_group_datalists is indexed
					// from 0.
					d_group_datalists[i] = protocol.getDGroupDatalists(i+1);
					// Check if can read datalists
					for (int j=0;j<d_group_datalists[i].length;j++) {
						// Check if not Test or Control command
						if (((d_group_datalists[i][j].part.iResource < 11418
								|| d_group_datalists[i][j].part.iResource > 11673)
								&&
								(d_group_datalists[i][j].part.iResource < 18969
								|| d_group_datalists[i][j].part.iResource > 18972))
								&& !available_datalist_names.contains(new String(d_group_datalists[i][j].part.iResource+"_"+d_group_datalists[i][j].unit.iResource+"_"+d_group_datalists[i][j].fault.iResource))) {
							// Duplicates are dropped by the key part_unit_fault, e.g. part 100,
							// unit 5, fault 7 gives "100_5_7". When several DGroups hold the same
							// datalist, only the first one found is kept, scanning from group 1
							// upwards.
							available_datalist_names.addElement(new String(d_group_datalists[i][j].part.iResource+"_"+d_group_datalists[i][j].unit.iResource+"_"+d_group_datalists[i][j].fault.iResource));
							available_datalists.addElement(d_group_datalists[i][j]);
						}
					}					
				}
				d_array = (String[])Tools.vectorToArray(String.class, v);

				datalists = new int[d_array.length];
				for (int i=0;i<d_array.length;i++) datalists[i] = Tools.getInt(d_array[i]);
			} catch (Exception ex) {System.out.println("OBD1ProtocolGUI <init>: Unable to load datalist commands");canReadDatalists = false;}

			try {
				a_count = protocol.getAGroupCount();
				a_part_ids = new ResourceIdentifier[a_count];
				a_fault_ids = new ResourceIdentifier[a_count];
				a_help_ids = new ResourceIdentifier[a_count];
				a_images = new ResourceIdentifier[a_count];
				a_has_command = new boolean[a_count];
				
				for (int i=0;i<a_count;i++) {
					// Adjustment groups are numbered from 1 in the protocol; a_* index i holds
					// group i+1.
					a_part_ids[i] = protocol.getAPartID(i+1);
					a_fault_ids[i] = protocol.getAFaultID(i+1);
					a_help_ids[i] = protocol.getAHelpID(i+1);
					a_images[i] = protocol.getAImage(i+1);
					boolean bHasCommand = protocol.getAGroupHasCommand(i+1);
					a_has_command[i] = bHasCommand;
				}				
			} catch (Exception ex) {System.out.println("OBD1ProtocolGUI <init>: Unable to load adjustment commands");ex.printStackTrace();canAdjust = false;}

			try {
				t_count = protocol.getTGroupCount();
				t_part_ids = new ResourceIdentifier[t_count];
				t_fault_ids = new ResourceIdentifier[t_count];
				t_help_ids = new ResourceIdentifier[t_count];
				t_images = new ResourceIdentifier[t_count];
				t_has_command = new boolean[t_count];
				
				for (int i=0;i<t_count;i++) {
					// Test groups are numbered from 1 in the protocol; t_* index i holds group
					// i+1.
					t_part_ids[i] = protocol.getTPartID(i+1);
					t_fault_ids[i] = protocol.getTFaultID(i+1);
					t_help_ids[i] = protocol.getTHelpID(i+1);
					t_images[i] = protocol.getTImage(i+1);
					boolean bHasCommand = protocol.getTGroupHasCommand(i+1);
					t_has_command[i] = bHasCommand;
				}
			} catch (Exception ex) {System.out.println("OBD1ProtocolGUI <init>: Unable to load Test commands");ex.printStackTrace();canTest = false;}
			
			try {
				wr_count = protocol.getWRCount();
				wr_part_ids = new ResourceIdentifier[wr_count];
				wr_fault_ids = new ResourceIdentifier[wr_count];
				wr_help_ids = new ResourceIdentifier[wr_count];
				
				for (int i=0;i<wr_count;i++) {
					// setWRGroup selects the group that the following getters read from, so it
					// must come before them.
					protocol.setWRGroup(i+1);
					wr_part_ids[i] = protocol.getWRPartID();
					wr_fault_ids[i] = protocol.getWRFaultID();
					wr_help_ids[i] = protocol.getWRHelpID();
				}
			} catch (Exception ex) {System.out.println("OBD1ProtocolGUI <init>: Unable to load writing commands");ex.printStackTrace();canWriteToECU = false;}
						
			try {
				c_count = protocol.getCGroupCount();
				c_part_ids = new ResourceIdentifier[c_count];
				c_fault_ids = new ResourceIdentifier[c_count];
				c_help_ids = new ResourceIdentifier[c_count];
				
				for (int i=0;i<c_count;i++) {
					// CType 10 numbers its groups from 1 and every other CType numbers them from
					// 0, but the local arrays are always indexed from 0.
					protocol.setCGroup((protocol.getCType() == 10) ? i+1 : i);
					c_part_ids[i] = protocol.getCGroupPartID();
					c_fault_ids[i] = protocol.getCGroupFaultID();
					c_help_ids[i] = protocol.getCGroupHelpID();
				}
			} catch (Exception ex) {System.out.println("OBD1ProtocolGUI <init>: Unable to load component activation commands");ex.printStackTrace();canActivateComponents = false;canActivateComponentsVAG = false;}
			d_count = protocol.getDGroupCount();
	}
	
	/**
	 * Parses only lines that start with "D ". A missing block, pos or type token counts as 0. An
	 * exception stops the remaining lines, but types already assigned are kept.
	 */
	public void setSystemInfo(String sysinfos) {
		try {
			BufferedReader bf = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(sysinfos.getBytes())));

			int block;
			int pos;
			int type;
			String line;
			while (true) {
				if ((line = bf.readLine()) == null) break;
				if (line.length() == 0) continue;
				if (!line.startsWith("D ")) continue;
				String[] toks = Tools.getStringArray(line, " ");
				block=0;
				pos=0;
				type=0;
				for (int i=0;i<toks.length;i++) {
					if (toks[i].startsWith("block:")) {
						block = Tools.getInt(toks[i].substring(6));
					} else if (toks[i].startsWith("pos:")) {
						pos = Tools.getInt(toks[i].substring(4));
					} else if (toks[i].startsWith("type:")) {
						// The type value is read up to the last colon, e.g. "type:12:abc" gives
						// 12, so a type token needs a second colon.
						type = Tools.getInt(toks[i].substring(5, toks[i].lastIndexOf(':')));
					}
				}
				for (int i=0;i<available_datalists.size();i++) {
					SerialDataList datalist = (SerialDataList)available_datalists.elementAt(i);
					// Only the first block number of a datalist is compared. Every datalist that
					// matches takes the type, and any match enables categorized reading.
					if (datalist.block_nr[0] == block && datalist.value_nr == pos) {
						datalist.datalist_type = type;
						canReadDatalists_categorized = true;
					}
				}
			}
		} catch (Exception ex) {System.out.println("Unable to process SystemInfo");ex.printStackTrace();}
	}
	/** 
	 * Check if the ECU can be identified. 
	 */
	public boolean canReadSystemID() { return canReadSystemID; }
	/** 
	 * Check if the ECU can read fault codes. 
	 */
	public boolean canReadFaultCodes() { return canReadFaultCodes; }
	/** 
	 * Check if the ECU can erase fault codes. 
	 */
	public boolean canEraseFaultCodes() { return canEraseFaultCodes; }
	/** 
	 * Check if the ECU can read datalists. 
	 */
	public boolean canReadDatalists() { return canReadDatalists; }
	/** 
	 * Check if the ECU can activate components. 
	 */
	public boolean canActivateComponents() { return canActivateComponents; }
	/** 
	 * Check if the ECU can activate components (VAG Protocol).
	 */
	public boolean canActivateComponentsVAG() { return canActivateComponentsVAG; }
	/** 
	 * Check if the ECU can write settings. 
	 */
	public boolean canWriteToECU() { return canWriteToECU; }
	/** 
	 * Check if the ECU can read adjustment commands. 
	 */
	public boolean canAdjust() { return canAdjust; }
	/** 
	 * Check if the ECU can read test commands. 
	 */
	public boolean canTest() { return canTest; }
	/**
	 * True only after setSystemInfo has matched at least one datalist; setDatalistTypeLinks does
	 * not set it.
	 */
	public boolean canReadDatalists_categorized() { return canReadDatalists_categorized; }
	/** 
	 * Check if the ECU can read datalists in requested categories. 
	 */
	public boolean canReadDatalists_categorized(int datalist_types[]) {
		for (int i=0;i<available_datalists.size();i++) {
			SerialDataList sl = (SerialDataList)available_datalists.elementAt(i);
			for (int j=0;j<datalist_types.length;j++) {
				if (datalist_types[j] ==sl.datalist_type) return true;
			}
		}
		return false;
	}
	/**
	 * Return the Guide ID
	 * @return	A String containing the Guide ID
	 */
	public String getGuideID() { return guide_id; }
	
	public boolean isScanProtocol() { return isScanProtocol; }
	
	public int getCGroupCount() { return c_count; }
	
	public boolean isCGroupValid(int index) {
		// The index starts at 0 and must be below getCGroupCount(). An entry is null when the
		// protocol returned no part id for that group.
		if (c_part_ids[index] != null) return true;
		return false;
	}
	/**
	 * Retrieve an array with the string Ids of the part names for every Activation Group.
	 * @return An array with the string Ids of the part names in every Activation Group.
	 */
	public ResourceIdentifier[] getCGroupPartIDs() { return c_part_ids; }
	/**
	 * Retrieve an array with the string Ids of the fault descriptions for every Activation Group.
	 * @return An array with the string Ids of the fault descriptions in every Activation Group.
	 */
	public ResourceIdentifier[] getCGroupFaultIDs() { return c_fault_ids; }
	/**
	 * Retrieve an array with the string Ids of the HTML Help of every Activation Group.
	 * @return An array with the string Ids of the HTML Help in every Activation Group.
	 */
	public ResourceIdentifier[] getCGroupHelpIDs() { return c_help_ids; }
	
	/**
	 * The index starts at 0, unlike the group numbers used by the protocol.
	 */
	public ResourceIdentifier getCGroupPartID(int index) { return c_part_ids[index]; }
	
	public ResourceIdentifier getCGroupFaultID(int index) { return c_fault_ids[index]; }

	public ResourceIdentifier getCGroupHelpID(int index) { return c_help_ids[index]; }
	 
	/**
	 * Return the number of Adjustment Groups.
	 * @return		Number of Adjustment Groups (int)
	 */
	public int getAGroupCount() { return a_count; }
	/**
	 * Retrieve an array with the string Ids of the part names for every Adjustment Group.
	 * @return An array with the string Ids of the part names in every Adjustment Group.
	 */
	public ResourceIdentifier[] getAGroupPartIDs() { return a_part_ids; }
	/**
	 * Retrieve an array with the string Ids of the fault descriptions for every Adjustment Group.
	 * @return An array with the string Ids of the fault descriptions in every Adjustment Group.
	 */
	public ResourceIdentifier[] getAGroupFaultIDs() { return a_fault_ids; }
	/**
	 * Retrieve an array with the string Ids of the HTML Help of every Adjustment Group.
	 * @return An array with the string Ids of the HTML Help in every Adjustment Group.
	 */
	public ResourceIdentifier[] getAGroupHelpIDs() { return a_help_ids; }
	/**
	 * Retrieve an array with the string Ids of the Image for every Adjustment Group.
	 * @return An array with the string Ids of the Image in every Adjustment Group.
	 */
	public ResourceIdentifier[] getAGroupImages() { return a_images; }
	
	/**
	 * The index starts at 0; adjustment group n of the protocol is index n-1.
	 */
	public boolean getAGroupHasCommand(int index) { return a_has_command[index]; }
	
	public ResourceIdentifier getAGroupPartID(int index) { return a_part_ids[index]; }
	
	public ResourceIdentifier getAGroupFaultID(int index) { return a_fault_ids[index]; }

	public ResourceIdentifier getAGroupHelpID(int index) { return a_help_ids[index]; }

	public ResourceIdentifier getAGroupImage(int index) { return a_images[index]; }

	public int getTGroupCount() { return t_count; }
	/**
	 * Retrieve an array with the string Ids of the part names for every Test Group.
	 * @return An array with the string Ids of the part names in every Test Group.
	 */
	public ResourceIdentifier[] getTGroupPartIDs() { return t_part_ids; }
	/**
	 * Retrieve an array with the string Ids of the fault descriptions for every Test Group.
	 * @return An array with the string Ids of the fault descriptions in every Test Group.
	 */
	public ResourceIdentifier[] getTGroupFaultIDs() { return t_fault_ids; }
	/**
	 * Retrieve an array with the string Ids of the HTML Help of every Test Group.
	 * @return An array with the string Ids of the HTML Help in every Test Group.
	 */
	public ResourceIdentifier[] getTGroupHelpIDs() { return t_help_ids; }
	/**
	 * Retrieve an array with the string Ids of the Image for every Test Group.
	 * @return An array with the string Ids of the Image in every Test Group.
	 */
	public ResourceIdentifier[] getTGroupImages() { return t_images; }
	
	/**
	 * The index starts at 0; test group n of the protocol is index n-1.
	 */
	public boolean getTGroupHasCommand(int index) { return t_has_command[index]; }
	
	public ResourceIdentifier getTGroupPartID(int index) { return t_part_ids[index]; }
	
	public ResourceIdentifier getTGroupFaultID(int index) { return t_fault_ids[index]; }

	public ResourceIdentifier getTGroupHelpID(int index) { return t_help_ids[index]; }

	public ResourceIdentifier getTGroupImage(int index) { return t_images[index]; }
	
	public int getWRCount() { return wr_count; }
	/**
	 * Retrieve an array with the string Ids of the part names for every WR Group.
	 * @return An array with the string Ids of the part names in every WR Group.
	 */
	public ResourceIdentifier[] getWRPartIDs() { return wr_part_ids; }
	/**
	 * Retrieve an array with the string Ids of the fault descriptions for every WR Group.
	 * @return An array with the string Ids of the fault descriptions in every WR Group.
	 */
	public ResourceIdentifier[] getWRFaultIDs() { return wr_fault_ids; }
	/**
	 * Retrieve an array with the string Ids of the HTML Help of every WR Group.
	 * @return An array with the string Ids of the HTML Help in every WR Group.
	 */
	public ResourceIdentifier[] getWRHelpIDs() { return wr_help_ids; }
	
	/**
	 * The index starts at 0; WR group n of the protocol is index n-1.
	 */
	public ResourceIdentifier getWRPartID(int index) { return wr_part_ids[index]; }
	
	public ResourceIdentifier getWRFaultID(int index) { return wr_fault_ids[index]; }

	public ResourceIdentifier getWRHelpID(int index) { return wr_help_ids[index]; }
	
	public int getDGroupCount() { return d_count; }
	/**
	 * Retrieve a list of all datalists in the protocol.
	 * @return	A SerialDataList []
	 */
	public SerialDataList[] getDataLists() { return (SerialDataList[])Tools.vectorToArray(SerialDataList.class, available_datalists); }
	/**
	 * Retrieve a list of all datalist in the requested group.
	 * @param	group The requested group
	 * @return	A SerialDataList []
	 */
	public SerialDataList[] getDataLists(int group) {
		Vector v = new Vector();
		for (int i=0;i<available_datalists.size();i++) {
			SerialDataList datalist = (SerialDataList)available_datalists.elementAt(i);
			for (int j=0;j<datalist.block_nr.length;j++) {
				// A datalist that lists the same block number more than once is added once per
				// occurrence.
				if (datalist.block_nr[j] == group) v.addElement(datalist);
			}
		}
		return (SerialDataList[])Tools.vectorToArray(SerialDataList.class, v);
	}

	public SerialDataList[] getDataLists(int part_ids[]) {
		Vector v = new Vector();
		for (int i=0;i<available_datalists.size();i++) {
			SerialDataList sl = (SerialDataList)available_datalists.elementAt(i);
			for (int j=0;j<part_ids.length;j++) {
				// A part id that is repeated in part_ids adds the matching datalist once per
				// repetition.
				if (part_ids[j] ==sl.part.iResource) v.addElement(sl);
			}
		}
		return (SerialDataList[])Tools.vectorToArray(SerialDataList.class, v);
	}
	public SerialDataList[] getDataLists_categorized() {
		Vector v = new Vector();
		for (int i=0;i<available_datalists.size();i++) {
			SerialDataList datalist = (SerialDataList)available_datalists.elementAt(i);
			// Type 0 means the datalist was never categorized.
			if (datalist.datalist_type != 0) {
				v.addElement(datalist);
			}
		}
		return (SerialDataList[])Tools.vectorToArray(SerialDataList.class, v);
	}

	public SerialDataList[] getDataLists_categorized(int datalist_types[]) {
		Vector v = new Vector();
		for (int i=0;i<available_datalists.size();i++) {
			SerialDataList sl = (SerialDataList)available_datalists.elementAt(i);
			for (int j=0;j<datalist_types.length;j++) {
				// A type that is repeated in datalist_types adds the matching datalist once per
				// repetition.
				if (datalist_types[j] ==sl.datalist_type) v.addElement(sl);
			}
		}
		return (SerialDataList[])Tools.vectorToArray(SerialDataList.class, v);
	}

	public int getSIGroupCount() { return si_count; }
	
	public String[] getIdentificationProtocols() { 
		if (idtProtocols != null) {
			String protocols[] = new String[idtProtocols.size()];
			for (int i=0;i<idtProtocols.size();i++) {
				String prot[] = Tools.getStringArray(idtProtocols.get(i).toString(), " ");
				// The third space-separated token of each identification command is returned; a
				// command with fewer than three tokens throws.
				protocols[i] = prot[2];
			}
			return protocols;
		}
		return new String[0];
	}
	
	/**
	 * This method is responsible for linking special Datalists to Datalist Types:
	 * eg. datalist with part string id 1234 will be linked to type 54
	 * @param links	- A Hashtable of the structure partid/type
	 */
	public void setDatalistTypeLinks(Hashtable links) {
		for (int i=0;i<available_datalists.size();i++) {
			SerialDataList datalist = (SerialDataList)available_datalists.elementAt(i);
			 // Keys must be the decimal String form of the part resource id, so keys of any other
			 // type never match. This overwrites a type that setSystemInfo assigned before.
			 if (links.containsKey(new String().valueOf(datalist.part.iResource))) {
				 datalist.datalist_type = Tools.getInt((String)links.get(new String().valueOf(datalist.part.iResource)));
			 }
		}
	}
	
	/**
	 * A method to return the protocolName
	 * @return	The name of the protocol
	 */
	public String getProtocolName() { return protocolName; }
	/**
	 * <p>Method to return the start commands.</p>
	 */
	public String[] getStartCommands() { return startCommands; }
}
