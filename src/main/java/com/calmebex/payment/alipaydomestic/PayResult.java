/*
 * Parses once, in the constructor. Fields start as empty strings, so a null input or a missing key
 * leaves "" rather than null.
 */
package com.calmebex.payment.alipaydomestic;

/**
 * The Alipay SDK's answer, "resultStatus={..};result={..};memo={..}", split into its fields.
 */
public class PayResult {
	private String resultStatus = "";
	private String result = "";
	private String memo = "";

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			} else if (part.startsWith("memo")) {
				memo = valueOf(part, "memo");
			}
		}
	}

	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		int end = part.lastIndexOf("}");
		// The value runs from after "key={" to the last "}": memo={ok} gives ok. A part without
		// the prefix or the closing brace gives "".
		return part.startsWith(prefix) && end >= prefix.length() ? part.substring(prefix.length(), end) : "";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
