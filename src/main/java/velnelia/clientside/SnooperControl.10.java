package velnelia.clientside;
import AppServer.interface_logic.InternalObjectSerializationInterface;
import AppServer.interface_logic.TemperatureSourceDataObject;
import AppServer.interface_logic.TriggerSourceDataObject;

import velnelia.common.SnooperCommand;
import velnelia.common.SnooperFunction;
import velnelia.common.SnooperJobRunner;
import velnelia.common.SnooperVirtualDeviceState;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import pdthinclient.displayplugin.DisplayObject;
import pdthinclient.displayplugin.MaskControlObject;
import pdthinclient.displayplugin.MaskObject;
import wow.basic.communication.SerialPortInfo;

public class SnooperControl extends DisplayObject implements DeviceSnooperDialogActionHandler, InternalObjectSerializationInterface
{

	private int device = 200;

	private class RequestTriggerSourcesRPM extends SnooperJobRunner
	{

		public RequestTriggerSourcesRPM()
		{
			super(SnooperCommand.RequestTriggerSourcesRPM);
		}

		public void run()
		{
			TriggerSourceDataObject[] trigger_sources = new TriggerSourceDataObject[1];
			trigger_sources[0] = new TriggerSourceDataObject(8, 1300, 1, 0, getLabel("#DEVICE_NAME_CDP#"), true, true, false, true);
			sendAction(SnooperFunction.OnRequestTriggerSourcesRPMDone, true, trigger_sources);
		}

	}

	private class SetTriggerSourceRPM extends SnooperJobRunner
	{

		private TriggerSourceDataObject triggerSource;

		public SetTriggerSourceRPM(TriggerSourceDataObject triggerSource)
		{
			super(SnooperCommand.SetTriggerSourceRPM);
			this.triggerSource = triggerSource;
		}

		public void run()
		{
			boolean success = false;
			try
			{
				if (triggerSource != null)
				{
					if (deviceRpmState == SnooperVirtualDeviceState.Running)
					{
						selectedTriggerSource = triggerSource;
						success = true;
					}
					else
						log2("SetTriggerSourceRPM", "ERROR rpm measuring not active");
				}
				else
					log2("SetTriggerSourceRPM", "ERROR triggerSource is null");
			}
			finally
			{
				sendAction(SnooperFunction.OnSetTriggerSourceRPMDone, success);
			}
		}

	}

	private class RequestTemperatureSources extends SnooperJobRunner
	{

		public RequestTemperatureSources()
		{
			super(SnooperCommand.RequestTemperatureSources);
		}

		public void run()
		{
			TemperatureSourceDataObject[] temp_sources = new TemperatureSourceDataObject[1];
			temp_sources[0] = new TemperatureSourceDataObject(8, 0, getLabel("#DEVICE_NAME_CDP#") + " - " + getLabel("#OBD-TOOL#"), true);
			sendAction(SnooperFunction.OnRequestTemperatureSourcesDone, true, temp_sources);
		}

	}

	private class SetTemperatureSource extends SnooperJobRunner
	{

		private TemperatureSourceDataObject tempSource;

		public SetTemperatureSource(TemperatureSourceDataObject tempSource)
		{
			super(SnooperCommand.SetTemperatureSource);
			this.tempSource = tempSource;
		}

		public void run()
		{
			boolean success = false;
			try
			{
				if (tempSource != null)
				{
					if (deviceTempState == SnooperVirtualDeviceState.Running)
					{
						success = true;
					}
					else
						log2("SetTemperatureSource", "ERROR temp measuring not active");
				}
				else
					log2("SetTemperatureSource", "ERROR tempSource is null");
			}
			finally
			{
				sendAction(SnooperFunction.OnSetTemperatureSourceDone, success);
			}
		}

	}

	private class RequestDeviceStateRPM extends SnooperJobRunner
	{

		public RequestDeviceStateRPM()
		{
			super(SnooperCommand.RequestDeviceStateRPM);
		}

		public void run()
		{
			sendAction(SnooperFunction.OnRequestDeviceStateRPMDone, true, deviceRpmState);
		}

	}

	private class RequestDeviceStateTemp extends SnooperJobRunner
	{

		public RequestDeviceStateTemp()
		{
			super(SnooperCommand.RequestDeviceStateTemp);
		}

		public void run()
		{
			sendAction(SnooperFunction.OnRequestDeviceStateTempDone, true, deviceTempState);
		}

	}

	private class RequestDeviceStateSerialDiagnosis extends SnooperJobRunner
	{

		public RequestDeviceStateSerialDiagnosis()
		{
			super(SnooperCommand.RequestDeviceStateSerialDiagnosis);
		}

		public void run()
		{
			sendAction(SnooperFunction.OnRequestDeviceStateSerialDiagnosisDone, true, deviceSerialDiagnosisState);
		}

	}

	private class ValueProcessor implements Runnable
	{

		private Node values;

		public ValueProcessor(Node values)
		{
			super();
			this.values = values;
		}

		public void run()
		{
			DisplayObject tempparent = parent;
			// find the nearest enclosing mask (may be also mask_control!)
			
			while (!(tempparent instanceof MaskObject || tempparent instanceof MaskControlObject))
				tempparent = tempparent.parent;

			Node valueNode = getNode(values, "VALUE", new String[] {"mask_instance", tempparent.instanceName, "control", instanceName });
			
			
			if (valueNode != null)
			{
				if (valueNode.getNodeType() != Node.ELEMENT_NODE)
					return;
				NodeList nodes = valueNode.getChildNodes();
				for (int i = 0; i < nodes.getLength(); i++)
				{
					Node childNode = nodes.item(i);
					
					if (childNode.getNodeType() == Node.ELEMENT_NODE && "OBJECT".equals(((Element) childNode).getNodeName()))
					{
						String object_name = ((Element) childNode).getAttribute("name");
						if (("ANALYSER_FUNCTION").equals(object_name))
						{
							NodeList objectNodes = childNode.getChildNodes();
							for (int j = 0; j < objectNodes.getLength(); j++)
							{
								Node objectNode = objectNodes.item(j);
								
								if (objectNode.getNodeType() == Node.ELEMENT_NODE && "FUNCTION".equals(((Element) objectNode).getNodeName()))
								{
									String function_name = ((Element) objectNode).getAttribute("name");
									Hashtable<String, Object> function_params = new Hashtable<String, Object>();
									NodeList functionNodes = objectNode.getChildNodes();
									for (int k = 0; k < functionNodes.getLength(); k++)
									{
										Node functionNode = functionNodes.item(k);
										
										if (functionNode.getNodeType() == Node.ELEMENT_NODE && "PARAM".equals(((Element) functionNode).getNodeName()))
										{
											String param_name = ((Element) functionNode).getAttribute("name");
											String param_value = ((Element) functionNode).getAttribute("value");
											function_params.put(param_name, deSerializeObject(SnooperControl.this, param_value));
										}
									}
									process_function(function_name, function_params);
								}
							}
						}
					}
				}
			}
		}

		public void process_function(String function_name, Hashtable<String, Object> function_params)
		{
			SnooperCommand cmd = SnooperCommand.getItem(function_name);
			if (cmd == null)
			{
				log2("ValueProcessor.run", "ERROR unknown function "+ function_name);
				return;
			}
			SnooperJobRunner job;
			SerialPortInfo[] ports;
			TemperatureSourceDataObject tempSource;
			TriggerSourceDataObject triggerSource;
			switch (cmd)
			{
				case StartDeviceRPM:
					ports = (SerialPortInfo[]) function_params.get("ports");
					addToDeviceQueue(new StartDeviceRpm(ports));
					break;
				case StopDeviceRPM:
					stopDeviceRpm(false);
					break;
				case StartMeasurementRPM:
					triggerSource = (TriggerSourceDataObject) function_params.get("triggerSource");
					addToDeviceQueue(new StartMeasurementRPM(triggerSource));
					break;
				case StopMeasurementRPM:
					addToDeviceQueue(new StopMeasurementRPM());
					break;
				case RequestDeviceStateRPM:
					job = new RequestDeviceStateRPM();
					job.runJob();
					break;
				case ReadRPM:
					job = new ReadRPM();
					job.runJob();
					break;
				case RequestStatusPanelUpdateRPM:
					requestStatusPanelUpdateRPM(false);
					break;
				case SetTriggerSourceRPM:
					triggerSource = (TriggerSourceDataObject) function_params.get("triggerSource");
					addToDeviceQueue(new SetTriggerSourceRPM(triggerSource));
					break;
				case RequestTriggerSourcesRPM:
					job = new RequestTriggerSourcesRPM();
					job.runJob();
					break;
				case StartDeviceTemp:
					ports = (SerialPortInfo[]) function_params.get("ports");
					addToDeviceQueue(new StartDeviceTemp(ports));
					break;
				case StopDeviceTemp:
					stopDeviceTemp(false);
					break;
				case StartMeasurementTemp:
					tempSource = (TemperatureSourceDataObject) function_params.get("tempSource");
					addToDeviceQueue(new StartMeasurementTemp(tempSource));
					break;
				case StopMeasurementTemp:
					addToDeviceQueue(new StopMeasurementTemp());
					break;
				case RequestDeviceStateTemp:
					job = new RequestDeviceStateTemp();
					job.runJob();
					break;
				case RequestStatusPanelUpdateTemp:
					requestStatusPanelUpdateTemp(false);
					break;
				case SetTemperatureSource:
					tempSource = (TemperatureSourceDataObject) function_params.get("tempSource");
					addToDeviceQueue(new SetTemperatureSource(tempSource));
					break;
				case RequestTemperatureSources:
					job = new RequestTemperatureSources();
					job.runJob();
					break;
				case SetStartMeasurementDialogVisible:
					// just ignore
					break;
				case StartDeviceSerialDiagnosis:
					ports = (SerialPortInfo[]) function_params.get("ports");
					device = (Integer) function_params.get("device");
					addToDeviceQueue(new StartDeviceSerialDiagnosis(ports, device));
					break;
				case StopDeviceSerialDiagnosis:
					stopDeviceSerialDiagnosis(false);
					break;
				case StartCommunicationSerialDiagnosis:
					String protocolName = (String) function_params.get("protocolName");
					addToDeviceQueue(new StartCommunicationSerialDiagnosis(protocolName));
					break;
				case StopCommunicationSerialDiagnosis:
					addToDeviceQueue(new StopCommunicationSerialDiagnosis());
					break;
				case ReadSerialDiagnosisDTC:
					addToDeviceQueue(new ReadSerialDiagnosisDTC());
					break;
				case EraseSerialDiagnosisDTC:
					addToDeviceQueue(new EraseSerialDiagnosisDTC());
					break;
				case RequestStatusPanelUpdateSerialDiagnosis:
					requestStatusPanelUpdateSerialDiagnosis(false);
					break;
				case RequestDeviceStateSerialDiagnosis:
					job = new RequestDeviceStateSerialDiagnosis();
					job.runJob();
					break;
				case RequestSystemInformationSerialDiagnosis:
					addToDeviceQueue(new RequestSystemInformationSerialDiagnosis());
					break;
				default:
					log2("ValueProcessor.run", "function not supported - command:" + function_name);
			}
		}

	}

}
