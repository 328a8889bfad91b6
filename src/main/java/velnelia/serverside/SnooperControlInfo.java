package velnelia.serverside;

import AppServer.display_logic.PDMaskEquivalent;

/**
 *
 *   Reference to a Device Control Class Instance
 */
public final class SnooperControlInfo {
  /**
   * All fields are public and can be reassigned after construction.
   */
  public PDMaskEquivalent mask;
  public String instanceName;
  public int sessionID;

  /** creates a new device control information
   *
   *  @param mask DeviceControl
   *  @param instanceName Instance name of Device control
   *  @param sessionID Session ID
   */
  public SnooperControlInfo(PDMaskEquivalent mask, String instanceName, int sessionID) {
    // Stores the given references as is, with no null or range checks.
    this.mask = mask;
    this.instanceName = instanceName;
    this.sessionID = sessionID;
  }
}
