/*
 * Serializable value that holds one contact entry, either a SIP address or a phone number, plus an
 * optional previous value; it is null unless the three-argument constructor or setOldValue sets
 * it.
 */
package com.alnevia;

import java.io.Serializable;

public class LinphoneNumberOrAddress implements Serializable, Comparable<LinphoneNumberOrAddress> {
	private static final long serialVersionUID = -2301689469730072896L;
	private String value;
	private boolean isSIPAddress;
	private String oldValueForUpdatePurpose;

	public LinphoneNumberOrAddress(String value, boolean isSIPAddress) {
		this.value = value;
		this.isSIPAddress = isSIPAddress;
		oldValueForUpdatePurpose = null;
	}

	public LinphoneNumberOrAddress(String value, boolean isSIPAddress, String oldValue) {
		this(value, isSIPAddress);
		oldValueForUpdatePurpose = oldValue;
	}

	/**
	 * SIP addresses sort before numbers. Within one kind, values sort in reverse order because the
	 * argument's value is compared to this one: for "a" and "b", "a".compareTo gives
	 * "b".compareTo("a") > 0, so "b" comes first. A null value throws NullPointerException.
	 */
	public int compareTo(LinphoneNumberOrAddress n) {
		if (n.isSIPAddress() == isSIPAddress()) {
			return n.getValue().compareTo(getValue());
		} else {
			return isSIPAddress() ? -1 : 1;
		}
	}

	public boolean isSIPAddress() {
		return isSIPAddress;
	}

	public String getOldValue() {
		return oldValueForUpdatePurpose;
	}

	public void setOldValue(String value) {
		oldValueForUpdatePurpose = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
