package com.cydenex.mCamView2.AbusUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spaces the rows of a vertical list: the given gap (in dp) below every row but the last. */
public class LinearDecoration extends RecyclerView.ItemDecoration {
    private final int spaceDp;

    public LinearDecoration(int spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = parent.getAdapter() == null ? -1 : parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, position == last ? 0 : Math.round(spaceDp * view.getResources().getDisplayMetrics().density));
    }
}
