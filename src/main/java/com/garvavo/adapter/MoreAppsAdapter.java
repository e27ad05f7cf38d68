/*
 * Feeds a list view with cross-promotion entries from a MoreAppsModel, one card per entry showing
 * its name and a thumbnail loaded through Picasso. Tapping a card's link text first sends a click
 * report whose URL carries the store, this app's package, the target package, a one-based position
 * and the network country, then opens the entry's game_url in a viewing activity. The click
 * handler writes its values into adapter fields shared by all rows before building that URL. The
 * report's completion and error callbacks are empty, so its outcome never changes what the tap
 * does.
 */
package com.garvavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavo.model.MoreAppsModel;
import com.garvavo.model.MoreGamesAnalyticsModel;
import com.squareup.picasso.Picasso;
import com.utilitylib.volly.LibPostListner;
import com.utilitylib.volly.PostLibResponse;

import halloween.Find.The.Difference.Games.Spot.it.Search.Brain.Game.Differences.StopIt.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;

public class MoreAppsAdapter extends BaseAdapter implements LibPostListner {

    private Context mContext;
    private LayoutInflater inflater;
    private MoreAppsModel mMoreAppsModel;
    /**
     * Overwritten on each click before the report URL is built, so between clicks they hold the
     * last tapped entry's values.
     */
    private String sourcePackage = "", destinationPackage = "", country = "";
    /**
     * One-based rank of the tapped entry; list position 0 is reported as 1.
     */
    private int gamePosition = 0;
    /**
     * Base of the click report; store, source package, destination package, rank and country are
     * appended as slash-separated path segments.
     */
    private String postUrl = "https://click-tracker.example/api/moreclick/";
    private AppActivity _AppActivity;

    public MoreAppsAdapter(Context context, MoreAppsModel moreAppsModel) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMoreAppsModel = moreAppsModel;
    }

    @Override
    public int getCount() {
        // Row count and items come straight from the model's data list, with no copy kept here.
        return mMoreAppsModel.data.size();
    }

    @Override
    public Object getItem(int position) {
        return mMoreAppsModel.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        // Only fresh rows inflate the card and look up its three views; recycled rows get the same
        // holder back from their tag.
        if (convertView == null) {
            holder = new ListItemHolder();
            convertView = inflater.inflate(R.layout.inf_moreapps_card, null);

            holder.gamesTitle = convertView.findViewById(R.id.inf_moreapps_card_titleTv);
            holder.gameLink = convertView.findViewById(R.id.inf_moreapps_card_linkTv);
            holder.ivGameIcon = convertView.findViewById(R.id.inf_moreapps_card_gameIv);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }

        holder.gamesTitle.setText(mMoreAppsModel.data.get(position).name);
        // A new listener is set on every bind so the captured position matches the entry this row
        // now shows, not the one it showed before recycling.
        holder.gameLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    country = getCountry();
                    sourcePackage = mContext.getPackageName();
                    gamePosition = position + 1;
                    // Strip the Play Store prefix to keep only the target package name
                    destinationPackage = "" + Uri.parse(mMoreAppsModel.data.get(position).game_url);
                    destinationPackage = destinationPackage.replace("https://play.google.com/store/apps/details?id=", "");
                    // With package a.b, target c.d, list position 2 and country us, the URL ends
                    // in /a.b/c.d/3/us after the store segment.
                    String apiUrl = postUrl + AppActivity.STORE + "/" + sourcePackage + "/" + destinationPackage + "/" + gamePosition + "/" + country;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("", "");
                    // Sends the report with this adapter as listener, whose callbacks further down
                    // do nothing.
                    new PostLibResponse(MoreAppsAdapter.this, new MoreGamesAnalyticsModel(), mContext, params, apiUrl, 1, false, true);
                    Log.d("MoreAppsAdapter", "*********************" + apiUrl);
                    // The launch is last in the try, so if any earlier step throws, the entry's
                    // page is not opened and the exception is dropped.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mMoreAppsModel.data.get(position).game_url)));
                } catch (Exception ex) {

                }
            }
        });
        // A recycled row drops the last game's load and image; null or empty thumbnails keep the icon.
        Picasso.get().cancelRequest(holder.ivGameIcon);
        holder.ivGameIcon.setImageResource(R.mipmap.ic_launcher);
        if (mMoreAppsModel.data.get(position).thumbnail != null) {
            if (!mMoreAppsModel.data.get(position).thumbnail.equals("")) {
                try {
                    Picasso.get()
                            .load(mMoreAppsModel.data.get(position).thumbnail)
                            .placeholder(R.mipmap.ic_launcher)
                            .into(holder.ivGameIcon);
                } catch (Exception ex) {

                }
            }
        }
        return convertView;
    }

    /**
     * Reads the current mobile network's country ISO code from TelephonyManager; this can be
     * empty, which leaves the URL's last segment blank.
     */
    private String getCountry() {
        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkCountryIso();
    }

    @Override
    public void onPostResponseComplete(Object mObject, int requestCode) {
    }

    @Override
    public void onPostResponseError(String errorMsg, int requestCode) {
    }

    /**
     * Caches a row's child views so rebinding a recycled row skips the lookups.
     */
    class ListItemHolder {
        TextView gamesTitle;
        TextView gameLink;
        ImageView ivGameIcon;
    }
}
