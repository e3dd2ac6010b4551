/*
 * Lists image paths from ImageFinder in a fixed three-column grid, and shows a banner ad once it
 * loads. setupGrid has to run before the adapter is built, because the adapter is given the column
 * width it computes. An exception during grid setup is printed and leaves the grid without an
 * adapter, while the banner setup still runs.
 */
package com.alravio.babycostumesphotomontage;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alravio.babycostumesphotomontage.mywork.ImageGridAdapter;
import com.alravio.babycostumesphotomontage.mywork.ImageFinder;

import java.util.ArrayList;

public class MyImageViewer extends Activity {
	
	private GridView gridView;
	private ImageGridAdapter imageAdapter;
	private int columnWidth;
	private ImageFinder imageFinder ;
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private AdView bannerAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_imageview);
		
		try {

			gridView = (GridView) findViewById(R.id.grid_view);
			imageFinder = new ImageFinder(this);
			//set grid view

			setupGrid();

			imagePaths = imageFinder.getImagePaths();
			imageAdapter = new ImageGridAdapter(MyImageViewer.this,
					imagePaths, columnWidth);
			gridView.setAdapter(imageAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//show view after  Ad loaded
		bannerAd = (AdView)findViewById(R.id.ad_view);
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

	}

	/**
	 * calculate the column size in the grid view and set .
	 * */

	private void setupGrid() {

		float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F,
				getResources().getDisplayMetrics());// 8dp spacing in pixels
		float padding = 4 * spacing ;// left and right padding plus the two gaps between the 3 columns
		float availableWidth = imageFinder.getScreenWidth() - padding;

		// Worked example: a 1080 px screen at density 2.625 gives spacing = 21 px, padding = 84,
		// available width = 996, and a column width of 332.
		columnWidth = (int) (availableWidth / 3);

		gridView.setNumColumns(3);
		gridView.setColumnWidth(columnWidth);
		// NO_STRETCH keeps the columns at exactly the width passed to the adapter, instead of
		// widening them to fill leftover pixels.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) spacing, (int) spacing,
				(int) spacing, (int) spacing);
		gridView.setHorizontalSpacing((int) spacing);
		gridView.setVerticalSpacing((int) spacing);


	}

}
