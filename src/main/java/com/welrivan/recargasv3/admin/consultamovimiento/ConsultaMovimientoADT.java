package com.welrivan.recargasv3.admin.consultamovimiento;

import com.welrivan.recargasv3.admin.home.HomeADT;

/**
 * One entry of the movement menu: id, label and icon name, as a home menu entry.
 */
public class ConsultaMovimientoADT extends HomeADT {

	public ConsultaMovimientoADT(int nuId, String sbLabel, String sbIcon) {
		super(nuId, sbLabel, sbIcon);
	}
}
