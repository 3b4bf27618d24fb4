/*
 * Shows one image cell per asset path in a shared list. getCount and getItem read that list
 * directly, the id is just the position, and getView opens and decodes the asset at that position
 * every time a cell is drawn, reusing a recycled view when it is an ImageView.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid adapter for the sticker picker: one cell per asset path ("love/heart.png" and the like),
 * each cell an image view showing the bitmap decoded from that asset.
 */
public class StickerAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller and adapter share the same list.
     */
    private ArrayList<String> stickerAssetPaths;
    private Context context;

    public StickerAdapter(ArrayList<String> stickerAssetPaths, Context context) {
        this.stickerAssetPaths = stickerAssetPaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return stickerAssetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerAssetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other type is ignored and a fresh ImageView is made.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Try-with-resources closes the asset stream even when decoding fails.
        try (InputStream stream = context.getAssets().open(stickerAssetPaths.get(position))) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, so a recycled cell keeps its previous
            // bitmap and a new cell stays empty.
            e.printStackTrace();
        }
        return imageView;
    }
}
