/*
 * Builds command XML for an analyser device driven through a mask, and routes the device's
 * serialized replies to a callback. Each public request method picks a SnooperCommand and names
 * its parameters. All of them go through one private builder, which adds the mask instance, this
 * control's instance name and the fixed "ANALYSER_FUNCTION" tag. Replies arrive as a string in
 * FUNCTION_receiveAction, which decodes a function id plus a parameter array and dispatches on the
 * matching SnooperFunction. Deserialization uses a stream that accepts only class names under a
 * few package prefixes.
 */
package velnelia.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalObjectSerializationInterface;
import AppServer.interface_logic.TemperatureSourceDataObject;
import AppServer.interface_logic.TriggerSourceDataObject;
import AppServer.interface_logic.enums.StatusColor;
import AppServer.interface_logic.structures.SystemInformationSerialDiagnosis;

import velnelia.common.SnooperCommand;
import velnelia.common.SnooperDeviceState;
import velnelia.common.SnooperFunction;
import velnelia.common.SnooperVirtualDeviceState;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;

/**
 * Serves both as a mask control and, through InternalObjectSerializationInterface, as the
 * serializer and deserializer for its own reply payloads.
 */
public class SnooperControl extends PDAppServerControlObject
	implements InternalObjectSerializationInterface
{
	//  -------------------------------------------------------------------
	//  ATTRIBUTES
	//  -------------------------------------------------------------------
	private SnooperControlInfo snooperInfo;
	/**
	 * Invoked directly from FUNCTION_receiveAction, so any exception thrown by a callback method
	 * propagates out of that call.
	 */
	private SnooperControlCallback callback;


	//  -------------------------------------------------------------------
	//  CONSTRUCTORS
	//  -------------------------------------------------------------------
	public SnooperControl(SnooperControlInfo info, SnooperControlCallback callback)
			throws PDAppServerException
	{
		// snooperInfo supplies the mask and instance name used by every command builder,
		// getInstanceName and blockUserInput. When a mask is present, this control is registered
		// with it under that instance name.
		snooperInfo = info;

		// info.mask can be null
		if(info.mask != null)
			info.mask.registerBusinessComponent(
				info.instanceName, this);

		this.callback = callback;
	}


	//  -------------------------------------------------------------------
	//  PDAppServerControlObject specific methods
	//  -------------------------------------------------------------------
	public String generateValue()
			throws PDAppServerException
	{
		// The control renders no value of its own, so the mask always gets an empty string.
		return "";
	}


	/**
	 * Incoming values are ignored; the control keeps no value state.
	 */
	public void setValue(String value)
			throws PDAppServerException
	{
	}


	//  -------------------------------------------------------------------
	//  high level "interface" (builds the command XML for each function)
	//  -------------------------------------------------------------------
	// For Use in RPM Mode
	public String startDeviceRPM(SerialPortInfo[] ports)
		throws PDAppServerException
	{
		// The ports array is wrapped in its own Object[] so the varargs parameter receives it as
		// one value. Passed bare, the SerialPortInfo[] would be taken as the varargs array itself,
		// and each port would become a separate value against the single name "ports".
		return generateCommandXml(SnooperCommand.StartDeviceRPM,
			new String[] {"ports"}, new Object[] {ports});
	}

	public String stopDeviceRPM()
		throws PDAppServerException
	{
		// Passing null as the names with no varargs values makes param_values an empty array, so
		// the command carries no parameters.
		return generateCommandXml(SnooperCommand.StopDeviceRPM, null);
	}

	public String startMeasurementRPM(TriggerSourceDataObject trigger_source)
		throws PDAppServerException
	{
		// A single non-array argument is boxed by varargs into a one-element array, matching the
		// one name "triggerSource".
		return generateCommandXml(SnooperCommand.StartMeasurementRPM,
				new String[] {"triggerSource"}, trigger_source);
	}

	public String stopMeasurementRPM()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.StopMeasurementRPM, null);
	}

	public String requestStatusPanelUpdateRPM()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.RequestStatusPanelUpdateRPM, null);
	}

	public String requestDeviceStateRPM()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.RequestDeviceStateRPM, null);
	}

	public String readRPM()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.ReadRPM, null);
	}

	// Special RPM Methods
	public String setTriggerSourceRPM(TriggerSourceDataObject trigger_source)
		throws PDAppServerException
	{
		// Uses the same parameter name as startMeasurementRPM, so both commands carry the trigger
		// source under "triggerSource".
		return generateCommandXml(SnooperCommand.SetTriggerSourceRPM,
				new String[] {"triggerSource"}, trigger_source);
	}

	public String requestTriggerSourcesRPM()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.RequestTriggerSourcesRPM, null);
	}

	// For Use in Temperature Mode
	public String startDeviceTemp(SerialPortInfo[] ports)
		throws PDAppServerException
	{
		// The port array is wrapped for the same reason as in startDeviceRPM, so it stays a single
		// value.
		return generateCommandXml(SnooperCommand.StartDeviceTemp,
			new String[] {"ports"}, new Object[] {ports});
	}

	public String stopDeviceTemp()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.StopDeviceTemp, null);
	}

	public String startMeasurementTemp(TemperatureSourceDataObject tempSource)
		throws PDAppServerException
	{
		// The temperature source travels under the name "tempSource", which setTemperatureSource
		// also uses.
		return generateCommandXml(SnooperCommand.StartMeasurementTemp,
				new String[] {"tempSource"}, tempSource);
	}

	public String stopMeasurementTemp()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.StopMeasurementTemp, null);
	}

	public String requestStatusPanelUpdateTemp()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.RequestStatusPanelUpdateTemp, null);
	}

	public String requestDeviceStateTemp()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.RequestDeviceStateTemp, null);
	}

	// Special Temp Methods
	public String setTemperatureSource(TemperatureSourceDataObject temp_source)
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.SetTemperatureSource,
			new String[] {"tempSource"}, temp_source);
	}

	public String requestTemperatureSources()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.RequestTemperatureSources, null);
	}

	// For use in SerialDiagnosis Mode
	public String startDeviceSerialDiagnosis(SerialPortInfo[] ports, int device)
		throws PDAppServerException
	{
		// With two varargs arguments, Java builds {ports, Integer} itself, so the array needs no
		// extra wrapping here. device is boxed to Integer to fit Object.
		return generateCommandXml(SnooperCommand.StartDeviceSerialDiagnosis,
				new String[] {"ports", "device"}, ports, Integer.valueOf(device));
	}

	public String stopDeviceSerialDiagnosis()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.StopDeviceSerialDiagnosis, null);
	}

	public String startCommunicationSerialDiagnosis(String protocolName)
		throws PDAppServerException
	{
		// The protocol name is sent as the single string value of "protocolName".
		return generateCommandXml(SnooperCommand.StartCommunicationSerialDiagnosis,
				new String[] {"protocolName"}, protocolName);
	}

	public String stopCommunicationSerialDiagnosis()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.StopCommunicationSerialDiagnosis, null);
	}

	public String readSerialDiagnosisDTC()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.ReadSerialDiagnosisDTC, null);
	}

	public String eraseSerialDiagnosisDTC()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.EraseSerialDiagnosisDTC, null);
	}

	public String requestStatusPanelUpdateSerialDiagnosis()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.RequestStatusPanelUpdateSerialDiagnosis, null);
	}

	public String requestDeviceStateSerialDiagnosis()
		throws PDAppServerException
	{
		return generateCommandXml(SnooperCommand.RequestDeviceStateSerialDiagnosis, null);
	}

	public String getSerialDiagnosisSystemInformation()
		throws PDAppServerException
	{
		// Sends RequestSystemInformationSerialDiagnosis; the answer comes back as
		// OnRequestSystemInformationSerialDiagnosisDone in FUNCTION_receiveAction.
		return generateCommandXml(SnooperCommand.RequestSystemInformationSerialDiagnosis, null);
	}

	private String generateCommandXml(SnooperCommand function,
			String[] param_names, Object... param_values)
		throws PDAppServerException
	{
		// Delegates to the inherited builder with the mask's instance, this control's instance
		// name and the function code from SnooperCommand. param_names and param_values line up by
		// position. snooperInfo.mask must be non-null here because it is dereferenced.
		return generateCommandXml(snooperInfo.mask.getInstance(),
			snooperInfo.instanceName,
		    "ANALYSER_FUNCTION", function.getFunction(),
		    param_names, param_values);
	}


	//  -------------------------------------------------------------------
	//  mask specific methods
	//  -------------------------------------------------------------------
	/*
	 * there is nothing to show for the control
	 */
	public String show(Hashtable params)
		throws PDAppServerException
	{
		return "";
	}


	//  -------------------------------------------------------------------
	//  get
	//  -------------------------------------------------------------------
	public String getInstanceName()
	{
		return snooperInfo.instanceName;
	}


	//  -------------------------------------------------------------------
	//  actors
	//  -------------------------------------------------------------------
	/*
	 * blockUserInput
	 * block or enable user input via the mask
	 */
	public void blockUserInput(String block, Session session, Hashtable params,
	                           XMLDisplayPluginContainer xmlContainer)
			throws PDAppServerException
	{
		// getBool turns the string flag into a boolean before the mask applies the block or
		// release for this session.
		snooperInfo.mask.blockUserInput(getBool(block), session, params, xmlContainer);
	}


	//  -------------------------------------------------------------------
	//  serialization
	//  -------------------------------------------------------------------
	/**
	 * FUNCTION_receiveAction
	 * Deserialize the source String to a SnooperFunction and its parameters and
	 * call the matching callback method
	 */
	public void FUNCTION_receiveAction(String serialized_params, Session session,
	                                   Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		// The decoded payload is an Object[] whose slot 0 holds the Integer function id and slot 1
		// the Object[] of that function's parameters. A payload of any other shape throws
		// ClassCastException here.
		Object[] result = (Object[])deSerializeObject(this, serialized_params);
		int function_id = (Integer)result[0];
		// An id with no SnooperFunction yields null. The reply is then logged at level 2 and
		// dropped without calling the callback.
		SnooperFunction fn = SnooperFunction.getItem(function_id);
		if (fn == null)
		{
			log2("FUNCTION_receiveAction", "function is null for function_id=" + function_id);
			return;
		}

		Object[] fn_params = (Object[])result[1];

		// Each case reads its parameters by fixed position and type. For example, OnReadRPMDone
		// expects {Boolean, Double}: a payload of {true, 1500.0} gives success=true and
		// rpm=1500.0. A null in a Boolean, Integer or Double slot fails on unboxing.
		switch (fn)
		{
			case OnStartDeviceRPMDone:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onStartDeviceRPMDone(success, session, params, xmlContainer);
				break;
			}
			case OnStopDeviceRPMDone:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onStopDeviceRPMDone(success, session, params, xmlContainer);
				break;
			}
			case OnStartMeasurementRPMDone:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onStartMeasurementRPMDone(success, session, params, xmlContainer);
				break;
			}
			case OnStopMeasurementRPMDone:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onStopMeasurementRPMDone(success, session, params, xmlContainer);
				break;
			}
			case OnRequestDeviceStateRPMDone:
			{
				boolean success = (Boolean) fn_params[0];
				// RPM and temperature state replies carry a SnooperVirtualDeviceState in slot 1.
				SnooperVirtualDeviceState status = (SnooperVirtualDeviceState) fn_params[1];
				callback.onRequestDeviceStateRPMDone(success, status, session, params, xmlContainer);
				break;
			}
			case OnReadRPMDone:
			{
				boolean success = (Boolean) fn_params[0];
				double rpm = (Double) fn_params[1];
				callback.onReadRPMDone(success, rpm, session, params, xmlContainer);
				break;
			}
			case OnSetTriggerSourceRPMDone:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onSetTriggerSourceRPMDone(success, session, params, xmlContainer);
				break;
			}

			case OnRequestTriggerSourcesRPMDone:
			{
				boolean success = (Boolean) fn_params[0];
				// Slot 1 holds the full array of trigger sources offered by the device, passed on
				// as is.
				TriggerSourceDataObject[] trigger_sources = (TriggerSourceDataObject[]) fn_params[1];
				callback.onRequestTriggerSourcesRPMDone(success, trigger_sources,
						session, params, xmlContainer);
				break;
			}
			
			case OnStartDeviceTempDone:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onStartDeviceTempDone(success, session, params, xmlContainer);
				break;
			}
			case OnStopDeviceTempDone:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onStopDeviceTempDone(success, session, params, xmlContainer);
				break;
			}
			case OnStartMeasurementTempDone:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onStartMeasurementTempDone(success, session, params, xmlContainer);
				break;
			}
			case OnStopMeasurementTempDone:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onStopMeasurementTempDone(success, session, params, xmlContainer);
				break;
			}
			case OnRequestDeviceStateTempDone:
			{
				boolean success = (Boolean) fn_params[0];
				SnooperVirtualDeviceState status = (SnooperVirtualDeviceState) fn_params[1];
				callback.onRequestDeviceStateTempDone(success, status, session, params, xmlContainer);
				break;
			}
			case OnSetTemperatureSourceDone:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onSetTemperatureSourceDone(success, session, params, xmlContainer);
				break;
			}
			case OnRequestTemperatureSourcesDone:
			{
				boolean success = (Boolean) fn_params[0];
				// Slot 1 holds the array of available temperature sources, passed on unchanged.
				TemperatureSourceDataObject[] temp_sources = (TemperatureSourceDataObject[]) fn_params[1];
				callback.onRequestTemperatureSourcesDone(success, temp_sources,
						session, params, xmlContainer);
				break;
			}
			
			case OnError:
			{
				// Error replies carry an Integer error code in slot 0, which is handed to the
				// callback.
				int snooper_error = (Integer) fn_params[0];
				SnooperVirtualDeviceState status = (SnooperVirtualDeviceState) fn_params[1];
				callback.onError(snooper_error, session, params, xmlContainer);
				break;
			}
			case OnUserBreak:
			{
				SnooperVirtualDeviceState status = (SnooperVirtualDeviceState) fn_params[0];
				callback.onUserBreak(session, params, xmlContainer);
				break;
			}
			// Dialog show and hide requests carry only a frame reference string, handed to the
			// callback unchanged.
			case ShowDialog:
			{
				String frameReference = (String) fn_params[0];
				callback.showDialog(frameReference, session, params, xmlContainer);
				break;
			}
			case HideDialog:
			{
				String frameReference = (String) fn_params[0];
				callback.hideDialog(frameReference, session, params, xmlContainer);
				break;
			}
			case OnGetVersionAndTypeDone:
			{
				// Slots 1 to 3 hold three version strings in the order firmware, EOBD firmware,
				// DLL.
				boolean success = (Boolean)fn_params[0];
				String firmwareVersion = (String)fn_params[1];
				String firmwareVersionEOBD = (String)fn_params[2];
				String dllVersion = (String)fn_params[3];
				callback.onGetVersionAndTypeDone(success, firmwareVersion, firmwareVersionEOBD, dllVersion, session, params, xmlContainer);
				break;
			}
			case OnUpdateStatusPanelRPM:
			{
				// Status panel updates for the RPM, temperature and serial diagnosis modes share
				// one layout: StatusColor, display text and tooltip text in slots 0 to 2.
				StatusColor color = (StatusColor)fn_params[0];
				String text = (String)fn_params[1];
				String tooltipText = (String)fn_params[2];
				callback.onUpdateStatusPanelRPM(color, text, tooltipText, session, params, xmlContainer);
				break;
			}
			case OnUpdateStatusPanelTemp:
			{
				StatusColor color = (StatusColor)fn_params[0];
				String text = (String)fn_params[1];
				String tooltipText = (String)fn_params[2];
				callback.onUpdateStatuspanelTemp(color, text, tooltipText, session, params, xmlContainer);
				break;
			}
			case OnStartDeviceSerialDiagnosisDone:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onStartDeviceSerialDiagnosisDone(success, session, params, xmlContainer);
				break;
			}
			case OnStopDeviceSerialDiagnosisDone:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onStopDeviceSerialDiagnosisDone(success, session, params, xmlContainer);
				break;
			}
			case OnUpdateStatusPanelSerialDiagnosis:
			{
				StatusColor color = (StatusColor)fn_params[0];
				String text = (String)fn_params[1];
				String tooltipText = (String)fn_params[2];
				callback.onUpdateStatusPanelSerialDiagnosis(color, text, tooltipText, session, params, xmlContainer);
				break;
			}
			case OnStartCommunicationSerialDiagnosis:
			{
				// The case has no Done suffix, but it forwards to the callback's ...Done method,
				// as does the stop case below.
				boolean success = (Boolean) fn_params[0];
				callback.onStartCommunicationSerialDiagnosisDone(success, session, params, xmlContainer);
				break;
			}
			case OnStopCommunicationSerialDiagnosis:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onStopCommunicationSerialDiagnosisDone(success, session, params, xmlContainer);
				break;
			}
			case OnReadCommunicationSerialDiagnosisDTC:
			{
				boolean success = (Boolean) fn_params[0];
				// Slot 1 holds the read trouble codes as a Code[] array.
				Code[] codes = (Code[])fn_params[1];
				callback.onReadSerialDiagnosisDTCDone(success, codes, session, params, xmlContainer);
				break;
			}
			case OnEraseCommunicationSerialDiagnosisDTC:
			{
				boolean success = (Boolean) fn_params[0];
				callback.onEraseSerialDiagnosisDTCDone(success, session, params, xmlContainer);
				break;
			}
			case OnRequestDeviceStateSerialDiagnosisDone:
			{
				boolean success = (Boolean) fn_params[0];
				// Serial diagnosis reports a SnooperDeviceState, unlike the
				// SnooperVirtualDeviceState used in the RPM and temperature modes.
				SnooperDeviceState deviceState = (SnooperDeviceState) fn_params[1];
				callback.onRequestDeviceStateSerialDiagnosisDone(success, deviceState, session, params, xmlContainer);
				break;
			}
			case OnRequestSystemInformationSerialDiagnosisDone:
			{
				boolean success = (Boolean) fn_params[0];
				SystemInformationSerialDiagnosis systemInformation = 
					( SystemInformationSerialDiagnosis)fn_params[1];
				callback.onRequestSystemInformationSerialDiagnosisDone(success, 
						systemInformation, session, params, xmlContainer);
				break;
			}
			// SnooperFunction values without a case above are logged at level 2 with their
			// function code, and nothing else happens.
			default:
			{
				log2("FUNCTION_receiveAction", "ERROR Function " + fn.getFunction() + " not implemented!");
				break;
			}
		}
	}

    //Fehlerbehandlung
    private void log2(String function, String message)
    {
        // Logs at level 2 under the runtime simple class name, so a subclass's entries carry its
        // own name.
        PDBasicObject.log(0, this.getClass().getSimpleName(), function, 2, message);
    }

    @SuppressWarnings("unused")
	private void log4(String function, String message)
    {
        // Same as log2, but at level 4.
        PDBasicObject.log(0, this.getClass().getSimpleName(), function, 4, message);
    }
    
    @Override
	public Object deSerializeFromStream(InputStream source) throws IOException, ClassNotFoundException {
		// resolveClass runs for each class descriptor in the stream before that class is loaded,
		// so a disallowed name aborts readObject with InvalidClassException.
		ObjectInputStream ois = new ObjectInputStream(source) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
				throws IOException, ClassNotFoundException
			{
				if (!isAllowedClass(desc.getName()))
					throw new InvalidClassException(desc.getName(), "class not allowed");
				return super.resolveClass(desc);
			}
		};
		// Reads exactly one object graph; the caller casts it to the expected shape.
		return ois.readObject();
	}

    private static boolean isAllowedClass(String name)
    {
        // Array descriptors are first reduced to their element type: "[[I" becomes "I", and
        // "[Ljava.lang.String;" becomes "java.lang.String".
        String n = name;
        while (n.startsWith("["))
            n = n.substring(1);
        if (n.length() == 1)
            return true;
        if (n.startsWith("L") && n.endsWith(";"))
            n = n.substring(1, n.length() - 1);
        // A name is accepted only if it begins with one of these five package prefixes. Matching
        // is by plain prefix, so any subpackage of them also passes.
        return n.startsWith("java.lang.") || n.startsWith("java.util.")
            || n.startsWith("velnelia.") || n.startsWith("AppServer.")
            || n.startsWith("wow.");
    }

    @Override
	public void serializeToStream(Object o, OutputStream target) throws IOException {
		// Each new ObjectOutputStream writes its stream header to target before the object, so
		// every call produces a self-contained stream that deSerializeFromStream can read.
		ObjectOutputStream oos = new ObjectOutputStream(target);
		oos.writeObject(o);
	}
}
