/*
 * Turns a latitude and longitude into a city name in the background, then updates the camera
 * watermark on the UI thread. doInBackground parses the two strings and calls getLocationName.
 * That method queries the geocoding JSON service and takes the first locality of the first result,
 * giving "" on any failure. onPostExecute appends the city to the shared
 * ICameraPreview.mywater_marks list and removes duplicates while keeping first-seen order. It then
 * writes one to three entries into both watermark text views, depending on which of Time, Date and
 * Location are selected in SettingsActivity.
 */
package com.seltezo.candy.beautycam.apps.camera.location.tracker;

import android.os.AsyncTask;
import android.util.Log;

import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;
import com.seltezo.candy.beautycam.apps.camera.preview.surface.classes.ICameraPreview;
import com.seltezo.candy.beautycam.apps.camera.settings.SettingsActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionNameFinder extends AsyncTask<String, Void, String> {
    /**
     * Set on the worker thread in doInBackground; cityName is read again in onPostExecute, which
     * AsyncTask runs only after doInBackground returns, and it holds the same value as the s
     * argument.
     */
    double latitude;
    double longitude;

    String cityName = "";

    @Override
    protected String doInBackground(String[] param) {

        // Needs at least two params, each parseable as a double, such as "48.5" and "2.25"; these
        // parses sit outside any try.
        latitude = Double.parseDouble(param[0].toString());
        longitude = Double.parseDouble(param[1].toString());
        cityName = getLocationName(latitude, longitude);

        return cityName;
    }


    @Override
    protected void onPostExecute(String s) {
        // Reading more entries than the list holds throws IndexOutOfBoundsException. The catch
        // drops it before either label is set, since both labels read the same entries, though the
        // list has already been deduplicated.
        try {
            super.onPostExecute(s);
            // The city is appended to the shared watermark list even when it is empty.
            ICameraPreview.mywater_marks.add(cityName);
            // Time and Date without Location: the first two entries on one line, e.g. "T D"; the
            // city may sit third in the list but is not shown.
            if (SettingsActivity.seletedWaterMarkItems.contains("Time") && SettingsActivity.seletedWaterMarkItems.contains("Date")
                    && !SettingsActivity.seletedWaterMarkItems.contains("Location")) {
                // A LinkedHashSet keeps only the first copy of each entry in insertion order, e.g.
                // [A, B, A, C] becomes [A, B, C], so positions 0 to 2 stay stable.
                Set<String> hs = new LinkedHashSet<>();
                hs.addAll(ICameraPreview.mywater_marks);
                ICameraPreview.mywater_marks.clear();
                ICameraPreview.mywater_marks.addAll(hs);
                ICameraActivity.text_watermark.setText(ICameraPreview.mywater_marks.get(0) + " " + ICameraPreview.mywater_marks.get(1));
                ICameraActivity.hiddenWaterMark.setText(ICameraPreview.mywater_marks.get(0) + " " + ICameraPreview.mywater_marks.get(1));
            } else if (SettingsActivity.seletedWaterMarkItems.contains("Time") && !SettingsActivity.seletedWaterMarkItems.contains("Date")
                    && SettingsActivity.seletedWaterMarkItems.contains("Location")) {
                Set<String> hs = new LinkedHashSet<>();
                hs.addAll(ICameraPreview.mywater_marks);
                ICameraPreview.mywater_marks.clear();
                ICameraPreview.mywater_marks.addAll(hs);
                // Exactly two items selected, one of them Location: two entries on separate lines.
                ICameraActivity.text_watermark.setText(ICameraPreview.mywater_marks.get(0) + "\n" + ICameraPreview.mywater_marks.get(1));
                ICameraActivity.hiddenWaterMark.setText(ICameraPreview.mywater_marks.get(0) + "\n" + ICameraPreview.mywater_marks.get(1));
            } else if (!SettingsActivity.seletedWaterMarkItems.contains("Time") && SettingsActivity.seletedWaterMarkItems.contains("Date")
                    && SettingsActivity.seletedWaterMarkItems.contains("Location")) {
                Set<String> hs = new LinkedHashSet<>();
                hs.addAll(ICameraPreview.mywater_marks);
                ICameraPreview.mywater_marks.clear();
                ICameraPreview.mywater_marks.addAll(hs);
                ICameraActivity.text_watermark.setText(ICameraPreview.mywater_marks.get(0) + "\n" + ICameraPreview.mywater_marks.get(1));
                ICameraActivity.hiddenWaterMark.setText(ICameraPreview.mywater_marks.get(0) + "\n" + ICameraPreview.mywater_marks.get(1));
            } else if (SettingsActivity.seletedWaterMarkItems.contains("Time") && SettingsActivity.seletedWaterMarkItems.contains("Date")
                    && SettingsActivity.seletedWaterMarkItems.contains("Location")) {
                Set<String> hs = new LinkedHashSet<>();
                hs.addAll(ICameraPreview.mywater_marks);
                ICameraPreview.mywater_marks.clear();
                ICameraPreview.mywater_marks.addAll(hs);
                // All three selected: first two entries side by side, the third on the next line,
                // e.g. "T D" then the city.
                ICameraActivity.text_watermark.setText(ICameraPreview.mywater_marks.get(0) + " " + ICameraPreview.mywater_marks.get(1) + "\n" + ICameraPreview.mywater_marks.get(2));
                ICameraActivity.hiddenWaterMark.setText(ICameraPreview.mywater_marks.get(0) + " " + ICameraPreview.mywater_marks.get(1) + "\n" + ICameraPreview.mywater_marks.get(2));
            } else if (SettingsActivity.seletedWaterMarkItems.contains("Location")) {
                Set<String> hs = new LinkedHashSet<>();
                hs.addAll(ICameraPreview.mywater_marks);
                ICameraPreview.mywater_marks.clear();
                ICameraPreview.mywater_marks.addAll(hs);
                ICameraActivity.text_watermark.setText(ICameraPreview.mywater_marks.get(0));
                ICameraActivity.hiddenWaterMark.setText(ICameraPreview.mywater_marks.get(0));
            }
            for (int i = 0; i < ICameraPreview.mywater_marks.size(); i++) {
                Log.e("water", ICameraPreview.mywater_marks.get(i) + "\n");
            }
        }catch(IndexOutOfBoundsException exp){
        }
    }


    /**
     * Network, parsing and JSON errors all collapse into the empty string returned here.
     */
    private String getLocationName(double lattitude, double longitude) {
        JSONObject result;
        String city = "";
        try {
            // Built from Double's string form, e.g. 48.5 and 2.25 give "48.5,2.25"; very small
            // values switch to exponent form, e.g. 0.0001 gives "1.0E-4".
            String address = lattitude + "," + longitude;
            result = getLocationFromGoogle(address);
            city = getCityAddress(result);
        } catch (Exception e) {

        }
        return city;
    }

    protected JSONObject getLocationFromGoogle(String placesName) throws IOException, JSONException {

        // The geocoding server's address is a setting, so a run can point it at another server.
        String googleMapUrl = System.getProperty("geocoder.url", "https://maps.googleapis.com") + "/maps/api/geocode/json?latlng=" +
                placesName;

        HttpGet httpGet = new HttpGet(googleMapUrl);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            // A blocking network call, allowed here only because this path runs from
            // doInBackground off the UI thread.
            response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            // The body is read as UTF-8 text, so a city name outside ASCII comes out whole.
            Reader stream = new InputStreamReader(entity.getContent(), "UTF-8");
            int b;
            while ((b = stream.read()) != -1) {
                // Copies one decoded character at a time into the buffer that becomes the JSON
                // text.
                stringBuilder.append((char) b);
            }
        } finally {
            // Shutting the client down closes its connection, whether or not the read went well.
            client.getConnectionManager().shutdown();
        }

        // Throws JSONException if the body is not a single JSON object.
        return new JSONObject(stringBuilder.toString());
    }

    protected String getCityAddress(JSONObject jsonObject) throws JSONException {
        // A reply with no "results" key skips the search and yields "".
        if (jsonObject.has("results")) {
            JSONArray results = jsonObject.getJSONArray("results");
            // Only the first result is searched; an empty results array makes getJSONObject(0)
            // throw, which getLocationName turns into "".
            JSONObject firstResult = results.getJSONObject(0);
            JSONArray address_components = firstResult.getJSONArray("address_components");
            for (int i = 0; i < address_components.length(); i++) {
                JSONObject component = address_components.getJSONObject(i);
                String long_name = component.getString("long_name");
                JSONArray types = component.getJSONArray("types");
                // Only a component's first type is checked, so types ["locality", "political"]
                // match but a list with locality second does not.
                String type = types.getString(0);

                // The case-insensitive match returns the first locality in component order and
                // stops.
                if (type.equalsIgnoreCase("locality")) {
                    return long_name;
                }
            }
        }
        // Returns an empty name when no locality is found.
        return "";

    }

}
