/*
 * Binds each saved Favorites entry to a row with its title and image, and opens DetailActivity
 * with its detail URL on tap.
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
import com.online.anime.tv.hd.video.dao.Favorites;

import java.util.List;

public class FavoritesAdapter extends BaseQuickAdapter<Favorites, BaseViewHolder> {

    public FavoritesAdapter(@Nullable List<Favorites> data) {
        super(R.layout.item_fav_list_row, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Favorites favorites) {
        // setText returns the holder, which lets the image view be fetched in the same chain.
        ImageView imageView = holder.setText(R.id.tv_name, favorites.getTitle())
                .getView(R.id.img);
        // Glide shows the placeholder until the image arrives; loading into a recycled view
        // replaces any earlier request for that view.
        RequestBuilder<Drawable> main = Glide.with(mContext)
                .load(favorites.getImg())
                .placeholder(R.drawable.placeholder);
        main.into(imageView);


        // The listener is reset on every bind, so a recycled row opens the entry it was last bound
        // to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailActivity.start(mContext, favorites.getDetailUrl());
            }
        });
    }
}
