/*
 * Shows a fixed list of genre names. On tap, it opens GenresMovieListActivity with the tapped name
 * and the URL at the same index in genreUrls. The two static arrays are parallel: both hold 43
 * entries in the same order, and that pairing is the only link between a name and its page.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.online.anime.tv.hd.video.GenresMovieListActivity;
import com.online.anime.tv.hd.video.R;

import java.util.Arrays;

public class GenreAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Index i here must be the page for genreNames[i]; adding, removing or reordering an entry in
     * one array without the other shifts every later genre to the wrong page.
     */
    private static String[] genreUrls = {
            "https://gogoanimes.ai/genre/action", "https://gogoanimes.ai/genre/adventure", "https://gogoanimes.ai/genre/cars", "https://gogoanimes.ai/genre/comedy",
            "https://gogoanimes.ai/genre/dementia", "https://gogoanimes.ai/genre/demons", "https://gogoanimes.ai/genre/drama", "https://gogoanimes.ai/genre/dub",
            "https://gogoanimes.ai/genre/ecchi", "https://gogoanimes.ai/genre/fantasy", "https://gogoanimes.ai/genre/game", "https://gogoanimes.ai/genre/harem",
            "https://gogoanimes.ai/genre/historical", "https://gogoanimes.ai/genre/horror", "https://gogoanimes.ai/genre/josei", "https://gogoanimes.ai/genre/kids",
            "https://gogoanimes.ai/genre/magic", "https://gogoanimes.ai/genre/martial-arts", "https://gogoanimes.ai/genre/mecha", "https://gogoanimes.ai/genre/military",
            "https://gogoanimes.ai/genre/music", "https://gogoanimes.ai/genre/mystery", "https://gogoanimes.ai/genre/parody", "https://gogoanimes.ai/genre/police",
            "https://gogoanimes.ai/genre/psychological", "https://gogoanimes.ai/genre/romance", "https://gogoanimes.ai/genre/samurai", "https://gogoanimes.ai/genre/school",
            "https://gogoanimes.ai/genre/sci-fi", "https://gogoanimes.ai/genre/seinen", "https://gogoanimes.ai/genre/shoujo", "https://gogoanimes.ai/genre/shoujo-ai",
            "https://gogoanimes.ai/genre/shounen", "https://gogoanimes.ai/genre/shounen-ai", "https://gogoanimes.ai/genre/slice-of-life", "https://gogoanimes.ai/genre/space",
            "https://gogoanimes.ai/genre/sports", "https://gogoanimes.ai/genre/super-power", "https://gogoanimes.ai/genre/supernatural", "https://gogoanimes.ai/genre/thriller",
            "https://gogoanimes.ai/genre/vampire", "https://gogoanimes.ai/genre/yaoi", "https://gogoanimes.ai/genre/yuri"
    };

    /**
     * Handed to the adapter through Arrays.asList, which gives a fixed-size list backed by this
     * array, so adding or removing items in that list throws UnsupportedOperationException.
     */
    private static String[] genreNames = {
            "Action", "Adventure", "Cars", "Comedy", "Dementia", "Demons", "Drama", "Dub", "Ecchi", "Fantasy",
            "Game", "Harem", "Historical", "Horror", "Josei", "Kids", "Magic", "Martial Arts", "Mecha", "Military",
            "Music", "Mystery", "Parody", "Police", "Psychological", "Romance", "Samurai", "School", "Sci-Fi",
            "Seinen", "Shoujo", "Shoujo Ai", "Shounen", "Shounen Ai", "Slice of Life", "Space", "Sports",
            "Super Power", "Supernatural", "Thriller", "Vampire", "Yaoi", "Yuri"
    };

    public GenreAdapter(){
        super(R.layout.item_genres, Arrays.asList(genreNames));
    }

    @Override
    protected void convert(BaseViewHolder holder, final String genre) {
        holder.setText(R.id.tv_drawer_genres, genre);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL index comes from the holder's position at tap time, not from genre
                // itself. Tapping position 7 passes "Dub" with genreUrls[7], the dub page, which
                // holds only while positions match array indexes.
                GenresMovieListActivity.start(mContext, genre, genreUrls[holder.getAdapterPosition()]);
            }
        });
    }
}
