/*
 * Shows the user's education entries from a GetEducationResponse, one row per entry with course
 * name, institution, location, date range and total time. Each row has a delete icon and an edit
 * icon, wired to two separate callbacks passed in at construction. Delete receives the entry's id,
 * while edit receives the position together with the whole response, so the handler picks out the
 * entry itself. The adapter never changes the data it shows.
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
import com.zalrirex.profile.models.getEducation.GetEducationResponse;

public class MyEducationAdapter extends RecyclerView.Adapter<MyEducationAdapter.MyViewHolder> {
    private Context context;
    GetEducationResponse getEducationResponse;
    OnCardClickRv onCardClickRv;
    OnCardClickRvUpdate onCardClickRvUpdate;

    public MyEducationAdapter(Context context, GetEducationResponse getEducationResponse, OnCardClickRv onCardClickRv,
                              OnCardClickRvUpdate onCardClickRvUpdate) {
        this.context = context;
        this.getEducationResponse = getEducationResponse;
        this.onCardClickRv = onCardClickRv;
        this.onCardClickRvUpdate = onCardClickRvUpdate;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_row_education, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        try {
            // String.valueOf shows a null course name as the text null instead of failing; the
            // other fields are passed to setText as they are.
            holder.nameTv.setText(String.valueOf(getEducationResponse.getMessage().get(position).getCourseName()));
            holder.institution_name.setText(getEducationResponse.getMessage().get(position).getInstitutionName());
            holder.location_tv.setText(getEducationResponse.getMessage().get(position).getLocation());
            // Concatenates start and end with a hyphen, so start S and end E show as S-E; a null
            // date is written out as the text null.
            holder.start_date_tv.setText(getEducationResponse.getMessage().get(position).getStartDate() + "-" + getEducationResponse.getMessage().get(position).getEndDate());
            holder.total_exp.setText(getEducationResponse.getMessage().get(position).getTotalTime());

            holder.delete_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id comes from the entry at the bind-time position, so the adapter must
                    // be rebound after the list changes.
                    onCardClickRv.onItemdelete(view, position, getEducationResponse.getMessage().get(position).getId());
                }
            });

            holder.edit_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the full response rather than one entry, so the handler must index it
                    // with position to find the row being edited.
                    onCardClickRvUpdate.onItemUpdate(view, position, getEducationResponse);
                }
            });
        }catch (Exception e){
            // A binding failure is only printed, and any fields after the failing one stay unset
            // for this row.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return getEducationResponse.getMessage().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so every row inflates its own holder, and a holder
        // is only reused at the same position.
        return position;
    }

    public interface OnCardClickRv {
        void onItemdelete(View view, int position, String id);

    }

    /**
     * Kept separate from OnCardClickRv so that delete and edit can be handled by different
     * objects.
     */
    public interface OnCardClickRvUpdate {
        void onItemUpdate(View view, int position, GetEducationResponse getEducationResponse);

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, institution_name, location_tv,start_date_tv, total_exp;
        ImageView delete_icon,edit_icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.coursenametvid);
            institution_name = itemView.findViewById(R.id.insname_educaton);
            location_tv = itemView.findViewById(R.id.workloc_educaton);
            start_date_tv = itemView.findViewById(R.id.yeartvid);
            total_exp = itemView.findViewById(R.id.totalyearexptvid);
          delete_icon=itemView.findViewById(R.id.delete_icon_iv_education);
          edit_icon=itemView.findViewById(R.id.edit_icon_iv_education);
        }
    }
}
