/*
 * Shows a list of PhotoModel entries in a RecyclerView, one IvTvCustomView per entry, drawing its
 * image and description. The adapter keeps the caller's list itself, not a copy, so changes made
 * through getModelList, updateModel or the caller all reach the screen. Only updateModel also
 * redraws the row. Taps go from each holder to one optional OnClickListener, which receives the
 * tapped position and the model stored there at that moment.
 */
package com.torderel.openmerchantsdk.activity.industrylicense.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.ui.IvTvCustomView;

import java.util.List;

/**
 * Photo slots of the application forms: each shows its picture (or the slot's placeholder), its
 * description and its review state.
 */
public class PhotoModelAdapter extends RecyclerView.Adapter<PhotoModelAdapter.PhotoHolder> {
    /**
     * The list passed to the constructor, never replaced. getItemCount treats null as zero items,
     * but the other methods index into it directly and so expect a non-null list.
     */
    private final List<PhotoModel> mModelList;
    private OnClickListener mOnClickListener;

    public PhotoModelAdapter(List<PhotoModel> modelList) {
        this.mModelList = modelList;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public List<PhotoModel> getModelList() {
        return mModelList;
    }

    public PhotoModel getItemPhotoModel(int position) {
        return mModelList.get(position);
    }

    /**
     * Puts the model back at its slot and redraws that slot.
     */
    public void updateModel(int position, PhotoModel model) {
        // The position must already exist in the list, from 0 to size - 1, because set replaces an
        // entry and cannot append one.
        mModelList.set(position, model);
        // Rebinds only this row, so onBindViewHolder reloads the new model's image and text.
        notifyItemChanged(position);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IvTvCustomView view = new IvTvCustomView(parent.getContext());
        // WRAP_CONTENT lets each item take the custom view's own size.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        PhotoModel model = mModelList.get(position);
        holder.photoView.loadImage(model);
        holder.photoView.setText(model.description);
    }

    @Override
    public int getItemCount() {
        return mModelList == null ? 0 : mModelList.size();
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public IvTvCustomView photoView;

        public PhotoHolder(IvTvCustomView itemView) {
            super(itemView);
            photoView = itemView;
            // mOnClickListener is read when the tap happens, not when the holder is built, so a
            // listener set after the rows exist still gets taps.
            itemView.setOnClickListener(v -> {
                int pos = getLayoutPosition();
                // getLayoutPosition returns -1 (NO_POSITION) while the row is not laid out, for
                // example during removal. Such taps are dropped rather than used as an index.
                if (mOnClickListener != null && pos >= 0) {
                    // The model is read from the list at tap time, so an entry replaced by
                    // updateModel is the one passed on.
                    mOnClickListener.onClick(pos, mModelList.get(pos));
                }
            });
        }
    }

    public interface OnClickListener {
        void onClick(int position, PhotoModel photoModel);
    }
}
