/*
 * Holds a service record parsed by Gson and turns it into ContentValues rows for storage.
 * getContentValues builds a full row with camelCase keys. getTerminalContentValues builds a row
 * with the same snake_case columns that ServiceTerminal.getContentValues fills, and puts fixed
 * values in the columns a Service has no data for. Both rows carry the inherited state as
 * validation_state.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.taltaria.quadenex.api.TypeAdapters.LongValue;
import com.taltaria.quadenex.api.TypeAdapters.StringValue;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Service extends ServiceTypeObj implements ContentValuesParser {
	@SerializedName("id")
	public long id;

	@SerializedName("packageId")
	public LongValue packageId;

	@SerializedName("allowedPurchases")
	private int allowedPurchases;
	@SerializedName("description")
	private StringValue description;
	@SerializedName("endDate")
	private Date endDate;
	@SerializedName("externalId")
	private StringValue externalId;
	@SerializedName("mandatory")
	private boolean mandatory;
	@SerializedName("name")
	private StringValue name;
	@SerializedName("portalId")
	private LongValue portalId;
	@SerializedName("price")
	private LongValue price;
	@SerializedName("startDate")
	private Date startDate;
	@SerializedName("unlimited")
	private boolean unlimited;
	@SerializedName("oneTime")
	private boolean oneTime;
	@SerializedName("serviceState")
	public int serviceState;
	@SerializedName("notConfirmed")
	private int notConfirmed;

	@Override
	public int getServiceState() {
		return serviceState;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public boolean isMandatory() {
		return true;
	}

	@Override
	public long getPackageId() {
		// A missing packageId reads as 0 here, but both row builders write null for it.
		return packageId == null ? 0 : packageId.getValue();
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();

		// type, name, description, externalId and portalId are dereferenced without checks, so a
		// record missing any of them throws NullPointerException here.
		values.put("server_id", id);
		values.put("type", type.getValue());
		values.put("name", name.getValue());
		values.put("description", description.getValue());
		values.put("mandatory", mandatory);
		values.put("externalId", externalId.getValue());
		values.put("packageId", packageId == null ? null : packageId.getValue());
		// Dates are stored as epoch milliseconds, or as null when absent.
		values.put("startDate", startDate != null ? startDate.getTime() : null);
		values.put("endDate", endDate != null ? endDate.getTime() : null);
		values.put("allowedPurchases", allowedPurchases);
		values.put("unlimited", unlimited);
		values.put("oneTime", oneTime);
		values.put("price", price == null ? null : price.getValue());
		values.put("serviceState", serviceState);
		values.put("notConfirmed", notConfirmed);
		values.put("portalId", portalId.getValue());

		// Add state
		values.put("validation_state", state);

		return values;
	}

	public ContentValues getTerminalContentValues() {
		ContentValues values = new ContentValues();

		values.put("server_id", id);
		values.put("type", type.getValue());
		values.put("package_id", packageId == null ? null : packageId.getValue());
		values.put("validation_state", state);
		// sort_order 0, an empty android_id, and -1 for subscribe_mode and terminal_type are fixed
		// values, because a Service has none of these fields.
		values.put("sort_order", 0);
		values.put("mandatory", mandatory);
		values.put("name", name == null ? null : name.getValue());
		// An absent price becomes 0 in this row, where getContentValues writes null.
		values.put("price", price == null ? 0 : price.getValue());
		values.put("android_id", "");
		values.put("subscribe_mode", -1);
		values.put("terminal_type", -1);
		values.put("service_state", serviceState);

		return values;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getName() {
		// Throws NullPointerException when name was missing from the JSON, whereas
		// getTerminalContentValues writes null in that case.
		return name.getValue();
	}

}
