/*
 * Shows document types from a GetDocumentTypeResponse as rows with a name and an image, and lets
 * the user pick one row. Each bound row carries its MessageItem as the view tag. A tap turns the
 * previously picked row white, turns the new row cyan and keeps that view in selectedItem.
 * getSelected later reads the tag back from that view.
 */
package com.zalrirex.profile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrirex.R;
import com.zalrirex.profile.models.getDocument.GetDocumentTypeResponse;
import com.zalrirex.profile.models.getDocument.MessageItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.MyViewHolder> {
    private Context context;
    /**
     * The row view tapped last, or null until the first tap; only this row is highlighted.
     */
    private View selectedItem;
    GetDocumentTypeResponse getDocumentTypeResponse;

    /**
     * Call only after a row has been tapped, since selectedItem starts out null.
     */
    public MessageItem getSelected() {
        return (MessageItem) selectedItem.getTag();
    }

    public DocumentAdapter(Context context, GetDocumentTypeResponse getDocumentTypeResponse) {
        this.context = context;
        this.getDocumentTypeResponse = getDocumentTypeResponse;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_document_list, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        try {
            holder.docName.setText(getDocumentTypeResponse.getMessage().get(position).getName());

            // Loads the image at its original size, decoded as ARGB_8888, and caches the source
            // data on disk, so large images are not downscaled.
            Glide.with(context).load(getDocumentTypeResponse.getMessage().get(position).getImageUrl())
                    .fitCenter()
                    .format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.img);

            // This tag is what getSelected returns, so it must sit on the same view the click
            // listener stores.
            holder.itemView.setTag(getDocumentTypeResponse.getMessage().get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedItem != null)
                        selectedItem.setBackgroundColor(Color.WHITE);
                    selectedItem = view;
                    view.setBackgroundColor(Color.CYAN);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return getDocumentTypeResponse.getMessage().size();
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView docName;
        ImageView img;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            docName = itemView.findViewById(R.id.doc_name);
            img = itemView.findViewById(R.id.img);


        }
    }


}
