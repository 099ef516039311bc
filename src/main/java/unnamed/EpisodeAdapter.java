/*
 * Binds each Episode's title to a row. On tap, it either opens ChooseServerActivity with the
 * episode URL and its last path segment, or, when HelpConfig disallows ads, opens PlayerActivity
 * on a YouTube mobile search for that segment.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.online.anime.tv.hd.video.ChooseServerActivity;
import com.online.anime.tv.hd.video.PlayerActivity;
import com.online.anime.tv.hd.video.R;
import com.online.anime.tv.hd.video.bean.Episode;
import com.online.anime.tv.hd.video.utils.HelpConfig;

import java.net.URLEncoder;
import java.util.List;

public class EpisodeAdapter extends BaseQuickAdapter<Episode, BaseViewHolder> {


    public EpisodeAdapter(@Nullable List<Episode> data) {
        super(R.layout.item_episode, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Episode episode) {
        holder.setText(R.id.tv_name_episode, episode.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The segment keeps its leading slash: "a/b/ep-3" gives "/ep-3"; a URL with no
                // slash makes lastIndexOf return -1 and substring throw.
                String mMediaSlug = episode.url.substring(episode.url.lastIndexOf("/"), episode.url.length());

                //Only show alternative servers when ads are allowed
                if (HelpConfig.getInstance().isAdAllowed()) {
                    ChooseServerActivity.start(mContext, episode.url, mMediaSlug);
                } else {
                    try {
                        // URLEncoder's checked exception forces the try; "/ep-3" becomes
                        // "%2Fep-3", and any failure is only logged, so the tap then opens
                        // nothing.
                        String searchTerm = "https://m.youtube.com/results?search_query=" + URLEncoder.encode(mMediaSlug, "utf-8");
                        PlayerActivity.start(mContext, searchTerm);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
