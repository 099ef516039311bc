/*
 * Binds each popular Movie to a row with an alternating background, title, subtitle, episode text
 * and a Glide image, and gives it two tap targets. Tapping the R.id.item_episode view routes by
 * HelpConfig's ad flag: either to ChooseServerActivity, with a URL MovieScraper builds from the
 * detail URL and episode, or to a YouTube search in PlayerActivity. Tapping elsewhere on the row
 * opens DetailActivity.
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
import com.online.anime.tv.hd.video.DetailActivity;
import com.online.anime.tv.hd.video.PlayerActivity;
import com.online.anime.tv.hd.video.R;
import com.online.anime.tv.hd.video.bean.Movie;
import com.online.anime.tv.hd.video.utils.HelpConfig;

import java.net.URLEncoder;
import java.util.List;

public class PopularAdapter extends BaseQuickAdapter<Movie, BaseViewHolder> {


    public PopularAdapter(@Nullable List<Movie> data) {
        super(R.layout.item_popular, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Movie movie) {
        // Even positions get colorPrimary and odd ones colorPrimaryDark, the reverse of
        // GenreMovieAdapter.
        ImageView imageView = holder.setBackgroundRes(R.id.popular_row, (holder.getAdapterPosition() % 2 == 0) ? R.color.colorPrimary : R.color.colorPrimaryDark)
                .setText(R.id.tv_name_anime, movie.title)
                .setText(R.id.tv_sum_anime, movie.subTitle)
                .setText(R.id.tv_name_episode, movie.episode)
                .getView(R.id.img_popular);

        RequestBuilder<Drawable> main = Glide.with(mContext)
                .load(movie.img)
                .placeholder(R.drawable.placeholder);
        main.into(imageView);

        // This listener sits on a child view, so taps on that view are handled here and do not
        // also fire the row listener below.
        holder.setOnClickListener(R.id.item_episode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slug keeps its leading slash, e.g. "/show-x" from "a/show-x"; a detail URL
                // without a slash makes substring throw.
                String mMediaSlug = movie.detailUrl.substring(movie.detailUrl.lastIndexOf("/"), movie.detailUrl.length());
                //Only show alternative servers when ads are allowed
                if (HelpConfig.getInstance().isAdAllowed()) {
                    ChooseServerActivity.start(mContext, MovieScraper.buildSlugUrl(movie.detailUrl, movie.episode), mMediaSlug);
                } else {
                    try {
                        // The encoded slug starts with %2F; a failure here is only logged and the
                        // tap opens nothing.
                        String searchTerm = "https://m.youtube.com/results?search_query=" + URLEncoder.encode(mMediaSlug, "utf-8");
                        PlayerActivity.start(mContext, searchTerm);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailActivity.start(mContext, movie.detailUrl);
            }
        });
    }
}
