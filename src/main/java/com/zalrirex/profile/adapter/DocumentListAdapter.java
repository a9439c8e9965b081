/*
 * Lists a user's uploaded documents from a GetDocumentTypeResponse; each row shows a name, the
 * attachment image and a delete icon. Tapping the icon removes nothing here. It hands the view,
 * the row position and the entry's user document id to the OnCardClickRv supplied at construction,
 * which decides what deletion means.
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
import com.zalrirex.profile.models.getDocument.GetDocumentTypeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.MyViewHolder> {
    private Context context;
    GetDocumentTypeResponse getDocumentTypeResponse;
    OnCardClickRv onCardClickRv;

    public DocumentListAdapter(Context context, GetDocumentTypeResponse getDocumentTypeResponse,
                               OnCardClickRv onCardClickRv) {
        this.context = context;
        this.getDocumentTypeResponse = getDocumentTypeResponse;
        this.onCardClickRv = onCardClickRv;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_uploaded_document_list, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        try {
            holder.docName.setText(getDocumentTypeResponse.getMessage().get(position).getName());
            // Loads getAttachmentUrl rather than getImageUrl, using the same original-size,
            // ARGB_8888 and source-data caching settings as the document type list.
            Glide.with(context).load(getDocumentTypeResponse.getMessage().get(position).getAttachmentUrl())
                    .fitCenter()
                    .format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.img);

            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time, so the list must be rebound
                    // after entries change for the id to match the tapped row.
                    onCardClickRv.onItemdelete(view, position, getDocumentTypeResponse.getMessage().get(position).getUserDocId());
                }
            });
        }catch (Exception e){
            // Any exception while binding, such as an index past the list's end, is printed and
            // the row stays partly bound.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return getDocumentTypeResponse.getMessage().size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are never shared between positions.
        return position;
    }


    /**
     * Implemented by the host to act on a delete tap; id is the entry's user document id.
     */
    public interface OnCardClickRv {
        void onItemdelete(View view, int position, String id);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView docName;
        ImageView img, deleteIcon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            docName = itemView.findViewById(R.id.doc_name);
            img = itemView.findViewById(R.id.img);
            deleteIcon = itemView.findViewById(R.id.delete);


        }
    }

}
