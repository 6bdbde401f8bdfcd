/*
 * Opens the store page named by the Market242600_sublink string, choosing the store from
 * FeatureFlags. Amazon builds use the Amazon app id derived from the sublink and show a toast when
 * there is none. Alternate stores use the web URL FeatureFlags supplies, or do nothing if it is
 * empty; otherwise a market: link is tried, with a Play Store web link as the second choice.
 */
package com.mivorio.dev721458.app782728;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market242600 {
    public void runIntent(Context context) {
        Resources res = context.getApplicationContext().getResources();
        String market = res.getString(R.string.Market242600_sublink);
        if (FeatureFlags.isAmazonStore()) {
            String amazonItemId = FeatureFlags.toAmazonAppId(market);
            if (amazonItemId.length() > 0) {
                String launchUrl = "amzn://apps/" + amazonItemId;
                String webUrl = "http://www.amazon.com/gp/mas/dl/" + amazonItemId;
                FeatureFlags.openMarketLink(context, launchUrl, webUrl);
            }
            else
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
        } else if (FeatureFlags.isAlternateStore()) {
            String webUrl = FeatureFlags.getStoreWebUrl(context, market);
            if (webUrl != null && !webUrl.isEmpty())
                FeatureFlags.openMarketLink(context, webUrl, webUrl);
        } else {
            String launchUrl = "market://" + market;
            String webUrl;
            // Sublinks starting with details? or developer? go under the apps path over http, dev?
            // goes under the apps path over https, and anything else goes under the store root.
            // For example, details?id=x is appended after the apps path.
            if (market.startsWith("details?") || market.startsWith("developer?"))
                webUrl = "http://play.google.com/store/apps/" + market;
            else if (market.startsWith("dev?"))
                webUrl = "https://play.google.com/store/apps/" + market;
            else
                webUrl = "http://play.google.com/store/" + market;

            FeatureFlags.openMarketLink(context, launchUrl, webUrl);
        }
    }

}
