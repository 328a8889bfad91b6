/*
 * Declares the callback interface through which results for three device groups reach a
 * server-side handler: RPM measurement, temperature measurement and serial diagnosis. Every method
 * ends with the same three parameters (the owning Session, a raw Hashtable context and an
 * XMLDisplayPluginContainer), and every method may throw PDAppServerException. Most methods report
 * an operation's outcome as a boolean success flag, some with a payload such as a device state, an
 * RPM value, source lists, version strings or an array of Code values. The rest push status-panel
 * colour and text, an error code or a user break.
 */
package velnelia.serverside;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDialogControlCallback;
import AppServer.interface_logic.TemperatureSourceDataObject;
import AppServer.interface_logic.TriggerSourceDataObject;
import AppServer.interface_logic.enums.StatusColor;
import AppServer.interface_logic.structures.SystemInformationSerialDiagnosis;

import velnelia.common.SnooperDeviceState;
import velnelia.common.SnooperVirtualDeviceState;

import java.util.Hashtable;

import wow.basic.diagnosis.Code;

/**
 * Extending InternalDialogControlCallback means any implementation must also satisfy that
 * inherited contract, not just the methods declared here.
 */
public interface SnooperControlCallback extends InternalDialogControlCallback{

  /**
   * The four RPM start/stop callbacks carry only the success flag, so an implementation learns
   * nothing beyond pass or fail from them.
   */
  void onStartDeviceRPMDone(boolean success,
                            Session owner,
                            Hashtable context,
                            XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  void onStopDeviceRPMDone(boolean success,
                           Session owner,
                           Hashtable context,
                           XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  void onStartMeasurementRPMDone(boolean success,
                                 Session owner,
                                 Hashtable context,
                                 XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  void onStopMeasurementRPMDone(boolean success,
                                Session owner,
                                Hashtable context,
                                XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  /**
   * RPM and temperature state arrive as SnooperVirtualDeviceState, while serial diagnosis
   * (onRequestDeviceStateSerialDiagnosisDone) uses SnooperDeviceState, so one state handler cannot
   * serve all three groups.
   */
  void onRequestDeviceStateRPMDone(boolean success, SnooperVirtualDeviceState state,
                                   Session owner,
                                   Hashtable context,
                                   XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  /**
   * RPMValue is a primitive double and always carries some number, even when success is false, so
   * callers should check success before using it.
   */
  void onReadRPMDone(boolean success, double RPMValue,
                     Session owner,
                     Hashtable context,
                     XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  /**
   * Setting a trigger source reports only success; the available TriggerSourceDataObject entries
   * come separately through onRequestTriggerSourcesRPMDone.
   */
  void onSetTriggerSourceRPMDone(boolean success,
																	Session owner,
																	Hashtable context,
																	XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  void onRequestTriggerSourcesRPMDone(boolean success,
																	TriggerSourceDataObject[] sources,
																	Session owner,
																	Hashtable context,
																	XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;

  /**
   * The temperature group mirrors the RPM start/stop pattern, but this interface declares no
   * callback that delivers a read temperature value.
   */
  void onStartDeviceTempDone(boolean success,
                             Session owner,
                             Hashtable context,
                             XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  void onStopDeviceTempDone(boolean success,
                            Session owner,
                            Hashtable context,
                            XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  void onStartMeasurementTempDone(boolean success,
																Session owner,
																Hashtable context,
																XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  void onStopMeasurementTempDone(boolean success,
                                 Session owner,
                                 Hashtable context,
                                 XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  void onRequestDeviceStateTempDone(boolean success, SnooperVirtualDeviceState state,
                                    Session owner,
                                    Hashtable context,
                                    XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  /**
   * Unlike the RPM trigger-source methods, the temperature-source callbacks carry no group suffix
   * in their names.
   */
  void onSetTemperatureSourceDone(boolean success,
																	Session owner,
																	Hashtable context,
																	XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  void onRequestTemperatureSourcesDone(boolean success,
																	TemperatureSourceDataObject[] sources,
																	Session owner,
																	Hashtable context,
																	XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  /**
   * Errors arrive as a bare int code with no success flag and no device group in the signature, so
   * the code and context are all an implementation has to tell them apart.
   */
  void onError(int errorCode,
               Session owner,
               Hashtable context,
               XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  /**
   * A user break carries only the three common parameters.
   */
  void onUserBreak(Session owner,
                   Hashtable context,
                   XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;

  /**
   * Type, subtype and version come as three separate Strings, and the signature does not tie them
   * to any one device group.
   */
  void onGetVersionAndTypeDone(boolean success,
																    String type,
																    String subtype,
																    String version,
																    Session owner,
																    Hashtable context,
																    XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
//					UPDATES FROM Snooper ENGIN
  void onUpdateStatusPanelRPM(StatusColor color,
                              String title,
                              String message,
                              Session owner,
                              Hashtable context,
                              XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  /**
   * The name is spelled onUpdateStatuspanelTemp, with a lowercase p, unlike
   * onUpdateStatusPanelRPM, and implementations must match this exact spelling to override it.
   */
  void onUpdateStatuspanelTemp(StatusColor color,
                               String title,
                               String message,
                               Session owner,
                               Hashtable context,
                               XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;

/**
 * Same colour, title and message shape as the RPM and temperature panel updates, but for the
 * serial diagnosis panel.
 */
void onUpdateStatusPanelSerialDiagnosis(StatusColor color,
										 String title,
										 String message,
										 Session owner,
										 Hashtable context,
										 XMLDisplayPluginContainer displayPlugin)
										 throws PDAppServerException;

  /**
   * Serial diagnosis separates starting the device from starting communication
   * (onStartCommunicationSerialDiagnosisDone), each with its own callback.
   */
  void onStartDeviceSerialDiagnosisDone(boolean success,
                                      Session owner,
                                      Hashtable context,
                                      XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  void onStopDeviceSerialDiagnosisDone(boolean success,
                                      Session owner,
                                      Hashtable context,
                                      XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;

  /**
   * Communication start and stop are reported separately from device start and stop.
   */
  void onStartCommunicationSerialDiagnosisDone(boolean success,
											   Session owner,
											   Hashtable context,
											   XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  void onStopCommunicationSerialDiagnosisDone(boolean success,
                                      		  Session owner,
                                      		  Hashtable context,
                                      		  XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  /**
   * Diagnostic codes arrive as an array of Code from wow.basic.diagnosis together with the success
   * flag.
   */
  void onReadSerialDiagnosisDTCDone(boolean success, Code[] dtcs,
                                      Session owner,
                                      Hashtable context,
                                      XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  /**
   * Erasing reports only success, so confirming the erase requires another read through
   * onReadSerialDiagnosisDTCDone.
   */
  void onEraseSerialDiagnosisDTCDone(boolean success,
                                      Session owner,
                                      Hashtable context,
                                      XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  /**
   * Uses SnooperDeviceState, not the virtual state type of the RPM and temperature groups.
   */
  void onRequestDeviceStateSerialDiagnosisDone(boolean success, SnooperDeviceState state,
                                    Session owner,
                                    Hashtable context,
                                    XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;
  /**
   * System information arrives as one SystemInformationSerialDiagnosis structure rather than as
   * separate fields.
   */
  void onRequestSystemInformationSerialDiagnosisDone(boolean success, SystemInformationSerialDiagnosis systemInfo,
                                    Session owner,
                                    Hashtable context,
                                    XMLDisplayPluginContainer displayPlugin) throws PDAppServerException;


}
