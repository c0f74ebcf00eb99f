/*
 * Fills the detail screen from the server's stock detail reply. On success it writes the name,
 * dates, prices, return and holding figures, shows or hides the target and stop rows by status and
 * sentinel values, colors the figures by the sign of the return, and appends the trade entries to
 * the fragment's list. On failure it turns the error code into a message. Whether the reply
 * succeeds, fails or is malformed, the pull-to-refresh spinner is stopped at the end.
 */
package com.dradenix.talk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenix.talk.R;
import com.dradenix.talk.model.TradeMemo;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StockDetailCallback implements ApiClient.ResultCallback {
    final DisplayDetailFragment fragment;
    StockDetailCallback(DisplayDetailFragment f) { this.fragment = f; }
    public void onResponse(String response) {
        fragment.log(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("result").equals("success")) {
                // Read first because it decides the text colors further down.
                String suik = jsonObject.getString("suik");

                fragment.stockNameText.setText(jsonObject.getString("name"));
                // Status 0 is the trading case and shows only the start time; any other status
                // shows start and end times and gives the price line a layout weight of 2.
                if (jsonObject.getInt("status") == 0) {
                    // 트레이딩
                    fragment.stockPriceLabel.setText("현재가:");
                    fragment.stockDateText.setText(jsonObject.getString("stime") + " ~ 진행중");
                } else {
                    // 매매종료
                    fragment.priceLine.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            2f));
                    fragment.stockPriceLabel.setText("평균매도가:");
                    fragment.stockDateText.setText(jsonObject.getString("stime") + " ~ " + jsonObject.getString("etime"));
                }
                // Numeric strings are passed through formatThousands before display.
                fragment.stockPriceText.setText(AppUtils.formatThousands(jsonObject.getString("nprice")));
                fragment.stockMesuText.setText(AppUtils.formatThousands(jsonObject.getString("mprice")));
                fragment.stockSuikText.setText(suik + "%");
                fragment.stockBouilText.setText(jsonObject.getString("day") + "일");
                // stockcount is read as an int and turned back into a string so it can be
                // formatted the same way.
                fragment.stockBuycountText.setText(AppUtils.formatThousands(jsonObject.getInt("stockcount") + "") + "주");
                fragment.stockToPriceText.setText(AppUtils.formatThousands(jsonObject.getString("toprice")));
                fragment.stockSuikPriceText.setText(AppUtils.formatThousands(jsonObject.getString("suprice")));
                if (jsonObject.getInt("status") == 0) {
                    // 트레이딩
                    if (jsonObject.getInt("tprice") == -1) {
                        fragment.stockPriceLabel2.setVisibility(View.GONE);
                        fragment.stockPriceText2.setVisibility(View.GONE);
                        fragment.stockPriceLabel2.setText("");
                        fragment.stockPriceText2.setText("");
                    } else {
                        if (jsonObject.getInt("tprice") == 0) {
                            fragment.stockPriceLabel2.setVisibility(View.VISIBLE);
                            fragment.stockPriceText2.setVisibility(View.VISIBLE);
                            fragment.stockPriceLabel2.setText("목표가:");
                            fragment.stockPriceText2.setText("실시간대응");
                        } else {
                            fragment.stockPriceLabel2.setVisibility(View.VISIBLE);
                            fragment.stockPriceText2.setVisibility(View.VISIBLE);
                            fragment.stockPriceLabel2.setText("목표가:");
                            fragment.stockPriceText2.setText(AppUtils.formatThousands(jsonObject.getString("tprice")));
                        }
                    }

                    if (jsonObject.getInt("sprice") == -1) {
                        fragment.stockPriceLabel3.setVisibility(View.GONE);
                        fragment.stockPriceText3.setVisibility(View.GONE);
                        fragment.stockPriceLabel3.setText("");
                        fragment.stockPriceText3.setText("");
                    } else {
                        if (jsonObject.getInt("sprice") == 0) {
                            fragment.stockPriceLabel3.setVisibility(View.VISIBLE);
                            fragment.stockPriceText3.setVisibility(View.VISIBLE);
                            fragment.stockPriceLabel3.setText("손절가:");
                            fragment.stockPriceText3.setText("실시간대응");
                        } else {
                            fragment.stockPriceLabel3.setVisibility(View.VISIBLE);
                            fragment.stockPriceText3.setVisibility(View.VISIBLE);
                            fragment.stockPriceLabel3.setText("손절가:");
                            fragment.stockPriceText3.setText(AppUtils.formatThousands(jsonObject.getString("sprice")));
                        }
                    }
                } else {
                    // Once the trade has ended neither row is shown, whatever tprice and sprice
                    // hold.
                    fragment.stockPriceLabel2.setVisibility(View.GONE);
                    fragment.stockPriceText2.setVisibility(View.GONE);
                    fragment.stockPriceLabel3.setVisibility(View.GONE);
                    fragment.stockPriceText3.setVisibility(View.GONE);
                }

                // Compared as text: "0.00" is black, any string containing a minus such as "-1.25"
                // is blue, and everything else, including "0.0", is red.
                if (suik.equals("0.00")) {
                    fragment.stockPriceText.setTextColor(Color.parseColor("#000000"));
                    fragment.stockSuikText.setTextColor(Color.parseColor("#000000"));
                    fragment.stockSuikPriceText.setTextColor(Color.parseColor("#000000"));
                } else {
                    if (suik.indexOf("-") != -1) {
                        // 파랑색
                        fragment.stockPriceText.setTextColor(Color.parseColor("#005DDE"));
                        fragment.stockSuikText.setTextColor(Color.parseColor("#005DDE"));
                        fragment.stockSuikPriceText.setTextColor(Color.parseColor("#005DDE"));
                    } else {
                        // 빨강색
                        fragment.stockPriceText.setTextColor(Color.parseColor("#CF2323"));
                        fragment.stockSuikText.setTextColor(Color.parseColor("#CF2323"));
                        fragment.stockSuikPriceText.setTextColor(Color.parseColor("#CF2323"));
                    }
                }

                // Read with getString and parsed again, so the field may hold an array or a string
                // containing one; each entry becomes a TradeMemo appended to the list, which is
                // not cleared here.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("memelist"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    TradeMemo memo = new TradeMemo(
                            item.getString("time"),
                            item.getInt("type"),
                            item.getInt("price"),
                            item.getInt("point"));
                    fragment.items.add(memo);
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                // Known codes use their own string resource; any other code is appended to the
                // generic error prefix.
                String error_msg = jsonObject.getString("result_msg");
                if (error_msg.equals("error_idx")) {
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_idx));
                } else if (error_msg.equals("error_auth")) {
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_auth));
                } else {
                    AppUtils.showAlert(fragment.context, fragment.getString(R.string.error_) + error_msg);
                }
            }
        } catch (JSONException e) {
            // A missing field or wrong type stops the fill part-way, leaving the fields set before
            // it in place, and shows the parser's message.
            AppUtils.showAlert(fragment.context, e.getMessage());
        }

        // Outside the try, so the spinner stops after both success and failure.
        fragment.refreshLayout.setRefreshing(false);
    }
}
