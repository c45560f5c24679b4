/*
 * Binds a list of featured items to a RecyclerView: each row inflates the featuredCell layout,
 * which must be a TextView as the casts require, shows the item's title and starts a VIEW intent
 * on the item's url when tapped.
 */
package featured;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import res.Layouts;

/**
 * One cell per featured item showing its title; a tap opens the item's link. A null list shows
 * nothing.
 */
public class FeaturedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<FeaturedItem> items;

    public FeaturedAdapter(Context context, List<FeaturedItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = (TextView) LayoutInflater.from(context).inflate(Layouts.featuredCell, parent, false);
        // The cell keeps no state of its own, so a plain anonymous holder is enough; binding sets
        // text and listener each time.
        return new RecyclerView.ViewHolder(cell) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeaturedItem item = items.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setText(item.title);
        cell.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url))));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position.
        return items == null ? 0 : items.size();
    }
}
