/*
 * Binds a list of SubCategoryItem objects to RecyclerView rows. Each row shows a subcategory name
 * in the language stored in user preferences and, when the item has an image, loads that image
 * with Glide. A tap reports the row position to OnCardClickRv and then stores that subcategory's
 * id in preferences. The list given to the constructor is read directly for the count, binding and
 * clicks.
 */
package com.zalrirex.homepage.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrirex.R;
import com.zalrirex.homepage.model.SubCategoryItem;
import com.zalrirex.preferences.UserPreferences;
import com.zalrirex.preferences.UserPreferencesImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {
    private Context context;

    ArrayList<SubCategoryItem> subCategoryItems;

    UserPreferences mPreference = new UserPreferencesImpl();
    private OnCardClickRv onCardClickRv;

    public SubCategoryAdapter(Context context, ArrayList<SubCategoryItem> subCategoryItems, OnCardClickRv onCardClickRv) {
        this.context = context;
        this.subCategoryItems = subCategoryItems;
        this.onCardClickRv = onCardClickRv;

    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subcategory_row, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(view);
        // There is one listener per holder, created once, so the position is read at click time
        // with getAdapterPosition.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets only the position and runs before the id is saved; a receiver
                // that needs the item must look it up in its own copy of the list.
                onCardClickRv.onItemClick(v, myViewHolder.getAdapterPosition());
                mPreference.setSubCategoryId(subCategoryItems.get(myViewHolder.getAdapterPosition()).getSubCategoryId());

            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // An exception thrown anywhere while binding is printed and swallowed, leaving the row
        // with its earlier contents.
        try {

            // The exact, case-sensitive string "hindi" selects the Hindi name; any other value, or
            // no stored language, uses the default name.
            if (mPreference.getLanguage() != null){
                if (mPreference.getLanguage().equals("hindi")){
                    holder.sub_category_name.setText(subCategoryItems.get(position).getSub_category_name_hindi());
                }else {
                    holder.sub_category_name.setText(subCategoryItems.get(position).getSubCategoryName());
                }
            }
            else {
                holder.sub_category_name.setText(subCategoryItems.get(position).getSubCategoryName());
            }

            Log.d("subcategoryadapter", "subcategoryadapter" + subCategoryItems.get(position).getSubCategoryName());

            // When the item has no image, no Glide request is made, so the ImageView keeps
            // whatever the layout or an earlier bind left in it.
            if (subCategoryItems.get(position).getSubCategoryImage() != null) {

                Glide.with(context).load(subCategoryItems.get(position).getSubCategoryImage()).fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.sub_category_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position stops holders from being shared between positions; the
        // single layout is used no matter the type.
        return position;
    }

    @Override
    public int getItemCount() {
        return subCategoryItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sub_category_name, sub_category_description;
        ImageView sub_category_image;

        public MyViewHolder(View view) {
            super(view);
            sub_category_name = view.findViewById(R.id.subcategory_nametv);
            sub_category_description = view.findViewById(R.id.subcategorydescriptionid);
            sub_category_image = view.findViewById(R.id.imageview_id);
        }
    }

    /**
     * Only the view and its adapter position are passed, unlike the category adapter's callback,
     * which also passes the data.
     */
    public interface OnCardClickRv {
        void onItemClick(View view, int position);
    }
}
