/*
 * Base class for Service and ServiceTerminal. It holds the JSON type string, the network types and
 * the validation state, and sorts records by type. pairObject links a record to its counterpart,
 * and hasAndroidId and hasParentGlobal fall back to that partner when this record lacks the data.
 * Many other getters return fixed values, and the subclasses override some of them.
 */
package com.taltaria.quadenex.api.responses.content;

import com.taltaria.quadenex.api.TypeAdapters;
import com.taltaria.quadenex.api.TypeAdapters.LongArrayValue;
import com.taltaria.quadenex.api.TypeAdapters.StringValue;
import com.google.gson.annotations.SerializedName;

public class ServiceTypeObj {
	public static final int STATE_OK_EQ = 1;
	public static final int STATE_NO = 2;
	public static final int STATE_OK = 3;

	@SerializedName("type")
	protected StringValue type;

	@SerializedName("networkTypes")
	private LongArrayValue networkTypes;

	/**
	 * Both subclasses write this into their rows as the validation_state column.
	 */
	public int state;

	/**
	 * The partner record. hasAndroidId casts it to ServiceTerminal, so when it is set on a Service
	 * it must be a ServiceTerminal.
	 */
	public ServiceTypeObj pairObject = null;

	public void setPairObject(ServiceTypeObj pairObject) {
		this.pairObject = pairObject;
	}

	public void pairObjects(Service con, ServiceTerminal term) {
	}

	public String getType() {
		return type != null ? type.getValue() : null;
	}

	public long getId() {
		return 0;
	}

	public int getServiceState() {
		return 0;
	}

	public long getPackageId() {
		return 0;
	}

	public int getSubscribeMode() {
		return 1;
	}

	public int getServiceStateGlobal() {
		return 0;
	}

	public int getSubscribeModeGlobal() {
		return 1;
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isMandatory() {
		return false;
	}

	/**
	 * Uses this record if it is a terminal, otherwise its partner. The result is true only for a
	 * non-blank android id: "  " gives false and "abc" gives true. With no terminal available it
	 * returns false.
	 */
	public boolean hasAndroidId() {
		ServiceTerminal t = null;

		if (this instanceof ServiceTerminal) {
			t = (ServiceTerminal) this;
		} else {
			if (pairObject != null) {
				t = (ServiceTerminal) pairObject;
			}
		}

		if (t == null) {
			return false;
		} else {
			TypeAdapters.StringValue envVal = t.getAndroidId();

			if (envVal == null) {
				return false;
			} else {
				String val = envVal.getValue();
				return val == null ? false : (val.trim().isEmpty() ? false : true);
			}
		}
	}

	public boolean isVisibleGlobal() {
		return true;
	}

	public boolean isMandatoryGlobal() {
		return true;
	}

	public boolean hasParentGlobal() {
		// Checks this record first, then its partner. For example, a Service, whose hasParent is
		// false, paired with a ServiceTerminal whose parent is [7] gives true. With no partner the
		// result is this record's own hasParent.
		return hasParent() ? true : pairObject != null ? pairObject.hasParent() : hasParent();
	}

	public boolean isShowIfInvisibleAndDependentGlobal() {
		return true;
	}

	public boolean isShowIfInvisibleAndDependent() {
		return true;
	}

	public boolean hasParent() {
		return false;
	}

	/**
	 * Unlike getType, these checks need type to be non-null, or they throw NullPointerException.
	 * Matching is exact and case-sensitive.
	 */
	public boolean hasKnownType() {
		return "VODPACKAGE".equals(type.getValue()) || "ESTVODPACKAGE".equals(type.getValue())
				|| "CONTENTBUNDLEPACKAGE".equals(type.getValue()) || "SERIESPACKAGE".equals(type.getValue())
				|| "CHANNELPACKAGE".equals(type.getValue()) || "VODABONEMENT".equals(type.getValue());
	}

	public boolean isChannelType() {
		return "CHANNELPACKAGE".equals(type.getValue());
	}

	public boolean isVodType() {
		return "VODPACKAGE".equals(type.getValue()) || "ESTVODPACKAGE".equals(type.getValue());
	}

	public boolean isAbonement() {
		return "VODABONEMENT".equals(type.getValue());
	}


	public String getNetworkTypeId() {
		// Only the first network type is returned, so [4, 9] gives "4"; a missing or empty list
		// gives null.
		return networkTypes != null && networkTypes.getValues() != null && networkTypes.getValues().length != 0
				? String.valueOf(networkTypes.getValues()[0]) : null;
	}
}
