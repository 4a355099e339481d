/*
 * Parses the category-list JSON and fills the category activity's list: it stores the image base
 * URL, builds one RingCate per complete entry, then tells the adapter to redraw. The activity's
 * list and adapter are written directly, so this must run on the thread that owns them.
 */
package app.tune.listeners;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import setc.aller.tune.Model.RingCate;
import setc.aller.tune.RingtoneCategoryActivity;

public class CategoryResponseListener implements Response.Listener<String> {
    public final RingtoneCategoryActivity activity;

    public CategoryResponseListener(RingtoneCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Without the image URL key nothing is parsed, even if categories are present.
                if (jsonObject.has("AUDIO_CATEGORY_IMG_URL")) {
                    // The image base URL is stored and prefixed to each icon name.
                    activity.imageBaseUrl = jsonObject.getString("AUDIO_CATEGORY_IMG_URL");
                    if (jsonObject.has("audioCategory")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("audioCategory");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Entries missing any of the three keys are skipped rather than
                            // failing the whole list.
                            if (jsonObject1.has("audiocat_id") &&
                                    jsonObject1.has("audio_category") &&
                                    jsonObject1.has("audio_category_icon")) {

                                String audiocat_id = jsonObject1.getString("audiocat_id");
                                String audio_category = jsonObject1.getString("audio_category");
                                // The base and icon name are joined with no separator added: base
                                // "img/" and icon "pop.png" give "img/pop.png".
                                String img = activity.imageBaseUrl + jsonObject1.getString("audio_category_icon");


                                // Items are appended, so a second response adds to the existing
                                // categories rather than replacing them.
                                activity.categories.add(
                                        new RingCate(audiocat_id, audio_category, img));
                            }
                        }
                        // One notify after the loop redraws all new rows at once.
                        activity.categoryAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                // A malformed response is only logged; categories added before the bad entry stay
                // in the list, but the adapter is not notified.
                e.printStackTrace();
            }
        }
    }
}
