/*
 * Holds per-ad-unit counters (requests, tries, retries, fills, shows, clicks, load timings) as
 * plain fields, plus a per-bidder JSON map in bidderWinJson keyed by bidder name.
 * putBidders2WinJson creates that map with zeroed entries; the append methods and setTrueShowPrice
 * update one bidder's entry by matching its key, and resetWinBidderJson zeroes every entry again.
 * putBiddingSummaryBiddersParams and the deprecated putStatisticWin2TrueShowEvent flatten the map
 * into a Bundle for reporting. Each method reading the map returns without effect while it is
 * null. setWinBidderecpm separately estimates a price from the ecpm of the other units in a list.
 */
package com.minovex.adsdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.minovex.adsdk.common.logging.SdkLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class AdUnitStatistic {
	static final String TAG = "ADSDK_AdUnitStatistic";
	/**
	 * Keys inside each bidder's JSON entry; resetBidderValues sets counts and prices to 0 and
	 * BIDDER_FILL_PRICE to an empty string.
	 */
	static final String BIDDER_TRUE_SHOW_COUNTS = "BIDDER_TRUE_SHOW_COUNTS";
	static final String BIDDER_MAX_WIN_PRICE = "BIDDER_MAX_WIN_PRICE";
	static final String BIDDER_MIDDLE_WIN_PRICE = "BIDDER_MIDDLE_WIN_PRICE";
	static final String BIDDER_MIN_WIN_PRICE = "BIDDER_MIN_WIN_PRICE";
	static final String BIDDER_TOTAL_WIN_PRICE = "BIDDER_TOTAL_WIN_PRICE";
	static final String BIDDER_TOKEN_SUCCESS_COUNTS = "BIDDER_TOKEN_SUCCESS_COUNTS";
	static final String BIDDER_FILL_COUNTS = "BIDDER_FILL_COUNTS";
	static final String BIDDER_FILL_PRICE = "BIDDER_FILL_PRICE";

	public long request_statistic;
	private long try_request_statistic;
	private long retry_statistic;
	public long load_success_counts_statistic;
	public long true_show_statistic;
	public long fill_statistic;
	public long no_fill_statistic;
	public long show_statistic;
	public long click_statistic;
	/**
	 * Last estimate stored by setWinBidderecpm; with no other units it takes this unit's own ecpm.
	 */
	public double facebook_bidding_ltv_ecpm;
	public double ecpm;
	public long cost_seconds_statistic;
	public long total_cost_seconds_statistic;
	public long min_cost_seconds_statistic;
	public long max_cost_seconds_statistic;

	public String summary_date_statistic = "";
	public String position_statistic = "";

	//记录竞价条目
	List<String> bidders;

	/**
	 * Maps bidder name to a JSONObject of the BIDDER_ keys; null until putBidders2WinJson builds
	 * it or setBidderWinJson assigns it, and the setter and getter share the same object by
	 * reference.
	 */
	JSONObject bidderWinJson;

	String adUnitId = "";

	private String showPosition = "";

	//该 bidder 的 token 成功次数加一
	void appendBidderTokenLoadSuccess(String bidder) {
		if (null == bidderWinJson) {
			return;
		}
		// Scans the keys for an exact match, so a null or unknown bidder changes nothing; a value
		// that is not a JSONObject fails the cast and is only logged.
		Iterator<String> iterator = bidderWinJson.keys();
		try {
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (key.equals(bidder)) {
					JSONObject jsonObject = (JSONObject) bidderWinJson.get(key);
					// A missing count reads as 0, so the first success stores 1.
					int i = jsonObject.optInt(BIDDER_TOKEN_SUCCESS_COUNTS, 0);
					jsonObject.remove(BIDDER_TOKEN_SUCCESS_COUNTS);
					jsonObject.put(BIDDER_TOKEN_SUCCESS_COUNTS, i + 1);
					return;
				}
			}
		} catch (Exception exception) {
			SdkLog.logVerbose(TAG, "setTrueShowPrice(） exception = " + exception.getMessage());
		}
	}

	//该 bidder 的填充次数加一
	void appendBidderFillSuccess(String bidder) {

		if (null == bidderWinJson) {
			return;
		}
		Iterator<String> iterator = bidderWinJson.keys();
		try {
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (key.equals(bidder)) {
					JSONObject jsonObject = (JSONObject) bidderWinJson.get(key);

					int i = jsonObject.optInt(BIDDER_FILL_COUNTS, 0);
					jsonObject.remove(BIDDER_FILL_COUNTS);
					jsonObject.put(BIDDER_FILL_COUNTS, i + 1);
					return;
				}
			}
		} catch (Exception exception) {
			SdkLog.logVerbose(TAG, "setTrueShowPrice(） exception = " + exception.getMessage());
		}
	}

	//记录该 bidder 填充的金额，以逗号分隔追加
	void appendBidderFillPrice(String bidder, double ecpm) {

		if (null == bidderWinJson) {
			return;
		}
		Iterator<String> iterator = bidderWinJson.keys();
		try {
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (key.equals(bidder)) {
					JSONObject jsonObject = (JSONObject) bidderWinJson.get(key);
					// Prices build up as a comma-joined list in fill order: an empty list takes
					// the first formatted price and later fills append, so formatted values 1.5
					// then 0.8 give 1.5,0.8.
					String fill_price = jsonObject.optString(BIDDER_FILL_PRICE, "");
					jsonObject.remove(BIDDER_FILL_PRICE);

					if (TextUtils.isEmpty(fill_price)) {
						jsonObject.put(BIDDER_FILL_PRICE, "" + NumberFormatter.formatDecimal(ecpm));
					} else {
						jsonObject.put(BIDDER_FILL_PRICE, fill_price + "," + NumberFormatter.formatDecimal(ecpm));
					}
					return;
				}
			}
		} catch (Exception exception) {
			SdkLog.logVerbose(TAG, "setTrueShowPrice(） exception = " + exception.getMessage());
		}
	}

	//真实展示次数加一，并更新总价、最高价和最低价
	void setTrueShowPrice(String winBidder, double winPrice) {

		if (null == bidderWinJson) {
			return;
		}
		Iterator<String> iterator = bidderWinJson.keys();
		try {
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (key.equals(winBidder)) {
					JSONObject jsonObject = (JSONObject) bidderWinJson.get(key);

					// Count, total, max and min are updated on the same entry; the total adds the
					// raw price, so shows at 1.5 and 2.0 leave a total of 3.5.
					int i = jsonObject.optInt(BIDDER_TRUE_SHOW_COUNTS, 0);
					jsonObject.put(BIDDER_TRUE_SHOW_COUNTS, i + 1);
					double maxPrice = jsonObject.optDouble(BIDDER_MAX_WIN_PRICE, 0);
					double minPrice = jsonObject.optDouble(BIDDER_MIN_WIN_PRICE, 0);
					double totalPrice = jsonObject.optDouble(BIDDER_TOTAL_WIN_PRICE, 0);
					totalPrice += winPrice;
					jsonObject.remove(BIDDER_TOTAL_WIN_PRICE);
					jsonObject.put(BIDDER_TOTAL_WIN_PRICE, totalPrice);
					SdkLog.logInfo(TAG, "setTrueShowPrice bidder = " + key + "  winPrice = " + winPrice + ", maxPrice = " + maxPrice + "，" +
							" minPrice = " + minPrice);
					// A stored 0 means no minimum yet, and the minimum is written only when the
					// price does not exceed the current max: from max 2.0 and min 0, a price of
					// 1.0 sets min to 1.0, a later 0.5 lowers it to 0.5, and 3.0 raises only the
					// max.
					if (winPrice > maxPrice) {
						jsonObject.put(BIDDER_MAX_WIN_PRICE, winPrice);
					} else {
						if (minPrice == 0) {
							jsonObject.put(BIDDER_MIN_WIN_PRICE, winPrice);
						} else {
							if (winPrice < minPrice) {
								jsonObject.put(BIDDER_MIN_WIN_PRICE, winPrice);
							}
						}
					}

					return;
				}
			}
		} catch (Exception exception) {
			SdkLog.logVerbose(TAG, "setTrueShowPrice(） exception = " + exception.getMessage());
		}

	}


	void resetWinBidderJson() {
		if (null == bidderWinJson) {
			return;
		}
		Iterator<String> iterator = bidderWinJson.keys();
		// Each entry is reset in its own try, so one value that is not a JSONObject does not stop
		// the others.
		while (iterator.hasNext()) {
			String key = iterator.next();
			SdkLog.logInfo(TAG, "resetWinBidderJson bidder = " + key);
			try {
				resetBidderValues((JSONObject) bidderWinJson.get(key));
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Zeroes counts and prices and empties the fill price list in place, keeping the bidder key.
	 */
	private void resetBidderValues(JSONObject jsonObject) {
		if (null == jsonObject) {
			return;
		}
		try {
			jsonObject.put(BIDDER_TRUE_SHOW_COUNTS, 0);
			jsonObject.put(BIDDER_MAX_WIN_PRICE, 0);
			jsonObject.put(BIDDER_MIDDLE_WIN_PRICE, 0);
			jsonObject.put(BIDDER_MIN_WIN_PRICE, 0);
			jsonObject.put(BIDDER_TOTAL_WIN_PRICE, 0);
			jsonObject.put(BIDDER_TOKEN_SUCCESS_COUNTS, 0);
			jsonObject.put(BIDDER_FILL_COUNTS, 0);
			jsonObject.put(BIDDER_FILL_PRICE, "");
		} catch (Exception exception) {
			exception.printStackTrace();
			SdkLog.logVerbose(TAG, "resetBidderSingleValue(） exception = " + exception.getMessage());
		}
	}

	//根据其他广告单元的 ecpm 推算竞价胜出的 ecpm
	double setWinBidderecpm(double ecpm, List<AdUnit> adUnits) {
		// Drops the unit whose id equals this statistic's adUnitId, then places the bid among the
		// rest, treating the first as the highest ecpm and the last as the lowest, so the list
		// must be in descending order. With others at 5, 3, 1: a bid of 6 gives 5, a bid of 0.5
		// gives 1, and a bid of 4 gives (3 + 5) / 2 = 4, the midpoint of the first lower unit and
		// the one before it. Each of these results is also stored in facebook_bidding_ltv_ecpm.
		try {
			List<AdUnit> needUnits = new ArrayList();
			for (int i = 0, size = adUnits.size(); i < size; i++) {
				if (!adUnits.get(i).getAdUnitId().equals(getAdUnitId())) {
					needUnits.add(adUnits.get(i));
				}
			}

			// With no other units, the unit's own ecpm field is used, not the bid passed in.
			if (needUnits.size() == 0) {
				facebook_bidding_ltv_ecpm = this.ecpm;
				return facebook_bidding_ltv_ecpm;
			}

			if (ecpm >= needUnits.get(0).ecpm) {
				facebook_bidding_ltv_ecpm = needUnits.get(0).ecpm;
				return facebook_bidding_ltv_ecpm;
			}

			if (ecpm <= needUnits.get(needUnits.size() - 1).ecpm) {
				facebook_bidding_ltv_ecpm = needUnits.get(needUnits.size() - 1).ecpm;
				return facebook_bidding_ltv_ecpm;
			}

			for (int i = 0, size = needUnits.size(); i < size; i++) {
				if ((needUnits.get(i).ecpm < ecpm) && (i >= 1)) {
					facebook_bidding_ltv_ecpm = (needUnits.get(i).ecpm + needUnits.get(i - 1).ecpm) / 2;
					return facebook_bidding_ltv_ecpm;
				}
			}
		} catch (Exception e) {

			SdkLog.logVerbose(TAG, "exception = " + e.getMessage());
		}
		// Reached after a caught exception, such as a null list or a unit with a null id, and then
		// returns this unit's own ecpm without storing it.
		return this.ecpm;
	}

	public boolean haveBidders() {
		return false;
	}

	public java.util.List<java.lang.String> getBidders() {
		return null;
	}


	@Deprecated
	void putStatisticWin2TrueShowEvent(Bundle bundle) {
		if (null == bidderWinJson || null == bundle) {
			return;
		}
		Iterator<String> iterator = bidderWinJson.keys();
		try {
			while (iterator.hasNext()) {
				String key = iterator.next();
				// An empty key ends the whole loop, so no later bidders are written.
				if (TextUtils.isEmpty(key)) {
					return;
				}
				JSONObject jsonO = (JSONObject) bidderWinJson.get(key);
				int trueShowCounts = jsonO.optInt(BIDDER_TRUE_SHOW_COUNTS, 0);
				double maxWinPrice = jsonO.optDouble(BIDDER_MAX_WIN_PRICE, 0);
				double minWinPrice = jsonO.optDouble(BIDDER_MIN_WIN_PRICE, 0);
				SdkLog.logInfo(TAG, "putStatisticWin2TrueShowEvent: BIDDER_TOTAL_WIN_PRICE = " + jsonO.optDouble(BIDDER_TOTAL_WIN_PRICE, 0) + "    true_show_statistic = " + true_show_statistic);

				// The average divides the bidder's total by the unit's overall true_show_statistic
				// and scales it by 100 like max and min, so a total of 3.5 over 2 shows gives
				// 175.0; a zero show count gives Infinity or NaN from double division, not an
				// exception.
				double avgWinPrice = (0.0D + jsonO.optDouble(BIDDER_TOTAL_WIN_PRICE, 0.0)) / true_show_statistic * 100;

				// Value format is count_avg,max,min, for example 2_175.0,200.0,150.0.
				bundle.putString(key,
						trueShowCounts + "_" +
								avgWinPrice + "," +
								maxWinPrice * 100 + "," +
								minWinPrice * 100
				);
				SdkLog.logInfo(TAG, key + "  =  " + trueShowCounts + "_" +
						avgWinPrice + "," +
						maxWinPrice * 100 + "," +
						minWinPrice * 100);
			}
		} catch (Exception exception) {
			SdkLog.logVerbose(TAG, "putStatisticWin2TrueShowEvent(） exception = " + exception.getMessage());
		}
	}

	//bidder_1 : _token,_fill_price,_fill,_no_fill,
	//bundle,塞多个Key value
	void putBiddingSummaryBiddersParams(Bundle bundle) {
		if (null == bidderWinJson || null == bundle) {
			return;
		}

		Iterator<String> iterator = bidderWinJson.keys();
		try {
			while (iterator.hasNext()) {
				String key = iterator.next();
				// As above, an empty key ends the loop for every remaining bidder.
				if (TextUtils.isEmpty(key)) {
					return;
				}
				JSONObject jsonO = (JSONObject) bidderWinJson.get(key);

				// Adds four keys per bidder with the suffixes _token, _fill_price, _fill and
				// _no_fill; bidder b with 3 token successes gives b_token = 3, and _no_fill is
				// always sent empty.
				bundle.putString(key + "_token", "" + jsonO.optInt(BIDDER_TOKEN_SUCCESS_COUNTS, 0));

				bundle.putString(key + "_fill_price", jsonO.optString(BIDDER_FILL_PRICE, ""));

				bundle.putString(key + "_fill", "" + jsonO.optInt(BIDDER_FILL_COUNTS, 0));

				bundle.putString(key + "_no_fill", "");
			}
		} catch (Exception exception) {
			SdkLog.logVerbose(TAG, "putBiddingSummaryBiddersParams(） exception = " + exception.getMessage());
		}

	}

	/**
	 * When haveBidders is true, this replaces any existing map with a new one holding a zeroed
	 * entry for each bidder from getBidders, discarding earlier counts.
	 */
	void putBidders2WinJson() {
		if (haveBidders()) {
			try {
				bidderWinJson = new JSONObject();
				for (String bidder : getBidders()) {
					SdkLog.logInfo(TAG, "bidder = " + bidder);
					JSONObject jsonObject = new JSONObject();
					resetBidderValues(jsonObject);
					bidderWinJson.put(bidder, jsonObject);
				}

			} catch (Exception exception) {
				SdkLog.logVerbose(TAG, "putBidders2WinJson(） exception = " + exception.getMessage());
			}
		}
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public JSONObject getBidderWinJson() {
		return bidderWinJson;
	}

	public void setBidderWinJson(JSONObject bidderWinJson) {
		this.bidderWinJson = bidderWinJson;
	}

	public long getTry_request_statistic() {
		return try_request_statistic;
	}

	public void setTry_request_statistic(long try_request_statistic) {
		this.try_request_statistic = try_request_statistic;
	}

	public String getShowPosition() {
		return showPosition;
	}

	public void setShowPosition(String showPosition) {
		this.showPosition = showPosition;
	}

	public long getRetry_statistic() {
		return retry_statistic;
	}

	public void setRetry_statistic(long retry_statistic) {
		this.retry_statistic = retry_statistic;
	}

}
