/*
 * Lets the user pick one sticker image from the bundled assets and hands it back to the screen
 * that started this one. The screen opens with the love folder listed. Tapping one of five
 * category cards reloads stickerAssetPaths from that category's asset folder, binds a fresh
 * StickerAdapter to that category's grid and hides the other four grids. Tapping a grid cell opens
 * the asset at the same index in stickerAssetPaths, decodes it into the static stickerbitmap, sets
 * RESULT_OK and finishes, and the caller then reads the bitmap from that field. A load method must
 * run before any adapter is built from the list.
 */
package torvanor.certificatemaker.activities;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import torvanor.certificatemaker.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.StickerAdapter;

/**
 * Serves as the click listener for the back button and the five category cards, all routed through
 * onClick.
 */
public class Stickermain_activity extends AppCompatActivity implements View.OnClickListener {
    private TextView textsticker_name;
    private ImageView Back;
    /**
     * Asset paths of the category loaded last, each in the form folder/file. Every load method
     * replaces this with a new list, and every item click handler indexes into whatever list it
     * holds at the moment of the tap.
     */
    private ArrayList<String> stickerAssetPaths;
    private GridView gridview_sticker1,gridview_sticker2,gridview_sticker3,gridview_sticker4,gridview_sticker5;
    /**
     * Holds only the adapter created most recently; earlier adapters stay attached to their grids
     * and keep the list they were built with.
     */
    private StickerAdapter stickerAdapter;
    /**
     * Carries the chosen sticker to the starting screen. It is written just before setResult and
     * finish, and it keeps the last picked bitmap until another pick overwrites it.
     */
    public static Bitmap stickerbitmap;
    /**
     * Category cards; each one is wired to onClick in initViews.
     */
    private CardView stick1,stick2,stick3,stick4,stick5;
    /**
     * Selection markers, one per card; onClick shows the marker of the tapped card and hides the
     * other four.
     */
    private ImageView start1,start2,start3,start4,start5;

    /**
     * Lists the asset folder given in path and stores each entry with the folder as a prefix, so a
     * folder "love" holding a.png and b.png yields love/a.png and love/b.png. The list is created
     * before the try, so a failed or null listing leaves an empty list rather than the previous
     * category's paths. The other four load methods work the same way.
     */
    private void loadLoveStickers(String path) {
        stickerAssetPaths = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        try {
            // AssetManager.list returns names relative to path, not full paths, which is why the
            // folder is prepended below.
            String[] fileNames = assetManager.list(path);
            if (fileNames != null) {
                for (int i = 0; i < fileNames.length; i++) {
                    // The slash-joined form is what AssetManager.open takes for a file inside a
                    // subfolder of assets.
                    stickerAssetPaths.add(path + "/" + fileNames[i]);
                }
            }
        } catch (IOException e) {
            // A listing failure is only printed; the grid then shows no stickers for that
            // category.
            e.printStackTrace();
        }
    }

    /**
     * Works like loadLoveStickers; the second card calls it with the smiley folder.
     */
    private void loadSmileyStickers(String path) {
        stickerAssetPaths = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] fileNames = assetManager.list(path);
            if (fileNames != null) {
                for (int i = 0; i < fileNames.length; i++) {
                    stickerAssetPaths.add(path + "/" + fileNames[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like loadLoveStickers; the third card calls it with the magic folder.
     */
    private void loadMagicStickers(String path) {
        stickerAssetPaths = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] fileNames = assetManager.list(path);
            if (fileNames != null) {
                for (int i = 0; i < fileNames.length; i++) {
                    stickerAssetPaths.add(path + "/" + fileNames[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like loadLoveStickers; the fourth card calls it with the cool folder.
     */
    private void loadCoolStickers(String path) {
        stickerAssetPaths = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] fileNames = assetManager.list(path);
            if (fileNames != null) {
                for (int i = 0; i < fileNames.length; i++) {
                    stickerAssetPaths.add(path + "/" + fileNames[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like loadLoveStickers; the fifth card calls it with the comic folder.
     */
    private void loadComicStickers(String path) {
        stickerAssetPaths = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] fileNames = assetManager.list(path);
            if (fileNames != null) {
                for (int i = 0; i < fileNames.length; i++) {
                    stickerAssetPaths.add(path + "/" + fileNames[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up all views and wires their listeners. It needs stickerAssetPaths already filled,
     * because the adapters below are built from it, so onCreate loads the love folder first.
     */
    private void initViews() {
        Back = findViewById(R.id.Back);
        Back.setOnClickListener(this);
        textsticker_name = findViewById(R.id.textsticker_name);
        gridview_sticker1 = findViewById(R.id.cd_gridview_sticker);
        // The first grid shows the love stickers at start, and it is the only grid given an item
        // click handler here.
        stickerAdapter = new StickerAdapter(stickerAssetPaths, this);
        gridview_sticker1.setAdapter(stickerAdapter);
        gridview_sticker1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the asset by its position in stickerAssetPaths. Try-with-resources closes
                // the stream whether decoding succeeds or fails.
                try (InputStream stream = getAssets().open(stickerAssetPaths.get(position))) {
                    // decodeStream reads the stream into a new bitmap and returns null when the
                    // data is not a decodable image.
                    stickerbitmap = BitmapFactory.decodeStream(stream);
                    // The result carries no Intent data; the OK code only signals that
                    // stickerbitmap now holds the pick.
                    setResult(Activity.RESULT_OK);
                    finish();
                } catch (IOException e) {
                    // On an IOException no result is set and the activity stays open, so the user
                    // can tap again.
                    e.printStackTrace();
                }
            }
        });
        // The second grid gets no adapter here; it is filled only when the second card is tapped.
        gridview_sticker2 = findViewById(R.id.cd_gridview_sticker2);
        gridview_sticker3 = findViewById(R.id.cd_gridview_sticker3);
        // Grids three to five get adapters over the same love list object at start. Each adapter
        // is replaced when its own card is tapped.
        stickerAdapter = new StickerAdapter(stickerAssetPaths, this);
        gridview_sticker3.setAdapter(stickerAdapter);
        gridview_sticker4 = findViewById(R.id.cd_gridview_sticker4);
        stickerAdapter = new StickerAdapter(stickerAssetPaths, this);
        gridview_sticker4.setAdapter(stickerAdapter);
        gridview_sticker5 = findViewById(R.id.cd_gridview_sticker5);
        stickerAdapter = new StickerAdapter(stickerAssetPaths, this);
        gridview_sticker5.setAdapter(stickerAdapter);

        start1= findViewById(R.id.start1);
        start2= findViewById(R.id.start2);
        start3= findViewById(R.id.start3);
        start4= findViewById(R.id.start4);
        start5= findViewById(R.id.start5);
        stick1= findViewById(R.id.cd_stick1);
        stick2= findViewById(R.id.cd_stick2);
        stick3= findViewById(R.id.cd_stick3);
        stick4= findViewById(R.id.cd_stick4);
        stick5= findViewById(R.id.cd_stick5);
        // All five cards share this activity as their listener, and onClick tells them apart by
        // view id.
        stick1.setOnClickListener(this);
        stick2.setOnClickListener(this);
        stick3.setOnClickListener(this);
        stick4.setOnClickListener(this);
        stick5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each card branch runs the same steps in order: mark the card, set the title, reload the
        // list, then bind a new adapter so that the grid and its click handler both use the
        // freshly loaded list.
        switch (v.getId()) {
            case R.id.Back:
                // Finishing without setResult leaves the result as RESULT_CANCELED, and
                // stickerbitmap keeps whatever it held before.
                finish();
                break;
            case R.id.cd_stick1:
                start1.setVisibility(View.VISIBLE);
                start2.setVisibility(View.GONE);
                start3.setVisibility(View.GONE);
                start4.setVisibility(View.GONE);
                start5.setVisibility(View.GONE);
                textsticker_name.setText("Love");
                // Replaces stickerAssetPaths with a new list object. The adapter made at start for
                // this grid still points to the old list, which is why a new adapter is created
                // next.
                loadLoveStickers("love");
                stickerAdapter = new StickerAdapter(stickerAssetPaths, this);
                gridview_sticker1.setAdapter(stickerAdapter);
                gridview_sticker1.setVisibility(View.VISIBLE);
                // The handler reads the field stickerAssetPaths at tap time, so a position maps to
                // the right file only while this category was the last one loaded. That holds here
                // because showing any other grid runs that grid's own load first.
                gridview_sticker1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try (InputStream stream = getAssets().open(stickerAssetPaths.get(position))) {
                            stickerbitmap = BitmapFactory.decodeStream(stream);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Hiding the other grids leaves only the grid that matches the current
                // stickerAssetPaths on screen for tapping.
                gridview_sticker2.setVisibility(View.GONE);
                gridview_sticker3.setVisibility(View.GONE);
                gridview_sticker4.setVisibility(View.GONE);
                gridview_sticker5.setVisibility(View.GONE);
                break;
            // Runs the same steps as the first card, using the smiley folder and the second grid.
            case R.id.cd_stick2:
                start1.setVisibility(View.GONE);
                start2.setVisibility(View.VISIBLE);
                start3.setVisibility(View.GONE);
                start4.setVisibility(View.GONE);
                start5.setVisibility(View.GONE);
                textsticker_name.setText("Smiely");
                loadSmileyStickers("smiley");
                stickerAdapter = new StickerAdapter(stickerAssetPaths, this);
                gridview_sticker2.setAdapter(stickerAdapter);
                gridview_sticker2.setVisibility(View.VISIBLE);
                gridview_sticker2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try (InputStream stream = getAssets().open(stickerAssetPaths.get(position))) {
                            stickerbitmap = BitmapFactory.decodeStream(stream);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                gridview_sticker1.setVisibility(View.GONE);
                gridview_sticker3.setVisibility(View.GONE);
                gridview_sticker4.setVisibility(View.GONE);
                gridview_sticker5.setVisibility(View.GONE);
                break;

            // Runs the same steps as the first card, using the magic folder and the third grid.
            case R.id.cd_stick3:
                start1.setVisibility(View.GONE);
                start2.setVisibility(View.GONE);
                start3.setVisibility(View.VISIBLE);
                start4.setVisibility(View.GONE);
                start5.setVisibility(View.GONE);
                textsticker_name.setText("Magic");
                loadMagicStickers("magic");
                stickerAdapter = new StickerAdapter(stickerAssetPaths, this);
                gridview_sticker3.setAdapter(stickerAdapter);
                gridview_sticker3.setVisibility(View.VISIBLE);
                gridview_sticker3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try (InputStream stream = getAssets().open(stickerAssetPaths.get(position))) {
                            stickerbitmap = BitmapFactory.decodeStream(stream);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                gridview_sticker1.setVisibility(View.GONE);
                gridview_sticker2.setVisibility(View.GONE);
                gridview_sticker4.setVisibility(View.GONE);
                gridview_sticker5.setVisibility(View.GONE);
                break;

            // Runs the same steps as the first card, using the cool folder and the fourth grid.
            case R.id.cd_stick4:
                start1.setVisibility(View.GONE);
                start2.setVisibility(View.GONE);
                start3.setVisibility(View.GONE);
                start4.setVisibility(View.VISIBLE);
                start5.setVisibility(View.GONE);
                textsticker_name.setText("Cool");
                loadCoolStickers("cool");
                stickerAdapter = new StickerAdapter(stickerAssetPaths, this);
                gridview_sticker4.setAdapter(stickerAdapter);
                gridview_sticker4.setVisibility(View.VISIBLE);
                gridview_sticker4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try (InputStream stream = getAssets().open(stickerAssetPaths.get(position))) {
                            stickerbitmap = BitmapFactory.decodeStream(stream);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                gridview_sticker1.setVisibility(View.GONE);
                gridview_sticker3.setVisibility(View.GONE);
                gridview_sticker2.setVisibility(View.GONE);
                gridview_sticker5.setVisibility(View.GONE);
                break;
            // Runs the same steps as the first card, using the comic folder and the fifth grid.
            case R.id.cd_stick5:
                start1.setVisibility(View.GONE);
                start2.setVisibility(View.GONE);
                start3.setVisibility(View.GONE);
                start4.setVisibility(View.GONE);
                start5.setVisibility(View.VISIBLE);
                textsticker_name.setText("Comic");
                loadComicStickers("comic");
                stickerAdapter = new StickerAdapter(stickerAssetPaths, this);
                gridview_sticker5.setAdapter(stickerAdapter);
                gridview_sticker5.setVisibility(View.VISIBLE);
                gridview_sticker5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try (InputStream stream = getAssets().open(stickerAssetPaths.get(position))) {
                            stickerbitmap = BitmapFactory.decodeStream(stream);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                gridview_sticker1.setVisibility(View.GONE);
                gridview_sticker3.setVisibility(View.GONE);
                gridview_sticker4.setVisibility(View.GONE);
                gridview_sticker2.setVisibility(View.GONE);
                break;

            // Ids other than the back button and the five cards are ignored.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because findViewById only finds views in
        // the current content view.
        setContentView(R.layout.activity_stickermain_activity);
        // Fills stickerAssetPaths before initViews builds adapters from it. If the order were
        // reversed, those adapters would receive a null list.
        loadLoveStickers("love");
        initViews();
    }
}
