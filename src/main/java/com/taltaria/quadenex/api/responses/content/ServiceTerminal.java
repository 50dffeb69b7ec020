/*
 * Holds the terminal-side service record parsed by Gson, in which many fields are wrapper types
 * that may be null. getContentValues turns the record into a snake_case row: null wrappers become
 * null columns, and primitives such as price, subscribeMode and terminalType go in as parsed, or
 * as 0 when the JSON lacks them. setSortOrder and setServiceState fill two of those columns before
 * the row is built. hasParent is what ServiceTypeObj.hasParentGlobal consults, both for this
 * record and for a Service paired with it.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.taltaria.quadenex.api.TypeAdapters.BooleanValue;
import com.taltaria.quadenex.api.TypeAdapters.IntValue;
import com.taltaria.quadenex.api.TypeAdapters.LongValue;
import com.taltaria.quadenex.api.TypeAdapters.StringValue;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ServiceTerminal extends ServiceTypeObj implements ContentValuesParser {

	@SerializedName("androidId")
	private StringValue androidId;
	@SerializedName("appleId")
	private StringValue appleId;
	@SerializedName("changeDate")
	private Date changeDate;
	@SerializedName("id")
	public long id;
	@SerializedName("isAccessByLock")
	private boolean isAccessByLock;
	@SerializedName("isBasic")
	private BooleanValue isBasic;
	@SerializedName("isInvisible")
	private boolean isInvisible;
	@SerializedName("mandatory")
	private BooleanValue mandatory;
	@SerializedName("name")
	private StringValue name;
	@SerializedName("oneTime")
	private boolean oneTime;
	@SerializedName("packageId")
	public LongValue packageId;
	@SerializedName("portalId")
	private LongValue portalId;
	@SerializedName("price")
	private long price;
	@SerializedName("sortOrder")
	private IntValue sortOrder;
	@SerializedName("subscribeMode")
	private int subscribeMode;
	@SerializedName("terminalType")
	private int terminalType;
	@SerializedName("textOff")
	private StringValue textOff;
	@SerializedName("textOn")
	private StringValue textOn;
	@SerializedName("bundle_prices")
	private BudlePrice[] bundlePrices;
	@SerializedName("depends")
	private long[] depends;
	/**
	 * Parent ids; only whether the array is non-empty matters to hasParent.
	 */
	@SerializedName("parent")
	private long[] parent;
	@SerializedName("description")
	private StringValue description;
	@SerializedName("plId")
	private long plId;
	@SerializedName("plDiscriminator")
	private StringValue plDiscriminator;
	@SerializedName("plType")
	private StringValue plType;
	@SerializedName("smarttvId")
	private StringValue smarttvId;
	@SerializedName("bundledGrp")
	private StringValue bundledGrp;
	@SerializedName("allowedPurchases")
	private int allowedPurchases;
	@SerializedName("unlimited")
	private boolean unlimited;
	@SerializedName("showIfInvisibleAndDepends")
	private boolean showIfInvisibleAndDepends;
	@SerializedName("unsubscribeByLimit")
	private boolean unsubscribeByLimit;
	@SerializedName("endDate")
	private Date endDate;
	@SerializedName("externalId")
	private StringValue externalId;
	@SerializedName("isDaily")
	private StringValue isDaily;
	@SerializedName("recurrentSubscribePeriod")
	private IntValue recurrentSubscribePeriod;

	/**
	 * Written to the service_state column by getContentValues; callers supply it through
	 * setServiceState.
	 */
	private int serviceState;

	public void setServiceState(int serviceState) {
		this.serviceState = serviceState;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public int getServiceState() {
		return 0;
	}

	@Override
	public int getSubscribeMode() {
		return 1;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public boolean isMandatory() {
		return true;
	}

	@Override
	public long getPackageId() {
		// A missing packageId reads as 0 here, while getContentValues writes null for it.
		return packageId == null ? 0 : packageId.getValue();
	}

	@Override
	public boolean isShowIfInvisibleAndDependent() {
		return true;
	}

	/**
	 * Returns the wrapper itself, which may be null; ServiceTypeObj.hasAndroidId checks both the
	 * wrapper and the string inside it.
	 */
	public StringValue getAndroidId() {
		return androidId;
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();

		// type is dereferenced without a check, so a record without type throws
		// NullPointerException here. state is inherited from ServiceTypeObj.
		values.put("server_id", id);
		values.put("type", type.getValue());
		values.put("package_id", packageId == null ? null : packageId.getValue());
		values.put("validation_state", state);
		values.put("sort_order", sortOrder == null ? null : sortOrder.getValue());
		values.put("mandatory", mandatory == null ? null : mandatory.getValue());
		values.put("name", name == null ? null : name.getValue());
		values.put("price", price);
		values.put("android_id", androidId == null ? null : androidId.getValue());
		values.put("subscribe_mode", subscribeMode);
		values.put("terminal_type", terminalType);
		values.put("service_state", serviceState);
		values.put("unlimited", unlimited);

		return values;
	}

	/**
	 * Wraps the int so that getContentValues writes it under sort_order, replacing any value
	 * parsed from JSON.
	 */
	public void setSortOrder(int sortOrder) {
		this.sortOrder = new IntValue(sortOrder);
	}

	public StringValue getName() {
		return name;
	}

	/**
	 * An entry of the bundle_prices array. Its getContentValues returns an empty row, so price and
	 * seqNum are not written through it.
	 */
	public class BudlePrice implements ContentValuesParser {

		@SerializedName("price")
		private long price;
		@SerializedName("seq_num")
		private int seqNum;

		@Override
		public ContentValues getContentValues() {
			return new ContentValues();
		}
	}

	@Override
	public boolean hasParent() {
		// True only when the parent array is non-null and non-empty: null or [] gives false, and
		// [12] gives true.
		return parent != null && parent.length > 0;
	}

}
