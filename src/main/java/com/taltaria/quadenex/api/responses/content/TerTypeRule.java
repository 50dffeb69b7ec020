/*
 * Holds four long values that Gson reads from JSON; the class has no behavior of its own.
 */
package com.taltaria.quadenex.api.responses.content;

import com.google.gson.annotations.SerializedName;

/**
 * сущность цен для меток
 */
public class TerTypeRule {
	/**
	 * The Java field name differs from its JSON key, cur_assetTypeExt.
	 */
	@SerializedName("cur_assetTypeExt")
	public long curAssetTypeExtPrice;
	@SerializedName("cur_id")
	public long curId;
	@SerializedName("cur_price")
	public long curPrice;
	@SerializedName("id")
	public long id;
}
