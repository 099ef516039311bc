/*
 * Shows a native ad's headline as one text row. bind reads the headline from a Facebook NativeAd
 * or an AdMob UnifiedNativeAd and refreshes the list; until a headline is set the adapter has no
 * rows.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows one native ad, from either network, as a single row with its headline.
 */
public class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private String headline;

    public NativeAdAdapter(Context context) {
        this.context = context;
    }

    /**
     * Any other object leaves the earlier headline as it was, and options is not read here.
     */
    public void bind(Object ad, NativeAdOptions options) {
        if (ad instanceof NativeAd) {
            headline = ((NativeAd) ad).getAdHeadline();
        } else if (ad instanceof UnifiedNativeAd) {
            headline = ((UnifiedNativeAd) ad).getHeadline();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // Padding is in pixels, so the row's inset differs with screen density.
        row.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(headline);
    }

    @Override
    public int getItemCount() {
        // A null headline, including one read from an ad that has none, gives an empty list.
        return headline == null ? 0 : 1;
    }
}
