package velnelia.clientside;

import AppServer.basic.PDBasicObject;
import AppServer.interface_logic.InternalObjectSerializationInterface;
import ac_diagnosis_module_comp.clientside.ConfirmsDB;
import ac_diagnosis_module_comp.clientside.LookupDTCsDB;
import ac_diagnosis_module_comp.clientside.LookupTablesDB;
import ac_diagnosis_module_comp.clientside.ProtocolsDB;
import ac_diagnosis_module_comp.clientside.ResourcesDB;
import autocom.basic.AdpInterface;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Vector;
import pdthinclient.displayplugin.DisplayObject;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;
import wow.basic.dialog.Button;
import wow.basic.dialog.Input;
import wow.basic.dialog.InputResult;
import wow.bluesoleil.BlueSoleilCommunicationDriver;
import wow.communication.BluetoothCommunicationDriver;

public class SnooperControl extends DisplayObject implements DeviceSnooperDialogActionHandler, InternalObjectSerializationInterface {
	private AdpInterface adpInterface;
	private AdpInterfaceAdapter adpInterfaceAdapter = new AdpInterfaceAdapter();

	private int visibleControls = 0;
	public void waitForUserInput() {
		if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_" + visibleControls)) {
			DeviceSnooperDialogFunctionControl control = (DeviceSnooperDialogFunctionControl)registeredDialogFrameControls.get("deviceSnooperDialog_" + visibleControls);
			if (control.isBlocking()) {				
				while(control.getLastClickedButton() == 0) {
					delay(200);
				}
			} 			
		} else {
			log2("waitForUserInput", "ERROR could not detect deviceSnooperDialog_" + visibleControls);
		}		
	}
	
	@Override
	public void onDialogButtonPressed(int button) {
		if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_" + visibleControls)) {
		} else {
			log2("onDialogButtonPressed", "ERROR could not detect deviceSnooperDialog_" + visibleControls);
		}		
	}

	@Override
	public void onDialogButtonReleased(int button) {
		
	}

	@Override
	public void onDialogButtonClicked(int index) {
		if(registeredDialogFrameControls.containsKey("deviceSnooperDialog_" + visibleControls)) {
		} else {
			log2("onDialogButtonClicked", "ERROR could not detect deviceSnooperDialog_" + visibleControls);
		}
	}

	public void onDialogValueEntered(InputResult result) {
		
	}

	public void updateDialogWizard(int wizard_id) {
		adpInterfaceAdapter.updateDialogWizard(wizard_id);
	}
	
	public void updateDialogInput(Input input) {
		adpInterfaceAdapter.updateDialogInput(adpInterfaceAdapter.convertInputToAC(input));
	}
	
	public InputResult updateDialog(boolean block, boolean closeAfterUserAction, int wizard_id, Input input, Button btn1, Button btn2, Button btn3, Button btn4) {
		updateDialogButtons(btn1, btn2, btn3, btn4);
		updateDialogWizard(wizard_id);
		updateDialogInput(input);
		if(block) {
			// poll until the user has acted on the dialog
			InputResult res = requestDialogStatus();
			while(res.input == 0) {
				delay(200);
				res = requestDialogStatus();
			}
			return res;
		} 
		return new InputResult(0, 0, 0);
	}
	
	public void delay(long millis) {
		try {
			Thread.sleep(millis);
		} catch(Exception ex) {
			
		}
	}
	
	private void log2(String function, String message) {
		PDBasicObject.log(0, this.getClass().getSimpleName() + "-client", function, 2, message);
	}
	
	private void log4(String function, String message) {
		PDBasicObject.log(0, this.getClass().getSimpleName() + "-client", function, 4, message);
	}

	public Object deSerializeFromStream(InputStream source) throws IOException,ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(source);
		return ois.readObject();
	}

	public void serializeToStream(Object object, OutputStream target) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(target);
		oos.writeObject(object);			
	}

	protected static ResourcesDB _resources;
	protected static ProtocolsDB _protocols;
	protected static LookupTablesDB _lookup_tables;
	protected static LookupDTCsDB _lookup_dtcs;
	protected static ConfirmsDB _confirms;
	private ProtocolsDB getProtocols() {
		if(_protocols==null) _protocols = new ProtocolsDB(root_dir + "/ac_diagnosis_module/data/protocols");
		return _protocols;
	}
	private ResourcesDB getResources() {
		if(_resources==null) _resources = new ResourcesDB(root_dir + "/ac_diagnosis_module/data/resources");
		return _resources;
	}
	private ConfirmsDB getConfirms() {
		if(_confirms==null) _confirms = new ConfirmsDB(root_dir + "/ac_diagnosis_module/data/confirms");
		return _confirms;
	}
	private LookupDTCsDB getLookupDTCs() {
		if(_lookup_dtcs==null) _lookup_dtcs = new LookupDTCsDB(root_dir + "/ac_diagnosis_module/data/lookup_dtc");
		return _lookup_dtcs;
	}
	protected static String root_dir;
	private LookupTablesDB getLookupTables() {
		if(_lookup_tables==null) _lookup_tables = new LookupTablesDB(root_dir + "/ac_diagnosis_module/data/lookup_table");
		return _lookup_tables;
	}
	public SerialPortInfo[] configureAdp(boolean allowBluetooth) {

		boolean manual_select;
		SerialPortInfo ports[];
		Vector<SerialPortInfo> selected = new Vector<SerialPortInfo>();

		int deviceID = adpInterface.getAdpBoxType();

		if(deviceID == 999) {
			adpConfiguration(new SerialPortInfo[0]);
			return new SerialPortInfo[0];
		}
		
		if(deviceID == 124 || deviceID == 2 ||deviceID == 3) {
			try {
				manual_select = false;
				InputResult startChoice = showDialog(true,false, 50028, null, null, null, new Button("#next#"), new Button("#cancel#"));
				if(startChoice.input==3) {
					updateDialog(false, false, 50031, null, null, null, null, null);
					ports = testCommunication(getSerialCommunicationDriver().enumSerialPorts(2), selected);
					System.out.println("Log:... [FOUND SERIAL PORTS] " + ports.length);
					if(ports.length!=0) {
						String[] s_ports = new String[ports.length];
						for(int i=0;i<ports.length;i++) s_ports[i]=ports[i].getPortName();
						InputResult portChoice = updateDialog(true, false, 50037, new Input(2, s_ports, 0), new Button("#manual_value#"), null, new Button("#ok#"), new Button("#cancel#"));
						if(portChoice.input == 3) {
							InputResult baudChoice = updateDialog(true, false, 50040, new Input(2, new String[] {"9600","38400"}, 1), null, null, new Button("#ok#"), new Button("#cancel#"));
							if(baudChoice.input == 3) {
								if(baudChoice.dependencyIndex == 0) ports[portChoice.dependencyIndex].setBaudRate(9600);
								else ports[portChoice.dependencyIndex].setBaudRate(38400);
								selected.add(ports[portChoice.dependencyIndex]);
							}
						}
						else if(portChoice.input == 1) {
							manual_select = true;
						}
					} else {
						InputResult emptyPortsChoice = updateDialog(true, false, 50034, null, new Button("#manual_value#"), null, null, new Button("#close#"));						
						if(emptyPortsChoice.input == 1){
							manual_select = true;
						}
					}				
					if(manual_select) {				
						InputResult manualChoice = updateDialog(true, false, 50041, new Input(1, new String[] {"1"}, 0), null, null, new Button("#ok#"), new Button("#cancel#"));
						if(manualChoice.input == 3) {
							SerialPortInfo port = new SerialPortInfo(
									16,
									"COM" + manualChoice.dependencyValue, //user port name
									new String[] {"COM" + manualChoice.dependencyValue}, //port names
									//comm driver which enumerated the port 
									getSerialCommunicationDriver().getClass()
							);
							InputResult baudChoice = updateDialog(true, false, 50040, new Input(2, new String[] {"9600","38400"}, 1), null, null, new Button("#ok#"), new Button("#cancel#"));
							if(baudChoice.input == 3) {
								if(baudChoice.dependencyIndex == 0) port.setBaudRate(9600);
								else port.setBaudRate(38400);
								selected.add(port);
							}
						}
					} 
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		if(deviceID == 186 ||deviceID == 187 || deviceID == 200 || deviceID == 201) {
			try {
				String cancel = "#cancel#";
				if(deviceID == 186 || deviceID == 200)cancel = "#close#";	
				manual_select = false;
				hideDialog();
				InputResult startChoice = showDialog(true,false, 50029, null, null, null, new Button("#next#"), new Button(cancel));
				if(startChoice.input==3) {
					while(true) {
						updateDialog(false, false, 50032, null, null, null, null, null);
						ports = testCommunication(getUSBCommunicationDriver().enumSerialPorts(4), selected); //FTDI devices
						System.out.println("Log:... [FOUND FTDI PORTS] " + ports.length);
						if(ports.length==0) {
							ports = testCommunication(getSerialCommunicationDriver().enumSerialPorts(4), selected); //Other USB devices
							System.out.println("Log:... [FOUND USB PORTS] " + ports.length);
						}
						if(ports.length!=0) {
							String[] s_ports = new String[ports.length];
							for(int i=0;i<ports.length;i++) s_ports[i]=ports[i].getPortName();
							InputResult portChoice = updateDialog(true, false, 50038, new Input(2, s_ports, 0), new Button("#search#"), new Button("#manual_value#"), new Button("#ok#"), new Button(cancel));
							if(portChoice.input == 1) continue;
							else
							if(portChoice.input == 2) manual_select = true;
							else 
							if(portChoice.input == 3) {
								ports[portChoice.dependencyIndex].setBaudRate(38400);
								selected.add(ports[portChoice.dependencyIndex]);
							}
							else if(portChoice.input != 4) continue;
						} else {
							InputResult noPortsChoice = updateDialog(true, false, 50035, null, new Button("#search#"), new Button("#manual_value#"), null, new Button(cancel));
							if(noPortsChoice.input == 1) continue;
							else
							if(noPortsChoice.input == 2) manual_select = true;
							else if(noPortsChoice.input != 4) continue;
						}
						if(manual_select) {				
							InputResult manualChoice = updateDialog(true, false, 50041, new Input(1, new String[] {"1"}, 0), null, null, new Button("#ok#"), new Button("#cancel#"));
							if(manualChoice.input == 3) {
								SerialPortInfo port = new SerialPortInfo(
										16,
										"COM" + manualChoice.dependencyValue, //user port name
										38400,
										new String[] {"COM" + manualChoice.dependencyValue}, //port names
										//comm driver which enumerated the port 
										getSerialCommunicationDriver().getClass()
								);
								selected.add(port);
							}
						} 
						break;
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		if(allowBluetooth && (deviceID == 187 || deviceID == 201)) {
			try {
				manual_select = false;
				InputResult startChoice = updateDialog(true,false, 50030, null, null, null, new Button("#next#"), new Button("#cancel#"));
				if(startChoice.input==3) {
					while(true) {
						updateDialog(false, false, 50033, null, null, null, null, null);
						ports = new SerialPortInfo[0];
						try {
							ports = testCommunication(getBluetoothCommunicationDriver().enumSerialPorts(Integer.MAX_VALUE), selected);
						} catch (SerialCommunicationException e) {
							e.printStackTrace();
						}
						System.out.println("Log:... [FOUND BT PORTS] " + ports.length);
						if(ports.length!=0) {
							String[] s_ports = new String[ports.length];
							int index = -1;
							for(int i=0;i<ports.length;i++) {
								s_ports[i]=ports[i].getPortName();
								if(ports[i].getPortName().toLowerCase().indexOf("wow")!=-1 && index == -1) index = i;
							}
							InputResult portChoice = updateDialog(true, false, 50039, new Input(2, s_ports, (index==-1?0:index)), new Button("#search#"), new Button("#manual_value#"), new Button("#ok#"), new Button("#cancel#"));
							if(portChoice.input == 1) continue;
							else
							if(portChoice.input == 2) manual_select = true;
							else 
							if(portChoice.input == 3) {
								ports[portChoice.dependencyIndex].setBaudRate(38400);
								selected.add(ports[portChoice.dependencyIndex]);
								pairDevice(ports[portChoice.dependencyIndex]);
							}
							else if(portChoice.input != 4) continue;
						} else {
							InputResult noPortsChoice = updateDialog(true, false, 50036, null, new Button("#search#"), new Button("#manual_value#"), null, new Button("#cancel#"));
							if(noPortsChoice.input == 1) continue;
							else
							if(noPortsChoice.input == 2) manual_select = true;
							else if(noPortsChoice.input != 4) continue;
						}
						if(manual_select) {				
							InputResult manualChoice = updateDialog(true, false, 50041, new Input(1, new String[] {"1"}, 0), null, null, new Button("#ok#"), new Button("#cancel#"));
							if(manualChoice.input == 3) {
								SerialPortInfo port = new SerialPortInfo(
										16,
										"COM" + manualChoice.dependencyValue, //user port name
										38400,
										new String[] {"COM" + manualChoice.dependencyValue}, //port names
										//comm driver which enumerated the port 
										getSerialCommunicationDriver().getClass()
								);
								selected.add(port);
							}
						} 
						break;
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		if(deviceID == 301 || deviceID == 800) {
			try {
				String cancel = "#cancel#";
				if(deviceID == 186 || deviceID == 200)cancel = "#close#";	
				manual_select = false;
				hideDialog();
				InputResult startChoice = showDialog(true,false, 50029, null, null, null, new Button("#next#"), new Button(cancel));
				if(startChoice.input==3) {
					while(true) {
						updateDialog(false, false, 50032, null, null, null, null, null);
						ports = testCommunication(getSerialCommunicationDriver().enumSerialPorts(4), selected); //FTDI devices
						System.out.println("Log:... [FOUND FTDI PORTS] " + ports.length);
						if(ports.length==0) {
							ports = testCommunication(getSerialCommunicationDriver().enumSerialPorts(4), selected); //Other USB devices
							System.out.println("Log:... [FOUND USB PORTS] " + ports.length);
						}
						if(ports.length!=0) {
							String[] s_ports = new String[ports.length];
							for(int i=0;i<ports.length;i++) s_ports[i]=ports[i].getPortName();
							InputResult portChoice = updateDialog(true, false, 50038, new Input(2, s_ports, 0), new Button("#search#"), new Button("#manual_value#"), new Button("#ok#"), new Button(cancel));
							if(portChoice.input == 1) continue;
							else
							if(portChoice.input == 2) manual_select = true;
							else 
							if(portChoice.input == 3) {
								ports[portChoice.dependencyIndex].setBaudRate(38400);
								selected.add(ports[portChoice.dependencyIndex]);
							}
							else if(portChoice.input != 4) continue;
						} else {
							InputResult noPortsChoice = updateDialog(true, false, 50035, null, new Button("#search#"), new Button("#manual_value#"), null, new Button(cancel));
							if(noPortsChoice.input == 1) continue;
							else
							if(noPortsChoice.input == 2) manual_select = true;
							else if(noPortsChoice.input != 4) continue;
						}
						if(manual_select) {				
							InputResult manualChoice = updateDialog(true, false, 50041, new Input(1, new String[] {"1"}, 0), null, null, new Button("#ok#"), new Button("#cancel#"));
							if(manualChoice.input == 3) {
								SerialPortInfo port = new SerialPortInfo(
										16,
										"COM" + manualChoice.dependencyValue, //user port name
										38400,
										new String[] {"COM" + manualChoice.dependencyValue}, //port names
										//comm driver which enumerated the port 
										getSerialCommunicationDriver().getClass()
								);
								selected.add(port);
							}
						} 
						break;
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		if(allowBluetooth && (deviceID == 301 || deviceID == 800)) {
			try {
				manual_select = false;
				InputResult startChoice = updateDialog(true,false, 50030, null, null, null, new Button("#next#"), new Button("#cancel#"));
				if(startChoice.input==3) {
					while(true) {
						updateDialog(false, false, 50033, null, null, null, null, null);
						ports = new SerialPortInfo[0];
						try {
							ports = testCommunication(getSerialCommunicationDriver().enumSerialPorts(Integer.MAX_VALUE), selected);
						} catch (SerialCommunicationException e) {
							e.printStackTrace();
						}
						System.out.println("Log:... [FOUND BT PORTS] " + ports.length);
						if(ports.length!=0) {
							String[] s_ports = new String[ports.length];
							int index = -1;
							for(int i=0;i<ports.length;i++) {
								s_ports[i]=ports[i].getPortName();
								if(ports[i].getPortName().toLowerCase().indexOf("delphi")!=-1 && index == -1) index = i;
							}
							InputResult portChoice = updateDialog(true, false, 50039, new Input(2, s_ports, (index==-1?0:index)), new Button("#search#"), new Button("#manual_value#"), new Button("#ok#"), new Button("#cancel#"));
							if(portChoice.input == 1) continue;
							else
							if(portChoice.input == 2) manual_select = true;
							else 
							if(portChoice.input == 3) {
								ports[portChoice.dependencyIndex].setBaudRate(38400);
								selected.add(ports[portChoice.dependencyIndex]);
							}
							else if(portChoice.input != 4) continue;
						} else {
							InputResult noPortsChoice = updateDialog(true, false, 50036, null, new Button("#search#"), new Button("#manual_value#"), null, new Button("#cancel#"));
							if(noPortsChoice.input == 1) continue;
							else
							if(noPortsChoice.input == 2) manual_select = true;
							else if(noPortsChoice.input != 4) continue;
						}
						if(manual_select) {				
							InputResult manualChoice = updateDialog(true, false, 50041, new Input(1, new String[] {"1"}, 0), null, null, new Button("#ok#"), new Button("#cancel#"));
							if(manualChoice.input == 3) {
								SerialPortInfo port = new SerialPortInfo(
										16,
										"COM" + manualChoice.dependencyValue, //user port name
										38400,
										new String[] {"COM" + manualChoice.dependencyValue}, //port names
										//comm driver which enumerated the port 
										getSerialCommunicationDriver().getClass()
								);
								selected.add(port);
							}
						} 
						break;
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		
		hideDialog();
		return selected.toArray(new SerialPortInfo[0]);
	}

	public void adpConfiguration(SerialPortInfo[] ports) {
	}

	private SerialPortInfo[] testCommunication(SerialPortInfo[] ports, Vector excludePorts) {
		Vector<SerialPortInfo> v = new Vector<SerialPortInfo>();
		for(int i=0;i<ports.length;i++) {
			boolean add = true;
			for(int j=0;j<excludePorts.size();j++) {
				SerialPortInfo exPort = (SerialPortInfo)excludePorts.get(j);
				if(exPort.getPortName().equals(ports[i].getPortName()) && exPort.getDriverClass() == ports[i].getDriverClass()) add = false;
			}
			if(add) {
				// Bluetooth ports are accepted without a connection test
				if(ports[i].getDriverClass() == BluetoothCommunicationDriver.class) {
					v.addElement(ports[i]);
				} else
				if(ports[i].getDriverClass() == BlueSoleilCommunicationDriver.class) {
					v.addElement(ports[i]);	
				} else
				if(adpInterface.testConnection(ports[i])) {
					v.addElement(ports[i]);
				}
			}
		}
		return v.toArray(new SerialPortInfo[0]);
	}
}
