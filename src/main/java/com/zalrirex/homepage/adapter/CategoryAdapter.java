/*
 * Binds the home screen's category list to RecyclerView rows, using the ResponseCategory passed to
 * the constructor. Each row shows a category name picked by the stored language preference and an
 * image loaded with Glide. A tap passes the row's subcategory list to the OnCardClickRv callback
 * and then saves the category id in user preferences. Counting, binding and clicks all read the
 * same ResponseCategory, so its category list must not change unless the adapter is notified.
 */
package com.zalrirex.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrirex.R;
import com.zalrirex.homepage.model.ResponseCategory;
import com.zalrirex.homepage.model.SubCategoryItem;
import com.zalrirex.preferences.UserPreferences;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * Shows one row per entry of responseCategory.getCategory() and passes row clicks to OnCardClickRv.
 * The two image and colour lists are stored but never read by this adapter.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    private Context context;
    ResponseCategory responseCategory;
    int maxdisplay;
    ArrayList<Integer> categoryImage = new ArrayList();
    ArrayList<String> colorbackground = new ArrayList();

    /**
     * Read on every bind to choose the name language, and written on every click to save the
     * chosen category id.
     */
    UserPreferences mPreference = new UserPreferencesImpl();
    private OnCardClickRv onCardClickRv;

    public CategoryAdapter(Context context, ResponseCategory responseCategory, ArrayList<Integer> categoryImage, ArrayList<String> colorbackground, OnCardClickRv onCardClickRv) {
        this.context = context;
        this.responseCategory = responseCategory;
        this.categoryImage = categoryImage;
        this.colorbackground = colorbackground;
        this.onCardClickRv = onCardClickRv;

    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params from the XML root are applied.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shop_by_category_row, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(view);

        // The listener is attached once per holder, so it reads the row's position at click time
        // through getAdapterPosition rather than capturing the position it was created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The callback runs before the category id is saved, so a listener that reads the
                // stored category id inside onItemClick still gets the value from the previous
                // tap.
                onCardClickRv.onItemClick(v, myViewHolder.getAdapterPosition(), responseCategory.getCategory().get(myViewHolder.getAdapterPosition()).getSubCategory(), responseCategory);
                mPreference.setCategoryId(responseCategory.getCategory().get(myViewHolder.getAdapterPosition()).getCategoryId());

            }
        });
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any exception while binding, such as a missing list entry, is only printed, so the row
        // keeps whatever it showed before.
        try {

            // Only the exact, case-sensitive value "hindi" selects the Hindi name; any other value
            // or a null preference falls back to the default category name.
            if (mPreference.getLanguage() != null) {
                if (mPreference.getLanguage().equals("hindi")) {
                    holder.category_name.setText(responseCategory.getCategory().get(position).getCategory_name_hindi());
                } else {
                    holder.category_name.setText(responseCategory.getCategory().get(position).getCategoryName());
                }
            } else {
                holder.category_name.setText(responseCategory.getCategory().get(position).getCategoryName());
            }

            // DiskCacheStrategy.DATA caches the downloaded source data rather than the resized
            // result, so rebinding decodes again but does not download again.
            Glide.with(context).load(responseCategory.getCategory().get(position).getCategoryImage()).fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.category_image);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position; onCreateViewHolder ignores viewType, so every row
        // still uses the one layout.
        return position;
    }

    @Override
    public int getItemCount() {
        return responseCategory.getCategory().size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView category_name;
        ImageView category_image;
        View background_color;

        public MyViewHolder(View view) {
            super(view);
            category_name = view.findViewById(R.id.category_nametvid);
            category_image = view.findViewById(R.id.category_image_IVid);
            background_color = view.findViewById(R.id.imageview_id);
        }
    }

    /**
     * Gets the tapped row, its position, that category's subcategory list and the whole response,
     * so the receiver can open the next level without another request.
     */
    public interface OnCardClickRv {
        void onItemClick(View view, int position, ArrayList<SubCategoryItem> subCategoryArr, ResponseCategory responseCategory);
    }


}
