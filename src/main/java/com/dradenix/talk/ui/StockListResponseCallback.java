/*
 * Parses a JSON stock-list response into DisplayFragment.items, then stops the fragment's refresh
 * spinner. When result is "success", it appends a type 1 header row and type 3 rows from nowstock,
 * then another header and type 4 rows from oldstock. Each header row carries its array's length.
 * Any other result shows an alert chosen by result_msg. Rows are only appended here and never
 * cleared, so the list must be emptied before the request.
 */
package com.dradenix.talk.ui;

import com.dradenix.talk.R;
import com.dradenix.talk.model.RateItem;
import com.dradenix.talk.util.ApiClient;
import com.dradenix.talk.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StockListResponseCallback implements ApiClient.ResultCallback
{
    StockListResponseCallback(DisplayFragment displayfrag)
    {
        displayFrag = displayfrag;
    }


    public void onResponse(String s)
    {
        displayFrag.log(s);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.getString("result");
            JSONArray jsonarray;
            JSONObject jsonobject2;
            if (s1.equals("success"))
            {
                // getString returns an array field as its JSON text, so this works whether
                // nowstock arrives as an array or as a string.
                jsonarray = new JSONArray(jsonobject.getString("nowstock"));
                displayFrag.items.add(new RateItem(1, 0, "\ud604\uc7ac\ubcf4\uc720", "", jsonarray.length(), 0, 0));
                int i = 0;
                // Runs once per array element; an empty array leaves only the header row.
                do
                {
                    if(i >= jsonarray.length())
                    {
                        break;
                    }
                    jsonobject2 = jsonarray.getJSONObject(i);
                    // A missing key makes getInt or getString throw JSONException. Rows already
                    // added stay, notifyDataSetChanged is skipped and the exception message is
                    // shown.
                    displayFrag.items.add(new RateItem(3, jsonobject2.getInt("idx"), jsonobject2.getString("name"), jsonobject2.getString("code"), jsonobject2.getInt("nprice"), jsonobject2.getInt("mprice"), jsonobject2.getInt("status")));
                    i++;
                } while(true);
                JSONArray jsonarray1 = new JSONArray(jsonobject.getString("oldstock"));
                displayFrag.items.add(new RateItem(1, 0, "\ub9e4\ub9e4\uc644\ub8cc", "", jsonarray1.length(), 0, 0));
                int j = 0;
                do
                {
                    if(j >= jsonarray1.length())
                    {
                        break;
                    }
                    JSONObject jsonobject3 = jsonarray1.getJSONObject(j);
                    displayFrag.items.add(new RateItem(4, jsonobject3.getInt("idx"), jsonobject3.getString("name"), jsonobject3.getString("code"), jsonobject3.getInt("nprice"), jsonobject3.getInt("mprice"), jsonobject3.getInt("status")));
                    j++;
                } while(true);
            } else
            {
                String s2 = jsonobject.getString("result_msg");
                // "error_roomidx" and "error_auth" have their own messages; any other code is
                // appended to a generic error prefix.
                if(s2.equals("error_roomidx"))
                {
                    AppUtils.showAlert(displayFrag.context, displayFrag.getString(R.string.error_roomidx));
                }else {
                    if (!s2.equals("error_auth")) {
                        AppUtils.showAlert(displayFrag.context, displayFrag.getString(R.string.error_) + s2);
                    } else {
                        AppUtils.showAlert(displayFrag.context, displayFrag.getString(R.string.error_auth));
                    }
                }
            }
            displayFrag.adapter.notifyDataSetChanged();
        }
        catch(JSONException jsonexception)
        {
            AppUtils.showAlert(displayFrag.context, jsonexception.getMessage());
        }
        // Reached after success, server errors and JSON errors alike, so the spinner never stays
        // on for those cases.
        displayFrag.refreshLayout.setRefreshing(false);
    }


    final DisplayFragment displayFrag;
}
