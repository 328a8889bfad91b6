/*
 * Translates a two-digit system type code, plus for code "12" a module name in x or xx, into one
 * or more identifier strings for each of four diagnosis modes: serial, blink, manual and parallel.
 * Each method is a chain of checks run top to bottom, and the first match returns a newly built
 * array, so moving a check can change which group a module name lands in. Comparisons put the
 * literal first, so a null argument never throws and simply fails to match. Every method ends with
 * a one-element {"none"} array rather than returning null or an empty array.
 */
package autocom.basic;

import wow.basic.diagnosis.SystemType;

/**
 * Maps autocom system type codes and short names to system type identifiers.
 */
public class ACSystemTypes implements SystemType
{
	/**
	 * Serial mapping. Codes 01 to 11 and 13 each map to a single identifier, while code 12 is
	 * resolved by module name into a specific group paired with multiplex. Example: ("12",
	 * "Radio", anything) yields {serial_diagnosis_radionavigation, serial_diagnosis_multiplex},
	 * and ("05", anything, anything) yields {serial_diagnosis_breaking}.
	 */
	public static String[] getOBDSystemType(String systype, String x, String xx)
	{

		// Four distinct codes share the engine identifier, so the result does not tell callers
		// which of 01 to 04 was given.
		if ("01".equals(systype) ||
			"02".equals(systype)
			|| "03".equals(systype)
			|| "04".equals(systype))
		{
			return new String[]{"serial_diagnosis_engine"};
		}

		if ("05".equals(systype))
		{
			return new String[]{"serial_diagnosis_breaking"};
		}

		// Every named code 12 branch returns two identifiers: the specific group first and
		// multiplex second.
		if (("12".equals(systype) && ("Parking brake".equals(x))
			|| ("12".equals(systype) && ("Dist. Contr.".equals(x)))))
		{
			return new String[]{"serial_diagnosis_breaking", "serial_diagnosis_multiplex"};
		}

		if ("06".equals(systype))
		{
			return new String[]{"serial_diagnosis_instrument"};
		}

		if ("07".equals(systype))
		{
			return new String[]{"serial_diagnosis_airconditioning"};
		}

		if (("12".equals(systype) && ("Cooling fan - ECU".equals(x)))
			|| ("12".equals(systype) && ("Aux. Heater".equals(x)))
			|| ("12".equals(systype) && ("Auxiliary heating".equals(x))))
		{
			return new String[]{"serial_diagnosis_airconditioning", "serial_diagnosis_multiplex"};
		}

		if ("08".equals(systype))
		{
			return new String[]{"serial_diagnosis_gearbox"};
		}

		if ("09".equals(systype))
		{
			return new String[]{"serial_diagnosis_antitheft"};
		}

		if (("12".equals(systype) && ("BODY".equals(x))
			|| ("12".equals(systype) && ("BSI".equals(x)))
			|| ("12".equals(systype) && ("TWICE".equals(x)))))
		{
			return new String[]{"serial_diagnosis_antitheft", "serial_diagnosis_multiplex"};
		}

		if ("10".equals(systype))
		{
			return new String[]{"serial_diagnosis_airbag"};
		}

		if ("11".equals(systype))
		{
			return new String[]{"serial_diagnosis_traction"};
		}

		if (("12".equals(systype) && "Traction".equals(x))
			|| (("12".equals(systype)) && "Traction control".equals(x)))
		{
			return new String[]{"serial_diagnosis_traction", "serial_diagnosis_multiplex"};
		}

		if (("12".equals(systype) && "Driver seat".equals(x))
			|| (("12".equals(systype)) && "Passenger seat".equals(x))
			|| (("12".equals(systype)) && "Roof contr.".equals(x))
			|| (("12".equals(systype)) && "Seat-/mirror".equals(x)))
		{
			return new String[]{"serial_diagnosis_interior", "serial_diagnosis_multiplex"};
		}

		// A module name matches only on exact, case-sensitive equality, so "light" or "Light "
		// with a trailing space would not reach this branch.
		if ((("12".equals(systype)) && "Right light".equals(x))
			|| (("12".equals(systype)) && "Left light".equals(x))
			|| (("12".equals(systype)) && "Light control".equals(x))
			|| (("12".equals(systype)) && "Head lamp".equals(x))
			|| (("12".equals(systype)) && "Auto light".equals(x))
			|| (("12".equals(systype)) && "Light".equals(x))
			|| (("12".equals(systype)) && "Diagnos CEM 1".equals(xx))
			|| (("12".equals(systype)) && "Xenon (AHL/AFL)".equals(x)))
		{
			return new String[]{"serial_diagnosis_lightcontrol", "serial_diagnosis_multiplex"};
		}

		if (("12".equals(systype) && "Suspension".equals(x))
			|| (("12".equals(systype)) && "Level contr.".equals(x)))
		{
			return new String[]{"serial_diagnosis_suspension", "serial_diagnosis_multiplex"};
		}

		if (("12".equals(systype) && "Parking aid".equals(x))
			|| (("12".equals(systype)) && "PAM".equals(x))
			|| (("12".equals(systype)) && "Parking assistance".equals(x)))
		{
			return new String[]{"serial_diagnosis_parkingaid", "serial_diagnosis_multiplex"};
		}

		if (("12".equals(systype) && "Back door".equals(x))
			|| (("12".equals(systype)) && "D Door".equals(x))
			|| (("12".equals(systype)) && "Central lock".equals(x))
			|| (("12".equals(systype)) && "Central locking".equals(x)))
		{
			return new String[]{"serial_diagnosis_closingsystem", "serial_diagnosis_multiplex"};
		}

		if (("12".equals(systype) && "Batt. Charge".equals(x))
			|| (("12".equals(systype)) && "Battery charger".equals(x))
			|| (("12".equals(systype)) && "Elect. Mod.".equals(x))
			|| (("12".equals(systype)) && "CCS".equals(x))
			|| (("12".equals(systype)) && "Central-ECU".equals(x))
			|| (("12".equals(systype)) && "BSI".equals(x))
			|| (("12".equals(systype)) && "CTM".equals(x))
			|| (("12".equals(systype)) && "CSM".equals(x))
			|| (("12".equals(systype)) && "GEM".equals(x))
			|| (("12".equals(systype)) && "DICE".equals(x))
			|| (("12".equals(systype)) && "Clutch cont.".equals(x))
			|| (("12".equals(systype)) && "Clutch control".equals(x))
			|| (("12".equals(systype)) && "Elect. drive".equals(x))
			|| (("12".equals(systype)) && "K -> CAN".equals(x))
			|| (("12".equals(systype)) && "K-Line -> CA".equals(x))
			|| (("12".equals(systype)) && "Conv. Module".equals(x))
			|| (("12".equals(systype)) && "Convenience system".equals(x))
			|| (("12".equals(systype)) && "Batt. Contr.".equals(x))
			|| (("12".equals(systype)) && "Battery regulation".equals(x))
			|| (("12".equals(systype)) && "Rear spoiler".equals(x))
			|| (("12".equals(systype)) && "ZKE V".equals(x)))
		{
			return new String[]{"serial_diagnosis_carelectronic", "serial_diagnosis_multiplex"};
		}

		if (("12".equals(systype) && "EHPS".equals(x))
			|| (("12".equals(systype)) && "EMPS".equals(x))
			|| (("12".equals(systype)) && "Tilt & telescope".equals(x))
			|| (("12".equals(systype)) && "Tire press".equals(x))
			|| (("12".equals(systype)) && "Tyre pressure".equals(x))
			|| (("12".equals(systype)) && "Tyres".equals(x))
			|| (("12".equals(systype)) && "Steering ass".equals(x))
			|| (("12".equals(systype)) && "Steering sys".equals(x))
			|| (("12".equals(systype)) && "Steering system".equals(x))
			|| (("12".equals(systype)) && "Steering assyst".equals(x))
			|| (("12".equals(systype)) && "4WD Electr.".equals(x))
			|| (("12".equals(systype)) && "4WD electronics".equals(x))
			|| (("12".equals(systype)) && "Steering wheel el.".equals(x))
			|| (("12".equals(systype)) && "Interconn. Unit".equals(x))
			|| (("12".equals(systype)) && "Variable P.A.S".equals(x)))
		{
			return new String[]{"serial_diagnosis_wheelandsteering", "serial_diagnosis_multiplex"};
		}

		if (("12".equals(systype) && "Sound system".equals(x))
			|| (("12".equals(systype)) && "Navigation".equals(x))
			|| (("12".equals(systype)) && "Monitor int.".equals(x))
			|| (("12".equals(systype)) && "Radio".equals(x))
			|| (("12".equals(systype)) && "CRUISE".equals(x))
			|| (("12".equals(systype)) && "Emergency".equals(x))
			|| (("12".equals(systype)) && "Tripleinfo display".equals(x)))
		{
			return new String[]{"serial_diagnosis_radionavigation", "serial_diagnosis_multiplex"};
		}


		// This is the catch-all for code 12 when no module name matched, including a null x, and
		// it returns multiplex alone. It has to stay after every named code 12 check, or it would
		// shadow all of them.
		if ("12".equals(systype))
		{
			return new String[]{"serial_diagnosis_multiplex"};
		}

		if ("13".equals(systype))
		{
			return new String[]{"serial_service_reset"};
		}

		// Any code not handled above returns {"none"}, for example null, "00", "14" or "1" without
		// its leading zero.
		return new String[]{"none"};
	}

	/**
	 * Blink mapping handles codes 01 to 10 and 13 the same way as the serial mapping, but has no
	 * entry for 11. For code 12 it recognises only the module name "CRUISE", which maps to the
	 * blink engine identifier rather than to a group of its own.
	 */
	public static String[] getBLINKSystemType(String systype, String x, String xx)
	{

		if ("01".equals(systype)
			|| "02".equals(systype)
			|| "03".equals(systype)
			|| "04".equals(systype))
		{
			return new String[]{"blink_diagnosis_engine"};
		}

		if ("05".equals(systype))
		{
			return new String[]{"blink_diagnosis_breaking"};
		}

		if ("06".equals(systype))
		{
			return new String[]{"blink_diagnosis_instrument"};
		}

		if ("07".equals(systype))
		{
			return new String[]{"blink_diagnosis_airconditioning"};
		}

		if ("08".equals(systype))
		{
			return new String[]{"blink_diagnosis_gearbox"};
		}

		if ("09".equals(systype))
		{
			return new String[]{"blink_diagnosis_antitheft"};
		}

		if ("10".equals(systype))
		{
			return new String[]{"blink_diagnosis_airbag"};
		}

		// Unlike the serial mapping, this method has no multiplex catch-all, so code 12 with any
		// other module name falls through to {"none"}.
		if (("12".equals(systype)) && "CRUISE".equals(x))
		{
			return new String[]{"blink_diagnosis_engine"};
		}

		if ("13".equals(systype))
		{
			return new String[]{"blink_service_reset"};
		}

		return new String[]{"none"};
	}

	/**
	 * Manual mapping recognises only the engine codes 01 to 04 and code 13, and the result depends
	 * on systype alone. Every other code, including 12, gives {"none"}.
	 */
	public static String[] getMANUALSystemType(String systype, String x, String xx)
	{

		if ("01".equals(systype)
			|| "02".equals(systype)
			|| "03".equals(systype)
			|| "04".equals(systype))
		{
			return new String[]{"manual_diagnosis_engine"};
		}

		if ("13".equals(systype))
		{
			return new String[]{"manual_service_reset"};
		}

		return new String[]{"none"};
	}

	/**
	 * Parallel mapping recognises only codes 01 to 05, 07 and 08, and has no service-reset entry.
	 * Example: ("06", anything, anything) returns {"none"} here, while the serial and blink
	 * mappings return an instrument identifier for the same code.
	 */
	public static String[] getPARALLELSystemType(String systype, String x, String xx)
	{

		if ("01".equals(systype)
			|| "02".equals(systype)
			|| "03".equals(systype)
			|| "04".equals(systype))
		{
			return new String[]{"parallel_diagnosis_engine"};
		}

		if ("05".equals(systype))
		{
			return new String[]{"parallel_diagnosis_breaking"};
		}

		if ("07".equals(systype))
		{
			return new String[]{"parallel_diagnosis_airconditioning"};
		}

		if ("08".equals(systype))
		{
			return new String[]{"parallel_diagnosis_gearbox"};
		}

		return new String[]{"none"};
	}

}
