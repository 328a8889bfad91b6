/*
 * Record for one ECU whose system lists are arrays of EOBDHDResultSystem; nothing here ties either
 * Count field to its array's length.
 */
package autocom.eobd.heavyDuty.results;

public class EOBDHDResultDM5 {
    public  int ECU;
    public  int ActiveDTCs;
    public  int PrevActiveDTCs;
    public  String OBDCompliance;
    public  int ContinuouslyCount;
    public  EOBDHDResultSystem[] ContinuouslySystems;
    public  int NonContinuouslyCount;
    public  EOBDHDResultSystem[] NonContinuouslySystems;
}
