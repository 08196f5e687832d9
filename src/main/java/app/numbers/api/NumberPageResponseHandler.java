/*
 * Parses one page of the number list and merges it into a NumberListState that is shared across
 * requests. A success reply is read in order: totalrows, then the records array into ContactNumber
 * entries, then the groups and networks arrays into Contact lists. The handler then decides
 * whether another page exists, updates page, hasMore and loading, and calls onNumbersLoaded. A
 * failure reply instead shows its error field as the empty state of the progress view on the
 * callback's activity.
 */
package app.numbers.api;

import app.util.JsonUtil;

import app.contacts.picker.Contact;
import app.group.model.Group;
import app.valretor.multiple.model.ContactNumber;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity.ValreTorCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one page of numbers to the shared NumberListState. It then passes the whole list, the
 * groups and the networks to a ValreTorCallback.
 */
public class NumberPageResponseHandler implements VolleyResponse.ResponseCallback {
    public final NumberListState pageState;
    public final Group group;
    public final NumberListState.NumberPageCallback pageCallback;

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String totalNumbersText = JsonUtil.getString(jsonObject, "totalrows");
            // An empty totalrows counts as zero. Other non-numeric text throws
            // NumberFormatException, which the JSONException catch below does not handle.
            int totalNumbers = totalNumbersText.equals("") ? 0 : Integer.parseInt(totalNumbersText);
            // Drop the trailing null placeholder left by the previous page
            if (pageState.numbers.size() > 0 && pageState.numbers.get(pageState.numbers.size() - 1) == null) {
                pageState.numbers.remove(pageState.numbers.size() - 1);
            }

            JSONArray records = JsonUtil.getArray(jsonObject, "records");
            for (int i = 0; i < records.length(); i++) {
                JSONObject item = records.getJSONObject(i);
                String id = JsonUtil.getString(item, "id");
                String number = JsonUtil.getString(item, "number");
                String name = JsonUtil.getString(item, "name");
                String networkName = JsonUtil.getString(item, "network_name");
                String totalGroups = JsonUtil.getString(item, "total_groups");

                pageState.numbers.add(new ContactNumber(id, name, number, "", networkName, totalGroups));
            }

            ArrayList<Contact> groups = new ArrayList<>();
            JSONArray groupArray = JsonUtil.getArray(jsonObject, "groups");
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject item = groupArray.getJSONObject(i);
                String id = JsonUtil.getString(item, "id");
                String name = JsonUtil.getString(item, "name");
                JsonUtil.getString(item, "total_number");
                groups.add(new Contact(id, name));
            }

            ArrayList<Contact> networks = new ArrayList<>();
            JSONArray networkArray = JsonUtil.getArray(jsonObject, "networks");
            for (int i = 0; i < networkArray.length(); i++) {
                JSONObject item = networkArray.getJSONObject(i);
                String id = JsonUtil.getString(item, "id");
                String name = JsonUtil.getString(item, "name");
                networks.add(new Contact(id, name));
            }

            // A null entry is appended as a placeholder while more pages remain
            int loadedNumbers = group == null ? pageState.numbers.size() - 1 : pageState.numbers.size();
            // A page with no records ends paging even when the counts still differ, so a total
            // that never matches stops once the server returns an empty page.
            if (totalNumbers != loadedNumbers && records.length() != 0) {
                pageState.hasMore = true;
                pageState.page = pageState.page + 1;
                pageState.numbers.add(null);
            } else {
                pageState.hasMore = false;
            }

            // loading is cleared only after a successful parse. A parse error or onFailure leaves
            // it as it was.
            pageState.loading = false;
            ((ValreTorCallback) pageCallback).onNumbersLoaded(pageState.numbers, groups, networks, totalNumbers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        try {
            JSONObject jsonObject = new JSONObject(error);
            String message = JsonUtil.getString(jsonObject, "error");
            // pageCallback must be a ValreTorCallback here and in onSuccess, or the cast throws
            // ClassCastException.
            ValreTorCallback valreTorCallback = (ValreTorCallback) pageCallback;
            valreTorCallback.activity.progressView.showContent();
            // The error text becomes the empty-state message. hasMore, page and numbers stay as
            // they were.
            valreTorCallback.activity.progressView.showEmpty(message, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public NumberPageResponseHandler(NumberListState pageState, Group group, NumberListState.NumberPageCallback pageCallback) {
        this.pageState = pageState;
        this.group = group;
        this.pageCallback = pageCallback;
    }
}
