/*
 * Shows one remote image full-screen in a ViewPager, with a page counter, a back button and a save
 * button. The launching intent supplies the URLs and a type flag. For each page, the adapter reads
 * that flag to pick the zoomable view or the plain view, then loads the URL with Glide and hides a
 * spinner when the load ends. The current page index is shared by the counter, the page listener
 * and the save button. Saving downloads the file, asks the media scanner to index it, and reports
 * the result through a Handler.
 */
package com.calnetra.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.calnetra.utils.DownloadFileUtil;
import com.calnetra.utils.FileUtils;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UIHelper;
import com.calnetra.widget.gestureimageview.GestureImageView;
import com.tornero.activity.R;

import java.io.File;

public class ImageBrowsingActivity extends BaseActivity {

	private final Context mContext = ImageBrowsingActivity.this;
	private ViewPager vp_image;
	private TextView tv_title;
	/**
	 * Index of the page on screen; the page listener updates it, and the save button downloads the
	 * imgsList entry at this index.
	 */
	private int page = 0;
	/**
	 * Holds one URL, chosen in initUI; it stays null when no imageUrl extra is given.
	 */
	private String[] imgsList;
	/**
	 * Read once from the intent, defaulting to 0; only the values 2 and 3 make the adapter start a
	 * load.
	 */
	private int jokeType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_browsing);

		this.initUI();
	}

	private void initUI() {
		vp_image = findViewById(R.id.vp_image);
		ImageButton imgbtn_back = findViewById(R.id.imgbtn_back);
		ImageButton imgbtn_download = findViewById(R.id.imgbtn_download);
		tv_title = findViewById(R.id.tv_title);

		String imgurl = getIntent().getStringExtra("imageUrl");
		String imgGifurl = getIntent().getStringExtra("imageGifUrl");
		jokeType = getIntent().getIntExtra("jokeType",0);
		// Without a static image URL, setup stops here, so no adapter, title or button listeners
		// are set, even when a GIF URL was passed.
		if (StrUtils.isEmpty(imgurl)) return;

		// A GIF URL, when present, replaces the static one rather than adding a second page, so
		// the counter reads (1/1).
		if (!StrUtils.isEmpty(imgGifurl)){
			imgsList = new String[]{imgGifurl};
		}else{
			imgsList = new String[]{imgurl};
		}

		tv_title.setText("(" + (page + 1) + "/" + imgsList.length + ")");

		imgbtn_back.setOnClickListener(view -> finish());
		// The save button downloads whichever page is current at the moment of the tap.
		imgbtn_download.setOnClickListener(view -> {
			UIHelper.makeText(mContext, "保存中…");
			onDownLoad(imgsList[page]);
		});
		MyAdatper adapter = new MyAdatper();
		vp_image.setAdapter(adapter);
		vp_image.setCurrentItem(page);
		vp_image.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				page = position;
				tv_title.setText("(" + (page + 1) + "/" + imgsList.length + ")");
			}

			@Override
			public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

			}

			@Override
			public void onPageScrollStateChanged(int paramInt) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		vp_image.removeAllViews();
		// Glide requests are paused only when this runs on the main thread and the activity is not
		// finishing.
		if (Util.isOnMainThread() && !isFinishing()) {
			Glide.with(this).pauseRequests();
		}
	}

	/**
	 * Builds one page per URL in imgsList; each page's root view is also its key object, which
	 * isViewFromObject and destroyItem rely on.
	 */
	class MyAdatper extends PagerAdapter {

		@Override
		public int getCount() {
			return imgsList.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated with a null parent and then added to the container by hand below, so the
			// page is attached exactly once.
			@SuppressLint("InflateParams") View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_show_image, null);
			ProgressBar pro_view = view.findViewById(R.id.pro_view);
			GestureImageView image = view.findViewById(R.id.imgv_img);
			ImageView imgv_imgGif = view.findViewById(R.id.imgv_imgGif);
			// The spinner shows until a listener below hides it; with a jokeType other than 2 or
			// 3, no load starts and it stays visible.
			pro_view.setVisibility(View.VISIBLE);
			// 2: static image, 3: animated gif
			if (jokeType == 2){
				RequestOptions option=new RequestOptions();
				Glide.with(mContext)
						.load(imgsList[position])
						.apply(option)
						.listener(new RequestListener<Drawable>() {
							@Override
							public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
								UIHelper.makeText(mContext,"图片加载失败");
								pro_view.setVisibility(View.GONE);
								// Returning false lets Glide go on with its own failure handling
								// for the target after the toast.
								return false;
							}

							@Override
							public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
								pro_view.setVisibility(View.GONE);
								// Returning false leaves it to Glide to put the drawable into the
								// view.
								return false;
							}
						})
						.into(image);
				image.setVisibility(View.VISIBLE);
				imgv_imgGif.setVisibility(View.GONE);
			}else if (jokeType == 3){
				RequestOptions option=new RequestOptions();
				Glide.with(mContext)
						.load(imgsList[position])
						.apply(option)
						.listener(new RequestListener<Drawable>() {
							@Override
							public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
								UIHelper.makeText(mContext,"图片加载失败");
								pro_view.setVisibility(View.GONE);
								return false;
							}

							@Override
							public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
								pro_view.setVisibility(View.GONE);
								return false;
							}
						})
						.into(imgv_imgGif);
				image.setVisibility(View.GONE);
				imgv_imgGif.setVisibility(View.VISIBLE);
			}

			// Returning false leaves long presses unconsumed.
			image.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					return false;
				}
			});
			container.addView(view);
			return view;
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity directly, and returning false reports the key as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Created together with the activity on the main thread, so the download callbacks post here
     * and the toasts are shown on that thread; what 0 is success and 1 is failure.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    UIHelper.makeText(getApplicationContext(), "保存成功");
                    break;
                case 1:
                    UIHelper.makeText(getApplicationContext(), "保存失败");
                    break;
            }
        }
    };

	private void onDownLoad(String url) {

        // Files go into a jokes/save folder under the app's file root.
        DownloadFileUtil.get().download(url, FileUtils.getFileRoot(mContext) + "/jokes/save/", new DownloadFileUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // The media scan broadcast adds the saved file to the device's media index.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);    //发送广播后在图库也能看到该图片了。

                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                mHandler.sendEmptyMessage(1);
            }
        });
	}
}
