/*
 * Parses one page of ringtones and appends it to the ringtone activity's list. A top-level status
 * of "1" means data is present; any other status marks the end and shows a toast. Each complete,
 * active entry becomes a Ringtone whose URL joins the response's audio base URL and file name, and
 * hasMorePages tells the paging code whether to ask again.
 */
package app.tune.listeners;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import setc.aller.tune.Model.Ringtone;
import setc.aller.tune.RingtoneActivity;

public class RingtoneResponseListener implements Response.Listener<String> {
    public final RingtoneActivity activity;

    public RingtoneResponseListener(RingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);

            // A response without a status key changes nothing, not even hasMorePages.
            if (jsonObject.has("status")) {
                if (jsonObject.getString("status").equals("1")) {
                    if (jsonObject.has("AUDIO_URL")) {
                        activity.audioBaseUrl = jsonObject.getString("AUDIO_URL");
                        if (jsonObject.has("data")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // A page shorter than 10 is taken as the last: 7 items stop paging,
                            // while exactly 10 leave it on, and the next call may then answer with
                            // a status other than "1".
                            if (jsonArray.length() < 10) {
                                activity.hasMorePages = false;
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                // Entries whose own status isn't "1", or that lack a field, are
                                // skipped, so a page may add fewer rows than its length.
                                if (jsonObject1.has("status") &&
                                        jsonObject1.getString("status").equals("1") &&
                                        jsonObject1.has("audio_id") &&
                                        jsonObject1.has("name") &&
                                        jsonObject1.has("duration") &&
                                        jsonObject1.has("audio")) {

                                    String ringtoneId = jsonObject1.getString("audio_id");
                                    String title = jsonObject1.getString("name");
                                    String duration = jsonObject1.getString("duration");
                                    String fileName = jsonObject1.getString("audio");
                                    String url = activity.audioBaseUrl + fileName;

                                    activity.ringtones.add(
                                            new Ringtone(ringtoneId, title, fileName, duration, url));
                                }
                            }
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    activity.hasMorePages = false;
                    Toast.makeText(activity, "No More Ringtone", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // On malformed JSON the error is only logged; rows added before it stay, but the
            // adapter isn't notified.
            e.printStackTrace();
        }
    }
}
