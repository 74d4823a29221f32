/*
 * Builds an about screen whose rows hand the user off to outside apps through intents: a store
 * listing, a developer listing, an email composer, a plain-text share and two web pages, plus an
 * app-invite dialog from the Facebook SDK. onCreate inflates the layout, wires the click handlers,
 * fills the banner list and hands it to a looping image pager through a Fresco-backed adapter. The
 * invite flow shares the callbackManager field across two methods: openDialogInvite creates it,
 * and onActivityResult forwards results to it.
 */
package com.telvivo.frame.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.frame.AdMob.BaseAppCompactActivity;
import com.telvivo.frame.ImageUtils.Utility;
import com.telvivo.frame.R;
import com.telvivo.frame.ViewPager.AutoLoopPager;
import com.telvivo.frame.ViewPager.RecycleAdapter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Extends the app's ad-enabled base activity, whose setupAdAtBottom is called from onCreate.
 */
public class AboutUsActivity extends BaseAppCompactActivity implements NavigationView.OnNavigationItemSelectedListener {
    ImageView ivBack;
    LinearLayout llOurProducts, llContactUs, llOurPolicies, llRateUS, llFaceBookInvites, llFaceBook;
    TextView tvFbPage, tvTwitterFollowers;

    private AutoLoopPager autoLoopPager;

    private List<String> banners;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fresco must be initialized before any SimpleDraweeView is created, so this runs before
        // super.onCreate and setContentView, and before the banner adapter builds its drawee
        // views.
        Fresco.initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // The bottom ad is only set up when the connectivity check returns true; offline, the
        // screen shows no ad.
        if (Utility.getConnectivityStatus(this)){
            setupAdAtBottom();
        }

        ivBack = findViewById(R.id.iv_Back);
        llRateUS = findViewById(R.id.llRateUs);
        llFaceBookInvites = findViewById(R.id.llFaceBookInvite);
        llFaceBook = findViewById(R.id.llFaceBook);
        llOurPolicies = findViewById(R.id.llOurPolicy);
        llContactUs = findViewById(R.id.llContactUs);
        llOurProducts = findViewById(R.id.llOurProducts);

        tvFbPage = findViewById(R.id.tvFbLike);
        tvTwitterFollowers = findViewById(R.id.tvTwitterFollower);


        tvFbPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.facebook.com/sampledeveloper"));
                startActivity(intent);
            }
        });
        tvTwitterFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://twitter.com/sampledeveloper"));
                startActivity(intent);
            }
        });

        llRateUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectAppStore();
            }
        });
        // This is a generic ACTION_SEND of plain text carrying the store URL string, so the system
        // lets the user pick any app that accepts text.
        llFaceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.play_store_app_url));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        // Invites go through openDialogInvite, which shows nothing when the SDK reports the invite
        // dialog cannot be shown.
        llFaceBookInvites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogInvite();
            }
        });
        llOurPolicies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        llContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactUS();
            }
        });
        llOurProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectAccount();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        autoLoopPager = findViewById(R.id.autoPager);
        // 4/3f is a float division giving about 1.33; written as 4/3 it would be integer division
        // and give 1.
        autoLoopPager.setAspectRatio(4/3f);
        autoLoopPager.setAutoPlay(true);
        autoLoopPager.setIndicatorAnimed(true);

        // formData must run before the adapter is filled, because banners is handed to the adapter
        // by reference; with a null list getCount would report zero pages.
        formData();
        MyAdapter myAdapter = new MyAdapter();
        myAdapter.datas = banners;
        autoLoopPager.setAdapter(myAdapter);
    }

    /**
     * Fills banners with six remote image URLs, replacing any earlier list; the adapter loads each
     * one by its position.
     */
    private void formData() {
        banners = new ArrayList<>();
        banners.add("https://image.freepik.com/free-vector/blue-christmas-background-with-silhouettes-of-reindeers-and-snowflakes_1183-196.jpg");
        banners.add("https://image.freepik.com/free-vector/christmas-background-design_1191-27.jpg");
        banners.add("https://image.freepik.com/free-vector/new-year-background-with-pine-frame-and-baubles_1262-448.jpg");
        banners.add("http://res.cloudinary.com/example-cloud/image/upload/v1480145546/01_4_re7ien.jpg");
        banners.add("https://image.freepik.com/free-photo/cheerful-woman-playing-with-her-mobile_1153-6.jpg");
        banners.add("https://image.freepik.com/free-photo/woman-listening-to-music-and-taking-a-photo_1157-441.jpg");
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        return false;
    }

    /**
     * ACTION_SENDTO with a mailto URI limits matches to email apps; the subject is the app name,
     * and createChooser makes the user pick an app each time.
     */
    public void contactUS() {


        Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@developer.example", null));
        Email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        Email.putExtra(Intent.EXTRA_TEXT, "Hi, 24/7 Support you !!");
        startActivity(Intent.createChooser(Email, "Send email..."));

    }

    /**
     * The store URI comes from a string resource; if no installed app can handle it, startActivity
     * throws ActivityNotFoundException.
     */
    public void redirectAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_app)));
        startActivity(intent);

    }

    public void redirectAccount() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_MoreApp_url)));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Set only by openDialogInvite, so it stays null until the first invite, which is why
     * onActivityResult checks it.
     */
    private CallbackManager callbackManager;

    public void openDialogInvite() {
        String AppURl = "https://fb.me/YOUR_APP_LINK_ID";
        String previewImageUrl = "";
        int min = 1;
        // nextInt(9) returns 0 to 8, so adding min gives 1 to 9; each value has its own branch
        // below, for example a draw of 0 becomes 1 and picks the first URL, so previewImageUrl is
        // never left empty.
        Random r = new Random();
        // Picks a random preview image for the invite
        int index = r.nextInt(9) + min;
        if (index == 1) {
            previewImageUrl = "http://res.cloudinary.com/example-cloud/image/upload/v1480145629/device-2016-11-18-165314_fxczpp.png";
        } else if (index == 2) {
            previewImageUrl = "http://res.cloudinary.com/example-cloud/image/upload/v1480145578/01_1_ih9alq.jpg";

        } else if (index == 3) {
            previewImageUrl = "http://res.cloudinary.com/example-cloud/image/upload/v1480145579/01_2_ysjupe.jpg";

        } else if (index == 4) {
            previewImageUrl = "http://res.cloudinary.com/example-cloud/image/upload/v1480145551/01_3_ll5xy9.jpg";

        } else if (index == 5) {
            previewImageUrl = "http://res.cloudinary.com/example-cloud/image/upload/v1480145546/01_4_re7ien.jpg";

        } else if (index == 6) {
            previewImageUrl = "http://res.cloudinary.com/example-cloud/image/upload/v1480145636/01_5_dhucen.jpg";

        } else if (index == 7) {
            previewImageUrl = "http://res.cloudinary.com/example-cloud/image/upload/v1480145625/01_7_fkkxxs.jpg";

        } else if (index == 8) {
            previewImageUrl = "http://res.cloudinary.com/example-cloud/image/upload/v1480145642/01_10_f0wegs.jpg";

        } else if (index == 9) {
            previewImageUrl = "http://res.cloudinary.com/example-cloud/image/upload/v1480145639/01_12_regxax.jpg";

        }
        // A fresh CallbackManager replaces any earlier one on each call, and it is created even
        // when canShow is false.
        callbackManager = CallbackManager.Factory.create();

        // When the SDK reports the dialog cannot be shown, the method returns with no invite and
        // no message.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(AppURl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            AppInviteDialog appInviteDialog = new AppInviteDialog(this);
            // The callback only logs; cancel is ignored, and nothing is shown to the user on error
            // or success.
            appInviteDialog.registerCallback(callbackManager,
                    new FacebookCallback<AppInviteDialog.Result>() {

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(FacebookException e) {
                            Log.d("Invitation", "Error Occured");

                        }

                        @Override
                        public void onSuccess(AppInviteDialog.Result result) {
                            Log.d("Invitation", "Invitation Sent Successfully");
                        }
                    });

            appInviteDialog.show(content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The invite dialog reports back through activity results, so they must be forwarded to
        // the CallbackManager for the registered callback to fire; the null check covers results
        // arriving before any invite was opened.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Adapter for the looping pager: each page is a SimpleDraweeView created in code and bound to
     * the URL at its position.
     */
    private class MyAdapter extends RecycleAdapter<MyAdapter.ViewHolder> {

        public List<String> datas;

        @Override
        protected int getCount() {
            // A null list counts as zero pages instead of throwing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        protected ViewHolder onCreateViewHolder(ViewGroup container) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(container.getContext());
            return new ViewHolder(simpleDraweeView);
        }

        @Override
        protected void onBindViewHolder(ViewHolder holder, int position) {
            // Fresco fetches and caches the image from the URI; position is expected to be below
            // getCount(), or datas.get throws.
            holder.simpleDraweeView.setImageURI(Uri.parse(datas.get(position)));
        }

        @Override
        protected void onRecycleViewHolder(ViewHolder holder) {

        }

        public class ViewHolder extends RecycleAdapter.ViewHolder {

            SimpleDraweeView simpleDraweeView;

            protected ViewHolder(@NonNull View itemView) {
                super(itemView);
                // The cast holds because onCreateViewHolder always passes a SimpleDraweeView; any
                // other view would throw ClassCastException.
                simpleDraweeView = (SimpleDraweeView) itemView;
            }
        }
    }
}
