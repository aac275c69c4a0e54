package com.galroren.utils;

import java.text.DecimalFormat;
import java.util.StringTokenizer;

public class StringUtils {

	/**
	 * Constructor
	 */
	private StringUtils() {
	}

	/**
	 * get String with values inserted
	 * 
	 * @param message
	 *            Message which will be returned
	 * @param values
	 *            Values to be replaced '~' in message
	 * @return String after '~' replaced with values
	 */
	public static String getString(String message, String[] values) {
		String str = message;

		// Each value fills the next remaining '~' from the left, so values must not contain '~'.
		for (int i = 0; i < values.length; i++) {
			str = getString(str, values[i]);
		}
		return str;
	}
	
	/**
	 * Empty input gives "" and a null input throws. Runs of whitespace collapse to one space, e.g.
	 * "active  driver" gives "Active Driver".
	 */
	public static String stringInitCapital(String accountStatusString) {
		String driverStatus="";
		StringBuffer buffer=new StringBuffer("");
		 StringTokenizer strTokenizer = new StringTokenizer(accountStatusString);  
	        while (strTokenizer.hasMoreTokens()) {  
	            String token=strTokenizer.nextToken();
	            buffer.append(token.substring(0, 1).toUpperCase()+ token.substring(1) +" "); 
	        }  
	        driverStatus=buffer.toString().trim();
		 
			return driverStatus;
	}

	/**
	 * get Strings with values inserted
	 * 
	 * @param message
	 *            Message which will be returned
	 * @param value
	 *            Value to be replaced
	 * @return String after the first '~' replaced with value
	 */
	public static String getString(String message, String value) {
		// The message must contain '~', or substring(0, -1) throws. Only the first '~' is
		// replaced.
		String str = message;

		int index1 = str.indexOf("~");
		String str2 = str.substring(0, index1);
		String str3 = str.substring(index1 + 1, str.length());
		str = str2 + value + str3;
		return str;
	}

	/**
	 * get Strings with values inserted
	 * 
	 * @param message
	 *            Message which will be returned
	 * @param value
	 *            Value to be replaced
	 * @return String after the first '~' replaced with value
	 */
	public static String getString(String message, int value) {
		String str = getString(message, value + "");
		return str;
	}

	public static String getFormattedPriceTag(double price) {

		String formattedPrice = "";

		try {
			// No fraction digits and default HALF_EVEN rounding, so 1234567.5 gives "1,234,568".
			// The separator follows the default locale.
			DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
			formattedPrice = decimalFormat.format(price);
		} catch (Exception ex) {
			ex.printStackTrace();
			formattedPrice = price + "";
		}

		return formattedPrice;
	}
	
	public static String getFormattedPriceTag(String price) {

		// Null or empty input gives "0". Unparsable input comes back unchanged.
		if (price != null && price.length() != 0) {
			try {
				DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
				price = decimalFormat.format(Double.parseDouble(price));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			price = "0";
		}

		return price;
	}
}
