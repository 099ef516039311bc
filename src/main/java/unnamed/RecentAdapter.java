/*
 * Binds each recent Movie to a row with its title and a Glide image. A tap on the row routes by
 * HelpConfig's ad flag: either to ChooseServerActivity with the detail URL and its last path
 * segment, or to PlayerActivity on a YouTube search for that segment.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.online.anime.tv.hd.video.ChooseServerActivity;
import com.online.anime.tv.hd.video.PlayerActivity;
import com.online.anime.tv.hd.video.R;
import com.online.anime.tv.hd.video.bean.Movie;
import com.online.anime.tv.hd.video.utils.HelpConfig;

import java.net.URLEncoder;
import java.util.List;

public class RecentAdapter extends BaseQuickAdapter<Movie, BaseViewHolder> {


    public RecentAdapter(@Nullable List<Movie> data) {
        super(R.layout.item_recent, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Movie movie) {
        ImageView imageView = holder.setText(R.id.tv_name, movie.title)
                .getView(R.id.img_recent);
        RequestBuilder<Drawable> main = Glide.with(mContext)
                .load(movie.img)
                .placeholder(R.drawable.placeholder);
        main.into(imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken from the last slash onward, slash included; with no slash in detailUrl,
                // lastIndexOf gives -1 and substring throws.
                String mMediaSlug = movie.detailUrl.substring(movie.detailUrl.lastIndexOf("/"), movie.detailUrl.length());

                //Only show alternative servers when ads are allowed
                if (HelpConfig.getInstance().isAdAllowed()) {
                    // Passes detailUrl as it is, while PopularAdapter builds the URL through
                    // MovieScraper with the episode.
                    ChooseServerActivity.start(mContext, movie.detailUrl, mMediaSlug);
                } else {
                    try {
                        // Any failure, from encoding or from starting the activity, is caught and
                        // only logged.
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
