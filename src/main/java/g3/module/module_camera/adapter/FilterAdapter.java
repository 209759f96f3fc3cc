/*
 * Shows the camera filters in a RecyclerView as rows with a thumbnail and a name, highlights one
 * selected row, and reports clicks. Each row's thumbnail, name, favorite icon and visibility come
 * from the row's MagicFilterType. The favorite icon and visibility are decided by checking the
 * type's string form against two HawkUtils collections. The adapter holds the selected index
 * itself, and clicks update it, rebind the old and new rows, then call the registered listener.
 */
package g3.module.module_camera.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seu.magicfilter.filter.helper.MagicFilterType;

import g3.module.module_camera.R;
import g3.module.module_camera.data.entities.FilterType;
import g3.module.module_camera.helper.FilterTypeHelper;
import g3.module.homeframe.utils.HawkUtils;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private ArrayList<FilterType> filters;
    /**
     * Index into filters of the highlighted row. It starts at 0, so the first filter shows as
     * selected until a click or setItemSelect changes it.
     */
    private int selected = 0;
    private Context context;
    private onFilterChangeListener onFilterChangeListener;
    /**
     * hawkUtils decides whether a row shows the favorite icon, and hawkListFilter decides whether
     * the row is shown at all. Both are looked up by the filter type's toString(), so entries must
     * be stored under that same string.
     */
    private HawkUtils<String> hawkUtils, hawkListFilter;

    public FilterAdapter(Context context, ArrayList<FilterType> filters, HawkUtils<String> hawkUtils, HawkUtils<String> hawkListFilter) {
        this.filters = filters;
        this.context = context;
        this.hawkUtils = hawkUtils;
        this.hawkListFilter = hawkListFilter;
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, and attaching here
        // as well would throw.
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_layout_camera, viewGroup, false);
        FilterHolder holder = new FilterHolder(view);
        // The child views are looked up once per holder and cached, so rebinding a recycled row
        // skips findViewById.
        holder.thumbImage = view.findViewById(R.id.filter_thumb_image);
        holder.imgFavorite = view.findViewById(R.id.imgFavorite);
        holder.filterName = view.findViewById(R.id.filter_thumb_name);
        holder.filterRoot = view.findViewById(R.id.filter_root);
        holder.thumbSelected = view.findViewById(R.id.filter_thumb_selected);
        holder.thumbSelected_bg = view.findViewById(R.id.filter_thumb_selected_bg);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder filterHolder, int i) {
        onBind(filterHolder, i);
    }

    @SuppressLint("CheckResult")
    private void onBind(FilterHolder holder, int position) {
        holder.thumbImage.setImageResource(FilterTypeHelper.FilterType2Thumb(filters.get(position).getType()));
        holder.filterName.setText(FilterTypeHelper.FilterType2Name(filters.get(position).getType()));
        // Every branch sets visibility explicitly because holders are recycled, and a stale
        // highlight from another position would otherwise remain.
        if (position == selected) {
            holder.thumbSelected.setVisibility(View.VISIBLE);
        } else {
            holder.thumbSelected.setVisibility(View.GONE);
        }
        if (hawkUtils.isItemExist(filters.get(position).getType().toString())) {
            holder.imgFavorite.setVisibility(View.VISIBLE);
        } else {
            holder.imgFavorite.setVisibility(View.GONE);
        }
        // A row missing from hawkListFilter is made GONE but still counts in getItemCount, so
        // adapter positions keep matching indices in filters.
        if (hawkListFilter.isItemExist(filters.get(position).getType().toString())) {
            holder.filterRoot.setVisibility(View.VISIBLE);
        } else {
            holder.filterRoot.setVisibility(View.GONE);
        }
        // The click handler is attached again on every bind because the lambda captures this
        // bind's position.
        onItemClick(holder, position);
    }

    private void onItemClick(FilterAdapter.FilterHolder holder, int position) {
        holder.filterRoot.setOnClickListener(view -> {
            // Clicking the row that is already selected does nothing, and the listener is not
            // called.
            if (selected == position) return;
            int temp = selected;
            selected = position;
            // Both the old and the new positions are rebound, so onBind clears the highlight on
            // the old row and draws it on the new one. For example, moving from 2 to 5 refreshes
            // rows 2 and 5.
            notifyItemChanged(temp);
            notifyItemChanged(position);

            // setOnFilterChangeListener must be called before any click, because the listener is
            // used without a null check.
            onFilterChangeListener.onFilterChanged(filters.get(position).getType(), position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return filters == null ? 0 : filters.size();
    }

    public void setOnFilterChangeListener(onFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    public interface onFilterChangeListener {
        void onFilterChanged(MagicFilterType magicFilterType, int filterPos);
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        TextView filterName;
        ImageView imgFavorite;
        RelativeLayout filterRoot;
        FrameLayout thumbSelected;
        View thumbSelected_bg;

        public FilterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Only the index is stored: no rows are rebound and the listener is not called. The caller has
     * to refresh the adapter for the highlight to move.
     */
    public void setItemSelect(int selectPos) {
        selected = selectPos;
    }
}
