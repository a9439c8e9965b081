/*
 * Shows the user's work experience from a ResponseGetExperience, one row per job with title,
 * location, date range and total time. As in the education list, the delete icon reports the
 * entry's id through OnCardClickRv. The edit icon reports the position with the whole response
 * through OnCardClickRvUpdate. Both callbacks come from the constructor, and the adapter itself
 * never changes the data.
 */
package com.zalrirex.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrirex.R;
import com.zalrirex.profile.models.getExperience.ResponseGetExperience;

public class MyExperienceAdapter extends RecyclerView.Adapter<MyExperienceAdapter.MyViewHolder> {
    private Context context;
    ResponseGetExperience responseGetExperience;
    OnCardClickRv onCardClickRv;
    OnCardClickRvUpdate onCardClickRvUpdate;

    public MyExperienceAdapter(Context context, ResponseGetExperience responseGetExperience, OnCardClickRv onCardClickRv,
                               OnCardClickRvUpdate onCardClickRvUpdate) {
        this.context = context;
        this.responseGetExperience = responseGetExperience;
        this.onCardClickRv = onCardClickRv;
        this.onCardClickRvUpdate = onCardClickRvUpdate;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_row_experience, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        try {
            // String.valueOf shows a null job title as the text null rather than throwing.
            holder.nameTv.setText(String.valueOf(responseGetExperience.getMessage().get(position).getJobTitle()));

            holder.location_tv.setText(responseGetExperience.getMessage().get(position).getLocation());
            // Start and end are joined with a hyphen, so start S and end E display as S-E.
            holder.start_date_tv.setText(responseGetExperience.getMessage().get(position).getStartDate() + "-" + responseGetExperience.getMessage().get(position).getEndDate());
            holder.total_exp.setText(responseGetExperience.getMessage().get(position).getTotalTime());

            holder.delete_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id comes from the entry at the bind-time position, so the list must be
                    // rebound after it changes for this to match the tapped row.
                    onCardClickRv.onItemdelete(view, position, responseGetExperience.getMessage().get(position).getId());
                }
            });

            holder.edit_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler receives the whole response and must use position to pick out
                    // the job to edit.
                    onCardClickRvUpdate.onItemUpdate(view, position,responseGetExperience);
                }
            });
        }catch (Exception e){
            // Any binding failure is printed and skipped, leaving the remaining fields of the row
            // unset.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return responseGetExperience.getMessage().size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is never rebound to another position.
        return position;
    }

    public interface OnCardClickRv {
        void onItemdelete(View view, int position, String id);

    }

    public interface OnCardClickRvUpdate {
        void onItemUpdate(View view, int position, ResponseGetExperience responseGetExperience);

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, location_tv,start_date_tv, total_exp;
        ImageView delete_icon,edit_icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.designametvid);
            location_tv = itemView.findViewById(R.id.workloc);
            start_date_tv = itemView.findViewById(R.id.yeartvid);
            total_exp = itemView.findViewById(R.id.totalyearexptvid);
          delete_icon=itemView.findViewById(R.id.delete_icon_iv);
          edit_icon=itemView.findViewById(R.id.edit_icon_iv);
        }
    }
}
