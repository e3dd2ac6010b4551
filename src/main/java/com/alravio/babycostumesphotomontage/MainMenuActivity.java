/*
 * Builds the home screen: a banner ad that appears once loaded, five promoted-app tiles filled
 * from one server list, and a Back dialog filled from a second list. onCreate starts both POST
 * requests only when some network reports CONNECTED, then wires the click handlers. The six promo
 * and dialog lists are written by the Volley callbacks and read by those handlers, so a tap made
 * before a response arrives sees short lists. A short list sends a home tile to this app's own
 * store page, and makes a dialog tile do nothing. Opening the saved-image viewer or the frame
 * editor goes through the application's shared interstitial ad, and the launch is deferred to
 * onAdClosed when an ad is ready.
 */
package com.alravio.babycostumesphotomontage;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.alravio.babycostumesphotomontage.app.PhotoEditorApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuActivity extends AppCompatActivity {
    /**
     * The five images and five labels show entries 0 to 4 of the home list in order, while the
     * click handlers open the same entries through shareLayout, shareLayout2, promoLayout2,
     * promoLayout3 and promoLayout4, in that order.
     */
    private ImageView promoImage1;
    private ImageView promoImage2;
    private ImageView promoImage3;
    private ImageView promoImage4;
    private ImageView promoImage5;
    private TextView promoLabel1;
    private TextView promoLabel2;
    private TextView promoLabel3;
    private TextView promoLabel4;
    private TextView promoLabel5;
    private RelativeLayout shareLayout;
    private RelativeLayout shareLayout2;
    private RelativeLayout promoLayout2;
    private RelativeLayout promoLayout3;
    private RelativeLayout promoLayout4;
    private RelativeLayout rateLayout;
    private RelativeLayout moreLayout;
    /**
     * One set of Glide options shared by every tile: images are centre-cropped, and the launcher
     * icon is shown while loading and when a load fails.
     */
    RequestOptions imageOptions;
    private AdView bannerAd;
    private PermissionHelper permissionHelper;
    private Button btnAddPhoto;
    private RelativeLayout myWorkLayout;

    private List<String> names;
    /**
     * Parallel lists for the home endpoint: index i of each holds the thumbnail, store id and
     * label taken from the i-th JSON object.
     */
    private List<String> promoThumbs;
    private List<String> promoUrls;
    private List<String> promoAppNames;
    /**
     * Parallel lists for the back endpoint, read by showPromoDialog; they stay empty until that
     * response is parsed.
     */
    private List<String> dialogThumbs;
    private List<String> dialogUrls;
    private List<String> dialogAppNames;

    private Context context = this;
    /**
     * Each request has its own progress dialog, so each response dismisses only the dialog it
     * opened.
     */
    private ProgressDialog menuProgress;
    private ProgressDialog dialogProgress;
    /**
     * Created only when a network is connected in onCreate; otherwise it stays null, which
     * onDestroy checks.
     */
    private RequestQueue requestQueue;
    /**
     * Both endpoints are fetched with POST. Each must return a JSON array of objects with
     * "thumbnails", "urlid" and "appname" string fields. The system property promo.server
     * overrides the base address.
     */
    private String homeUrl = System.getProperty("promo.server", "https://promo-server.example") + "/link/home.php";
    private String backUrl = System.getProperty("promo.server", "https://promo-server.example") + "/link/back.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainmenu);
        names = new ArrayList<>();

        permissionHelper = new PermissionHelper(this);
        // The return value is ignored here; the Add Photo handler calls this again and acts on the
        // result on API 23 and up.
        permissionHelper.checkPermissions();
        TextView mTextView = (TextView) findViewById(R.id.tvDesc);
        mTextView.setText(getString(R.string.app_name) + " " + getString(R.string.app_desc));

        ((PhotoEditorApplication) getApplication()).loadInterstitialAd();

        bannerAd = (AdView) findViewById(R.id.ad_view);
        // GONE takes no layout space, so a banner that never loads leaves no gap; onAdLoaded is
        // the only place it is made visible.
        bannerAd.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAd.setVisibility(View.VISIBLE);
            }
        });

        promoThumbs = new ArrayList<String>();
        promoUrls = new ArrayList<String>();
        promoAppNames = new ArrayList<String>();
        dialogThumbs = new ArrayList<String>();
        dialogUrls = new ArrayList<String>();
        dialogAppNames = new ArrayList<String>();
        // Without a network neither request runs, so all six lists stay empty: every home tile
        // then opens this app's page and the dialog tiles do nothing.
        if (isNetworkAvailable()) {
            requestQueue = Volley.newRequestQueue(this);
            loadPromoList();
            loadDialogList();
        }

        myWorkLayout = (RelativeLayout)findViewById(R.id.imgmywork);

        promoLayout2 = (RelativeLayout)findViewById(R.id.homePromote2);
        promoLayout3 = (RelativeLayout)findViewById(R.id.homePromote3);
        promoLayout4 = (RelativeLayout)findViewById(R.id.homePromote4);

        btnAddPhoto = (Button) findViewById(R.id.imgGallery);
        promoImage1 = (ImageView) findViewById(R.id.ivPromote);
        promoImage2 = (ImageView) findViewById(R.id.ivPromote2);
        promoImage3 = (ImageView) findViewById(R.id.ivHomePromote2);
        promoImage4 = (ImageView) findViewById(R.id.ivHomePromote3);
        promoImage5 = (ImageView) findViewById(R.id.ivHomePromote4);
        promoLabel1 = (TextView) findViewById(R.id.tvPromote1);
        promoLabel2 = (TextView) findViewById(R.id.tvPromote2);
        promoLabel3 = (TextView) findViewById(R.id.tvPromote3);
        promoLabel4 = (TextView) findViewById(R.id.tvPromote4);
        promoLabel5 = (TextView) findViewById(R.id.tvPromote5);
        shareLayout = (RelativeLayout) findViewById(R.id.imgShare);
        shareLayout2 = (RelativeLayout) findViewById(R.id.imgShare2);
        rateLayout = (RelativeLayout) findViewById(R.id.imgRate);
        rateLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainMenuActivity.this.getPackageName())));
            }
        });

        // Assigned after the requests are queued, yet before any response can use it, because
        // Volley delivers responses on the main thread, which is still busy running onCreate.
        imageOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);

        shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Falls back to this app's own store page when entry 0 is absent, for example when
                // no response has arrived yet.
                if (promoUrls.isEmpty() || promoUrls.get(0) == null) {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainMenuActivity.this.getPackageName())));
                } else {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW",Uri.parse("https://play.google.com/store/apps/details?id=" + promoUrls.get(0))));
                }
            }
        });

        shareLayout2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each tile checks the size its index needs: a response with 2 entries gives
                // promoUrls a size of 2, so this tile opens entry 1, while the tiles for indices 2
                // to 4 fall back to this app's page.
                if(promoUrls.size() < 2 || promoUrls.get(1) == null){
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainMenuActivity.this.getPackageName())));
                }else {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + promoUrls.get(1))));
                }
            }
        });

        promoLayout2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (promoUrls.size() < 3 || promoUrls.get(2) == null) {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainMenuActivity.this.getPackageName())));
                } else {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + promoUrls.get(2))));
                }
            }
        });

        promoLayout3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (promoUrls.size() < 4 || promoUrls.get(3) == null) {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainMenuActivity.this.getPackageName())));
                } else {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + promoUrls.get(3))));
                }
            }
        });

        promoLayout4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (promoUrls.size() < 5 || promoUrls.get(4) == null) {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainMenuActivity.this.getPackageName())));
                } else {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + promoUrls.get(4))));
                }
            }
        });

        moreLayout = (RelativeLayout) findViewById(R.id.imgMore);

        // open the viewer for saved images, after the interstitial if one is ready
        myWorkLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same ad object is shared, and setAdListener replaces any earlier listener,
                // so the handler that last registered decides which screen opens when the ad is
                // closed.
                final InterstitialAd mInterstitialAd = ((PhotoEditorApplication)getApplication()).getInterstitialAd();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(MainMenuActivity.this,MyImageViewer.class);
                            startActivity(intent);

                        }
                    });

                    // The viewer is started only from onAdClosed, so the ad must be dismissed
                    // before the viewer opens.
                    mInterstitialAd.show();

                } else {
                    Intent intent = new Intent(MainMenuActivity.this,MyImageViewer.class);
                    startActivity(intent);
                }
            }
        });

        // Opens the developer's store page named by the more1 string; a missing handler for the
        // intent is caught, and the tap then does nothing.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/developer?id=" + MainMenuActivity.this.getString(R.string.more1))));
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        // open the frame screen; on API 23+ only once the permissions are granted
        btnAddPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runtime permissions exist only from API 23, so older versions skip the check and
                // go straight to the ad-or-launch step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A false result ends the tap with nothing launched; the user has to tap
                    // again.
                    if (permissionHelper.checkPermissions()) {
                        final InterstitialAd mInterstitialAd = ((PhotoEditorApplication)getApplication()).getInterstitialAd();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    Intent i = new Intent(MainMenuActivity.this, FrameActivity.class);
                                    startActivity(i);

                                }
                            });

                            mInterstitialAd.show();

                        } else {
                            Intent in = new Intent(MainMenuActivity.this, FrameActivity.class);
                            startActivity(in);
                        }
                    }
                } else {
                    final InterstitialAd mInterstitialAd = ((PhotoEditorApplication)getApplication()).getInterstitialAd();
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Intent i = new Intent(MainMenuActivity.this, FrameActivity.class);
                                startActivity(i);
                            }
                        });

                        mInterstitialAd.show();

                    } else {
                        Intent in = new Intent(MainMenuActivity.this, FrameActivity.class);
                        startActivity(in);
                    }
                }
            }
        });
    }

    /**
     * Shows the menu progress dialog, then posts to homeUrl and fills the home lists and tiles
     * from the response. The lists are appended to and never cleared, so this relies on being
     * called once per activity instance, as onCreate does.
     */
    private void loadPromoList() {
        showMenuProgress();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,homeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON array, or an object missing one of the
                            // three keys, lands in the JSONException catch, and a list of fewer
                            // than five entries in the IndexOutOfBoundsException catch. The
                            // progress dialog is still dismissed after the catch.
                            JSONArray jsonArray = new JSONArray(response.toString());

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                promoThumbs.add(jsonObject.getString("thumbnails"));
                                promoUrls.add(jsonObject.getString("urlid"));
                                promoAppNames.add(jsonObject.getString("appname"));
                            }

                            // Tiles are filled strictly in order, and images before labels: with 3
                            // entries, images 1 to 3 load, get(3) throws, and images 4 and 5 and
                            // all five labels stay unset.
                            Glide.with(MainMenuActivity.this).load(promoThumbs.get(0)).apply(imageOptions).into(promoImage1);
                            Glide.with(MainMenuActivity.this).load(promoThumbs.get(1)).apply(imageOptions).into(promoImage2);
                            Glide.with(MainMenuActivity.this).load(promoThumbs.get(2)).apply(imageOptions).into(promoImage3);
                            Glide.with(MainMenuActivity.this).load(promoThumbs.get(3)).apply(imageOptions).into(promoImage4);
                            Glide.with(MainMenuActivity.this).load(promoThumbs.get(4)).apply(imageOptions).into(promoImage5);

                            promoLabel1.setText(promoAppNames.get(0));
                            promoLabel2.setText(promoAppNames.get(1));
                            promoLabel3.setText(promoAppNames.get(2));
                            promoLabel4.setText(promoAppNames.get(3));
                            promoLabel5.setText(promoAppNames.get(4));

                        } catch (JSONException | IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        // Runs after the try and its catch alike, so the menu progress dialog is
                        // dismissed on a parse failure as well as on success.
                        hideMenuProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as a timeout or an error status, shows the
                        // toast and leaves the home lists empty.
                        Toast.makeText(MainMenuActivity.this,"Check your Internet Connection",Toast.LENGTH_SHORT).show();
                        hideMenuProgress();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("auth","AUTH_KEY_PLACEHOLDER");
                return params;
            }
        };
        // Both requests share this activity's Volley queue, which is stopped in onDestroy.
        requestQueue.add(stringRequest);
    }

    /**
     * Same request as loadPromoList against backUrl, except that it only stores the entries;
     * nothing is displayed until showPromoDialog reads them.
     */
    private void loadDialogList() {
        showDialogProgress();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,backUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response.toString());

                            // There is no fixed index read here, so only JSONException is caught;
                            // any number of entries is accepted.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                dialogThumbs.add(jsonObject.getString("thumbnails"));
                                dialogUrls.add(jsonObject.getString("urlid"));
                                dialogAppNames.add(jsonObject.getString("appname"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Dismissed whether or not parsing succeeded.
                        hideDialogProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MainMenuActivity.this,"Check your Internet Connection", Toast.LENGTH_SHORT).show();
                        hideDialogProgress();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("auth","AUTH_KEY_PLACEHOLDER");
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the static counter on MainActivity to 0 every time this screen comes back to the
        // foreground.
        MainActivity.counter = 0;
    }

    /**
     * Only calls super; the same holds for onStop.
     */
    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still pending never deliver to
        // this destroyed activity.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Back never finishes the activity directly; leaving goes through the dialog's Exit button.
     */
    public void onBackPressed() {
        showPromoDialog();
    }

    /**
     * Inflates a fresh dialog view on every call and fills its four tiles from whatever the dialog
     * lists hold at that moment.
     */
    public void showPromoDialog() {
        View view = getLayoutInflater().inflate(R.layout.promote_dialog, null);
        TextView d_title = (TextView) view.findViewById(R.id.title);
        TextView d_subtitle = (TextView) view.findViewById(R.id.subtitle);
        Button d_exit = (Button) view.findViewById(R.id.dialog_exit);
        Button d_download = (Button) view.findViewById(R.id.dialog_download);
        Button d_promote = (Button) view.findViewById(R.id.img_promote);
        RelativeLayout d_share1 = (RelativeLayout) view.findViewById(R.id.imgSharea);
        RelativeLayout d_share2 = (RelativeLayout) view.findViewById(R.id.imgShareb);
        RelativeLayout d_share3 = (RelativeLayout) view.findViewById(R.id.imgSharec);
        RelativeLayout d_share4 = (RelativeLayout) view.findViewById(R.id.imgShared);
        ImageView backPromote1 = (ImageView) view.findViewById(R.id.ivBackPromote1);
        ImageView backPromote2 = (ImageView) view.findViewById(R.id.ivBackPromote2);
        ImageView backPromote3 = (ImageView) view.findViewById(R.id.ivBackPromote3);
        ImageView backPromote4 = (ImageView) view.findViewById(R.id.ivBackPromote4);
        TextView backLabel1 = (TextView) view.findViewById(R.id.tvBackPromote1);
        TextView backLabel2 = (TextView) view.findViewById(R.id.tvBackPromote2);
        TextView backLabel3 = (TextView) view.findViewById(R.id.tvBackPromote3);
        TextView backLabel4 = (TextView) view.findViewById(R.id.tvBackPromote4);

        // Dialog tiles read fixed indices 0 to 3 of the lists filled by loadDialogList. Those lists
        // are empty or short with no network, a failed or short response, or before it arrives;
        // the dialog is then shown with the tiles left unfilled, and tapping one does nothing.
        try {
            Glide.with(this).load(dialogThumbs.get(0)).apply(imageOptions).into(backPromote1);
            Glide.with(this).load(dialogThumbs.get(1)).apply(imageOptions).into(backPromote2);
            Glide.with(this).load(dialogThumbs.get(2)).apply(imageOptions).into(backPromote3);
            Glide.with(this).load(dialogThumbs.get(3)).apply(imageOptions).into(backPromote4);

            backLabel1.setText(dialogAppNames.get(0));
            backLabel2.setText(dialogAppNames.get(1));
            backLabel3.setText(dialogAppNames.get(2));
            backLabel4.setText(dialogAppNames.get(3));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // Tiles 1 to 4 open dialogUrls entries 0 to 3; both a missing entry and a missing handler
        // for the intent are caught.
        d_share1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + dialogUrls.get(0))));
                } catch (ActivityNotFoundException | IndexOutOfBoundsException e) {
                }
            }
        });

        d_share2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + dialogUrls.get(1))));
                } catch (ActivityNotFoundException | IndexOutOfBoundsException e) {
                }
            }
        });

        d_share3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + dialogUrls.get(2))));
                } catch (ActivityNotFoundException | IndexOutOfBoundsException e) {
                }
            }
        });

        d_share4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + dialogUrls.get(3))));
                } catch (ActivityNotFoundException | IndexOutOfBoundsException e) {
                }
            }
        });

        // Tries the market: scheme first, which only an installed store app handles, and falls
        // back to the https store page when no activity accepts it.
        d_promote.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + MainMenuActivity.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainMenuActivity.this.getPackageName())));
                }
            }
        });
        // Same market-then-https fallback as above, for the developer page named by the more1
        // string.
        d_download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://developer?id=" + MainMenuActivity.this.getString(R.string.more1))));
                } catch (ActivityNotFoundException e) {
                    MainMenuActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/developer?id=" + MainMenuActivity.this.getString(R.string.more1))));
                }
            }
        });
        d_exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts Splash3 and then finishes this activity, so Back from Splash3 does not
                // return to this menu.
                MainMenuActivity.this.startActivity(new Intent(MainMenuActivity.this.getApplicationContext(), Splash3.class));
                MainMenuActivity.this.finish();
            }
        });
        // The inflated view is the whole dialog content: no title or buttons are set on the
        // builder, so all actions come from the view's own buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        builder.setView(view);
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the request code is forwarded; the permission names and grant results are not
        // passed to the helper.
        permissionHelper.onRequestPermissionsResult(requestCode);
    }

    /**
     * Creates a new dialog on each call. Only outside touches are disabled, so the Back key can
     * still cancel it.
     */
    private void showMenuProgress() {
        menuProgress = new ProgressDialog(this);
        menuProgress.setMessage("Loading . . .");
        menuProgress.setCanceledOnTouchOutside(false);
        menuProgress.show();
    }

    private void hideMenuProgress() {
        if (menuProgress != null) menuProgress.dismiss();
    }

    private void showDialogProgress() {
        dialogProgress = new ProgressDialog(this);
        dialogProgress.setMessage("Loading . . .");
        dialogProgress.setCanceledOnTouchOutside(false);
        dialogProgress.show();
    }

    private void hideDialogProgress() {
        if (dialogProgress != null) dialogProgress.dismiss();
    }

    /**
     * Walks every network returned by getAllNetworkInfo and returns true on the first one whose
     * state is CONNECTED. A null manager, a null array, or any exception thrown while querying all
     * yield false.
     */
    public boolean isNetworkAvailable() {

        try {
            ConnectivityManager cm = (ConnectivityManager)getSystemService
                    (Context.CONNECTIVITY_SERVICE);

            if (cm != null) {

                NetworkInfo[] netInfo = cm.getAllNetworkInfo();

                if (netInfo != null)
                    for (NetworkInfo ni : netInfo)
                        if (ni.getState() == NetworkInfo.State.CONNECTED)

                            return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
