/*
 * Plain record of one resolved fault code with public mutable fields. BlinkProtocolContainer2
 * fills it with status U, both code forms and the part and fault IDs, and leaves the group and tec
 * IDs at 0.
 */
package autocom.obd;

import java.io.Serializable;

public class LookupCode implements Serializable {
	public String status, external_faultcode, internal_faultcode;
	public int part_id, fault_id, fi_group_id, ff_group_id, tec_id;

	public LookupCode(String status, String internal_faultcode, String external_faultcode,

			int part_id, int fault_id, int fi_group_id, int ff_group_id, int tec_id) {

		this.status = status;
		this.internal_faultcode = internal_faultcode;
		this.external_faultcode = external_faultcode;
		this.part_id = part_id;
		this.fault_id = fault_id;
		this.fi_group_id = fi_group_id;
		this.ff_group_id = ff_group_id;
		this.tec_id = tec_id;

	}

}
