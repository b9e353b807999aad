/*
 * Feeds a RecyclerView with one image per row from a list of OverlayEffectImages. Each row
 * inflates images_overlay_effects. Binding sets the row's ImageView from the item's icon, used as
 * a drawable resource id. The list is kept as the same reference the caller passed, so its size
 * and contents are read live at each bind.
 */
package com.seltezo.candy.beautycam.apps.camera.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltezo.candy.beautycam.apps.R;

import java.util.List;

public class OverlayImageEffectsAdapter extends RecyclerView.Adapter<OverlayImageEffectsAdapter.MyViewHolder> {

    /**
     * Shared with the caller; edits to it show only after the caller notifies the adapter.
     */
    private List<OverlayEffectImages> imagesList;


    public OverlayImageEffectsAdapter(List<OverlayEffectImages> imagesList) {
        this.imagesList = imagesList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public ImageView image_view;

        public MyViewHolder(View view) {
            super(view);
            try {
                image_view = (ImageView) view.findViewById(R.id.myimage);
            } catch (Exception exp) {
                Log.e("xception","from adapter 1 "+exp);
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.images_overlay_effects, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OverlayEffectImages images = imagesList.get(position);
        // getIcon must return a valid drawable resource id, or setImageResource has nothing to
        // show.
        holder.image_view.setImageResource(images.getIcon());
    }

    @Override
    public int getItemCount() {
        return imagesList.size();
    }

}
