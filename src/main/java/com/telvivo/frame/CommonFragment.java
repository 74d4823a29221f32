/*
 * Shows one image file from local storage inside a drag layout and lets the user share it.
 * bindData stores the file path and name, and onCreateView later reads them to load the file
 * through Universal Image Loader and to build the share intent, so bindData must run before the
 * view is created.
 */
package com.telvivo.frame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CommonFragment extends Fragment implements DragLayout.GotoDetailListener {

    private ImageView imageView, imageGallary;
    private RatingBar ratingBar;
    private String imageUrl, imageFileGallary, imageName;
    ImageView ivShare;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, null);
        DragLayout detail_container = view.findViewById(R.id.drag_layout);
        imageView = detail_container.findViewById(R.id.image);
        imageGallary = detail_container.findViewById(R.id.imageGallary);
        ivShare = detail_container.findViewById(R.id.btn_share);

        Log.e("CommonPath", "Path :" + imageFileGallary);
        Log.e("CommonPath", "IMAGE NAME :" + imageName);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The same placeholder drawable stands in while loading, for an empty URI and on failure;
        // results are cached in memory and on disk, and EXIF orientation is applied.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_no_preview)
                .showImageForEmptyUri(R.drawable.ic_no_preview)
                .showImageOnFail(R.drawable.ic_no_preview)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();

        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        imageLoader.displayImage("file://" + imageFileGallary, imageView, options);


        detail_container.setGotoDetailListener(this);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built when tapped, so it uses the path current at that moment; the share sends
                // the store URL as text alongside the image stream, typed as PNG.
                Uri screenshotUri = Uri.parse("file://" + imageFileGallary);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/png");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.play_store_app_url));
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(Intent.createChooser(sharingIntent, "Share"));
            }
        });
        return view;
    }

    /**
     * Called by the drag layout this fragment registers with; it does nothing here.
     */
    @Override
    public void gotoDetail() {
    }

    /**
     * Stores the path and name that onCreateView and the share click read later.
     */
    public void bindData(String imageUrl, String filePath, String fileName) {
        this.imageFileGallary = filePath;
        this.imageName = fileName;

    }


}
