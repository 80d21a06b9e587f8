package com.welrivan.recargasv3.admin.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Number and date formats of the screens and receipts. Inside this package the name System means
 * this class, not java.lang.System.
 */
public class System {

	public static final String TAG = "SYSTEM_CLS";

	/** Thousands grouped with commas, no decimals: 1234567 gives "1,234,567". */
	public static String formatMiles(double nuValor) {
		return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(nuValor);
	}

	/** Today's date as dd/MM/yyyy. */
	public static String getDate() {
		return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
	}
}
