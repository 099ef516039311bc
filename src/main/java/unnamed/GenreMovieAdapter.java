/*
 * Binds each Movie in a genre list to a row with an alternating background, title, release text
 * and a Glide-loaded image, and opens DetailActivity with its detail URL on tap.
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
import com.online.anime.tv.hd.video.DetailActivity;
import com.online.anime.tv.hd.video.R;
import com.online.anime.tv.hd.video.bean.Movie;

import java.util.List;

public class GenreMovieAdapter extends BaseQuickAdapter<Movie, BaseViewHolder> {


    public GenreMovieAdapter(@Nullable List<Movie> data) {
        super(R.layout.item_genres_movie_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Movie movie) {
        // Even positions get colorPrimaryDark and odd ones colorPrimary, so rows 0, 1, 2 read
        // Dark, Primary, Dark; PopularAdapter uses the reverse order.
        ImageView imageView = holder.setBackgroundRes(R.id.item_genres_list_row,
                holder.getAdapterPosition() % 2 == 0 ? R.color.colorPrimaryDark : R.color.colorPrimary)
                .setText(R.id.tv_name_anime, movie.title)
                .setText(R.id.tv_sum_anime, movie.released)
                .getView(R.id.item_genres_list_img_iv);
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                .load(movie.img)
                .placeholder(R.drawable.placeholder);
        requestBuilder.into(imageView);

        // Set anew on each bind, so a recycled row opens the movie bound to it last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailActivity.start(mContext, movie.detailUrl);
            }
        });
    }
}
