/*
 * Builds a VideoLinks list from a jsoup element tree, using scrape rules held in the app's stored
 * realtime-database config. A CSS selector picks the link elements, and an attribute name gives
 * each URL. A second selector marks text to strip from each label. Elements whose attribute is
 * empty are skipped, and URLs without a scheme get https added.
 */
package net.ellano.noraapp.widget;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ekchang.jsouper.ElementAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.ellano.noraapp.ATGOApplication;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.model.VideoLink;
import net.ellano.noraapp.model.VideoLinks;
import net.ellano.noraapp.utils.LogHelper;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoLinksScrapAdapter extends ElementAdapter<VideoLinks> {

    @Override
    public VideoLinks fromElement(Element root) throws IOException {
        // The rules are read from the application's default shared preferences on each call, so a
        // config change applies to the next parse.
        AppSharedPreferences sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(ATGOApplication.getInstance()));

        String attr  =  sp.getRealtimeDatabase().getConfig().getScraprule().getLink();
        String text =  sp.getRealtimeDatabase().getConfig().getScraprule().getText_except();
        Elements eles = root.select(sp.getRealtimeDatabase().getConfig().getScraprule().getSelector());

        // Starts at 1 and advances only for kept elements, so labels run 1, 2, 3 with no gaps even
        // when empty-URL elements are skipped.
        int index = 1;
        List<VideoLink> videoLinks = new ArrayList<>();
        for (Element ele: eles) {
            String url = ele.attr(attr);
            if(!TextUtils.isEmpty(url)){
                if(url.indexOf("http:")==-1 && url.indexOf("https:")==-1){
                    if(url.startsWith("//")){
                        url = "https:".concat(url);
                    }
                    else{
                        url = "https://".concat(url);
                    }
                }
                // The label is the element's text with every occurrence of the matched
                // descendants' text removed: text "Ep 1 NEW" with a matching child "NEW" gives "Ep
                // 1 ".
                LogHelper.i("hoge", attr + ": " + ele.text().replace(ele.select(text).text(), "") + ", " + url);
                videoLinks.add(new VideoLink("#リンク" + String.valueOf(index) + "　" + ele.text().replace(ele.select(text).text(), ""), url));
                index ++;
            }
        }

        return new VideoLinks(videoLinks);
    }

    @Override
    public String query() {
        return "config";
    }
}
