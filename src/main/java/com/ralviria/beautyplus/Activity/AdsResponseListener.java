/*
 * Handles the JSON reply of the ad-list request made for WelcomeScreen. It stores the reply's
 * status in AppConfig.status. When that status is "true" and AppConfig.adList is still empty, it
 * fills the list with AdItem entries built from each element of the "data" array and asks
 * WelcomeScreen to fetch each banner by its list index. BannerImageListener, BannerClickListener,
 * BannerRotateListener and WelcomeDismissListener later read this shared list by index, so the
 * order in which items are added fixes the indexes they use. The ad image and the more layout stay
 * hidden unless the status is "true"; then they are shown and the image blinks.
 */
package com.ralviria.beautyplus.Activity;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.ralviria.beautyplus.AppConfig;
import com.ralviria.beautyplus.ads.model.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley success listener that holds the activity whose views it toggles and whose package name
 * screens out links to the app itself.
 */
class AdsResponseListener implements Response.Listener<JSONObject> {
    final WelcomeScreen welcomeScreen;

    AdsResponseListener(WelcomeScreen welcomeScreen) {
        super();
        this.welcomeScreen = welcomeScreen;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Any JSON failure, such as a missing key or a wrong type, lands in the catch below, which
        // only prints the stack trace. The views keep their previous state, and adList keeps any
        // items added before the failure.
        try {
            Log.e("reponse", response.toString());
            // getString throws when "status" is absent, so such a reply goes straight to the
            // catch. The value is kept in AppConfig so that WelcomeDismissListener can check it
            // later.
            AppConfig.status = response.getString("status");
            // Only the exact string "true" passes; any other value, such as "TRUE" or "1", hides
            // the ad views and ends the method here.
            if (AppConfig.status == null || !AppConfig.status.equals("true")) {
                welcomeScreen.adImage.clearAnimation();
                welcomeScreen.adImage.setVisibility(View.GONE);
                welcomeScreen.moreLayout.setVisibility(View.GONE);
                return;
            }
            // Parsing and banner downloads happen only while the list is empty. If an earlier
            // reply already filled it, only the visibility step below runs.
            if (AppConfig.adList.size() <= 0) {
                JSONArray jSONArray = response.getJSONArray("data");
                AppConfig.adList.clear();
                for (int i = 0; i < jSONArray.length(); i++) {
                    // Each data element can carry up to six ads: one slot with no suffix and slots
                    // with suffixes 1 to 5. A slot is kept only when its link and banner are both
                    // non-empty and the link does not contain this app's package name. For
                    // example, an element with a valid unsuffixed slot and a valid slot 3 adds two
                    // items at consecutive indexes.
                    if (!(jSONArray.getJSONObject(i).getString("ads_link").equals("")) && !(jSONArray.getJSONObject(i).getString("banner").equals(""))
                            && !jSONArray.getJSONObject(i).getString("ads_link").contains(welcomeScreen.getPackageName())) {
                        AdItem adItem = new AdItem();
                        adItem.setLink(jSONArray.getJSONObject(i).getString("ads_link"));
                        // Only this slot reads ads_name; the suffixed slots below set no name.
                        adItem.setName(jSONArray.getJSONObject(i).getString("ads_name"));
                        // The banner value is joined to AppConfig.baseUrl by plain string
                        // concatenation, so any separator between them has to come from one of the
                        // two parts.
                        adItem.setBannerUrl(AppConfig.baseUrl + jSONArray.getJSONObject(i).getString("banner"));
                        AppConfig.adList.add(adItem);
                    }


                    if (!(jSONArray.getJSONObject(i).getString("ads_link1").equals("")) && !(jSONArray.getJSONObject(i).getString("banner1").equals(""))
                            && !jSONArray.getJSONObject(i).getString("ads_link1").contains(welcomeScreen.getPackageName())) {
                        AdItem adItem = new AdItem();
                        adItem.setLink(jSONArray.getJSONObject(i).getString("ads_link1"));
                        adItem.setBannerUrl(AppConfig.baseUrl + jSONArray.getJSONObject(i).getString("banner1"));
                        AppConfig.adList.add(adItem);
                    }

                    if (!(jSONArray.getJSONObject(i).getString("ads_link2").equals("")) && !(jSONArray.getJSONObject(i).getString("banner2").equals(""))
                            && !jSONArray.getJSONObject(i).getString("ads_link2").contains(welcomeScreen.getPackageName())) {
                        AdItem adItem = new AdItem();
                        adItem.setLink(jSONArray.getJSONObject(i).getString("ads_link2"));
                        adItem.setBannerUrl(AppConfig.baseUrl + jSONArray.getJSONObject(i).getString("banner2"));
                        AppConfig.adList.add(adItem);
                    }
                    if (!(jSONArray.getJSONObject(i).getString("ads_link3").equals("")) && !(jSONArray.getJSONObject(i).getString("banner3").equals(""))
                            && !jSONArray.getJSONObject(i).getString("ads_link3").contains(welcomeScreen.getPackageName())) {
                        AdItem adItem = new AdItem();
                        adItem.setLink(jSONArray.getJSONObject(i).getString("ads_link3"));
                        adItem.setBannerUrl(AppConfig.baseUrl + jSONArray.getJSONObject(i).getString("banner3"));
                        AppConfig.adList.add(adItem);
                    }

                    if (!(jSONArray.getJSONObject(i).getString("ads_link4").equals("")) && !(jSONArray.getJSONObject(i).getString("banner4").equals(""))
                            && !jSONArray.getJSONObject(i).getString("ads_link4").contains(welcomeScreen.getPackageName())) {
                        AdItem adItem = new AdItem();
                        adItem.setLink(jSONArray.getJSONObject(i).getString("ads_link4"));
                        adItem.setBannerUrl(AppConfig.baseUrl + jSONArray.getJSONObject(i).getString("banner4"));
                        AppConfig.adList.add(adItem);
                    }
                    if (!(jSONArray.getJSONObject(i).getString("ads_link5").equals("")) && !(jSONArray.getJSONObject(i).getString("banner5").equals(""))
                            && !jSONArray.getJSONObject(i).getString("ads_link5").contains(welcomeScreen.getPackageName())) {
                        AdItem adItem = new AdItem();
                        adItem.setLink(jSONArray.getJSONObject(i).getString("ads_link5"));
                        adItem.setBannerUrl(AppConfig.baseUrl + jSONArray.getJSONObject(i).getString("banner5"));
                        AppConfig.adList.add(adItem);
                    }
                }
                // Index i is passed along so that the downloaded bitmap is stored on the matching
                // item. This depends on adList not being reordered before the downloads return.
                if (AppConfig.adList != null && AppConfig.adList.size() > 0) {
                    for (int i = 0; i < AppConfig.adList.size(); i++) {
                        welcomeScreen.requestAdListFor(AppConfig.adList.get(i).getBannerUrl(), i);
                    }
                }

            }
            if (AppConfig.status == null || !AppConfig.status.equals("true")) {
                welcomeScreen.adImage.clearAnimation();
                welcomeScreen.adImage.setVisibility(View.GONE);
                welcomeScreen.moreLayout.setVisibility(View.GONE);
                return;
            }
            // Also reached when adList was already filled, so the blink animation restarts on
            // every reply whose status is "true".
            welcomeScreen.adImage.startAnimation(welcomeScreen.blinkAnimation);
            welcomeScreen.adImage.setVisibility(View.VISIBLE);
            welcomeScreen.moreLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
